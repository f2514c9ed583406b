// Stand-in for androidx NavHostFragment: a FrameLayout that shows its NavController's current screen, starting at startDestination.
package androidx.navigation.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;

import java.util.HashMap;
import java.util.Map;

public class NavHostFragment extends Fragment {
    public Class<? extends Fragment> startDestination;
    public final Map<Integer, Class<? extends Fragment>> actions = new HashMap<>();
    public NavController navController;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        FrameLayout frame = new FrameLayout(inflater.getContext());
        frame.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        frame.setId(View.generateViewId());
        // A new controller with an empty back stack is made every time the view is created, where
        // androidx creates it once in onCreate and restores its back stack.
        navController = new NavController(getChildFragmentManager(), frame);
        navController.actions.putAll(actions);
        try {
            navController.push(startDestination.getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        return frame;
    }

    public static NavController findNavController(Fragment fragment) {
        for (Fragment current = fragment; current != null; current = current.parent) {
            if (current instanceof NavHostFragment) {
                return ((NavHostFragment) current).navController;
            }
        }
        throw new IllegalStateException("Fragment " + fragment + " is not inside a NavHostFragment");
    }
}
