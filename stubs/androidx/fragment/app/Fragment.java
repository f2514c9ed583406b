// Stand-in for androidx Fragment: lifecycle callbacks under the minified names the app overrides, driven by FragmentManager.
package androidx.fragment.app;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Lifecycle.Event;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;

import java.util.HashMap;
import java.util.Map;

/**
 * Order: onAttach, onCreate, y (onCreateView), G (onStart); then H (onStop), A (onDestroyView)
 * and z (onDestroy). A fragment kept on the back stack goes through H and A, and later y and G
 * again.
 */
public class Fragment implements LifecycleOwner, ViewModelStoreOwner {
    /** The view lifecycle owner. */
    public FragmentViewLifecycleOwner V;
    /** The saved view state. */
    public Bundle k;
    public boolean mCalled;
    public final Lifecycle lifecycle = new Lifecycle();
    public final Map<Class<?>, Object> viewModelStore = new HashMap<>();
    public Bundle arguments;
    public Context host;
    public Fragment parent;
    public FragmentManager childManager;
    public View mView;
    public int containerId;

    public void onAttach(Context context) {
        mCalled = true;
    }

    public void onCreate(Bundle savedInstanceState) {
        mCalled = true;
    }

    /**
     * onCreateView.
     */
    public View y(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    /**
     * onStart.
     */
    public void G() {
        mCalled = true;
    }

    /**
     * onStop.
     */
    public void H() {
        mCalled = true;
    }

    /**
     * onDestroyView.
     */
    public void A() {
        mCalled = true;
    }

    /**
     * onDestroy.
     */
    public void z() {
        mCalled = true;
    }

    /**
     * The view lifecycle owner.
     */
    public LifecycleOwner p() {
        return V;
    }

    /**
     * requireContext.
     */
    public Context L() {
        return host;
    }

    /**
     * The child fragment manager.
     */
    public FragmentManager l() {
        return childManager;
    }

    public Bundle getArguments() {
        return arguments;
    }

    public void setArguments(Bundle arguments) {
        this.arguments = arguments;
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    @Override
    public Map<Class<?>, Object> getViewModelStore() {
        return viewModelStore;
    }

    public void performCreate(Context context, Fragment parentFragment) {
        host = context;
        parent = parentFragment;
        childManager = new FragmentManager(context, this);
        onAttach(context);
        onCreate(null);
        lifecycle.e(Lifecycle.Event.ON_CREATE);
    }

    public View performCreateView(ViewGroup container) {
        V = new FragmentViewLifecycleOwner();
        mView = y(LayoutInflater.from(container.getContext()), container);
        V.lifecycle.e(Lifecycle.Event.ON_CREATE);
        return mView;
    }

    public void performStart() {
        G();
        lifecycle.e(Lifecycle.Event.ON_START);
        if (V != null) {
            V.lifecycle.e(Lifecycle.Event.ON_START);
        }
        childManager.start();
    }

    public void performStop() {
        childManager.stop();
        if (V != null) {
            V.lifecycle.e(Lifecycle.Event.ON_STOP);
        }
        lifecycle.e(Lifecycle.Event.ON_STOP);
        H();
    }

    public void performDestroyView() {
        childManager.destroyViews();
        if (V != null) {
            V.lifecycle.e(Lifecycle.Event.ON_DESTROY);
        }
        A();
        mView = null;
    }

    public void performDestroy() {
        childManager.destroyAll();
        lifecycle.e(Lifecycle.Event.ON_DESTROY);
        z();
        viewModelStore.clear();
    }
}
