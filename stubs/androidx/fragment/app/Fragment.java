// Stand-in for androidx Fragment: the lifecycle callbacks the app overrides, driven by FragmentManager.
package androidx.fragment.app;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle.Event;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;

import java.util.HashMap;
import java.util.Map;

/**
 * Order: onAttach, onCreate, onCreateView, onStart; then onStop, onDestroyView and onDestroy. A
 * fragment kept on the back stack goes through onStop and onDestroyView, and later onCreateView
 * and onStart again.
 */
public class Fragment implements LifecycleOwner, ViewModelStoreOwner {
    /** The view lifecycle owner. */
    public FragmentViewLifecycleOwner mViewLifecycleOwner;
    /** The saved view state. */
    public Bundle mSavedViewRegistryState;
    /**
     * Set by the callbacks but never reset or checked, where androidx throws when an override
     * skips super.
     */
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

    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    public void onStart() {
        mCalled = true;
    }

    public void onStop() {
        mCalled = true;
    }

    public void onDestroyView() {
        mCalled = true;
    }

    public void onDestroy() {
        mCalled = true;
    }

    /**
     * The view lifecycle owner.
     */
    public LifecycleOwner getViewLifecycleOwner() {
        return mViewLifecycleOwner;
    }

    public Context requireContext() {
        // Gives null before performCreate, where androidx throws IllegalStateException.
        return host;
    }

    /**
     * The child fragment manager.
     */
    public FragmentManager getChildFragmentManager() {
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
        // Always passes null, so saved state never reaches onCreate, unlike androidx after a
        // recreate.
        onCreate(null);
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
    }

    public View performCreateView(ViewGroup container) {
        mViewLifecycleOwner = new FragmentViewLifecycleOwner();
        mView = onCreateView(LayoutInflater.from(container.getContext()), container);
        // Keeps the owner even when onCreateView gives null, where androidx drops it and
        // getViewLifecycleOwner throws.
        mViewLifecycleOwner.lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        return mView;
    }

    public void performStart() {
        onStart();
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_START);
        if (mViewLifecycleOwner != null) {
            mViewLifecycleOwner.lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_START);
        }
        childManager.start();
    }

    public void performStop() {
        childManager.stop();
        if (mViewLifecycleOwner != null) {
            mViewLifecycleOwner.lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        }
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        onStop();
    }

    public void performDestroyView() {
        childManager.destroyViews();
        if (mViewLifecycleOwner != null) {
            mViewLifecycleOwner.lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        }
        onDestroyView();
        mView = null;
    }

    public void performDestroy() {
        childManager.destroyAll();
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        onDestroy();
        viewModelStore.clear();
    }
}
