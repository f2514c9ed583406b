// Stand-in for androidx NavController: an action id -> fragment class table, a back stack shown in one container, navigation posted to the main looper.
package androidx.navigation;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import callback.ResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NavController implements ResultCallback {
    public final FragmentManager manager;
    public final ViewGroup container;
    public final Map<Integer, Class<? extends Fragment>> actions = new HashMap<>();
    public final ArrayList<Fragment> backStack = new ArrayList<>();
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Enabled while there is a screen to go back to.
     */
    public final OnBackPressedCallback backCallback = new OnBackPressedCallback(this, false, 0);

    public NavController(FragmentManager manager, ViewGroup container) {
        this.manager = manager;
        this.container = container;
    }

    /**
     * The swap runs on a later main-looper pass, so it may be called from inside a lifecycle or
     * LiveData dispatch. An unknown action throws at once.
     */
    public void navigate(int actionId, Bundle args) {
        Class<? extends Fragment> destination = actions.get(actionId);
        if (destination == null) {
            throw new IllegalArgumentException("Unknown navigation action " + actionId);
        }
        // androidx NavController swaps destinations within navigate itself, where here the swap
        // waits for the main looper.
        handler.post(() -> {
            try {
                Fragment fragment = destination.getDeclaredConstructor().newInstance();
                fragment.setArguments(args);
                push(fragment);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        });
    }

    /**
     * Shows fragment on top; the screen below keeps its state but loses its view.
     */
    public void push(Fragment fragment) {
        if (!backStack.isEmpty()) {
            manager.remove(backStack.get(backStack.size() - 1), container, false);
        }
        backStack.add(fragment);
        manager.add(fragment, container);
        backCallback.setEnabled(backStack.size() > 1);
    }

    /**
     * Returns false when there is nothing to go back to. The swap itself is posted.
     */
    public boolean popBackStack() {
        if (backStack.size() < 2) {
            return false;
        }
        // androidx pops synchronously, where here the size is checked now and again when pop runs.
        handler.post(this::pop);
        return true;
    }

    public void pop() {
        if (backStack.size() < 2) {
            return;
        }
        manager.remove(backStack.remove(backStack.size() - 1), container, true);
        manager.add(backStack.get(backStack.size() - 1), container);
        backCallback.setEnabled(backStack.size() > 1);
    }

    @Override
    public void onResult(int actionId, Bundle data) {
        navigate(actionId, data);
    }
}
