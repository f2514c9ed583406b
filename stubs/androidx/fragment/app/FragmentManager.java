// Stand-in for androidx FragmentManager: adds fragments into container views and moves them with its host's start and stop.
package androidx.fragment.app;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class FragmentManager {
    public final Context context;
    public final Fragment parent;
    public final FragmentStore mFragmentStore = new FragmentStore();
    public boolean started;

    public FragmentManager(Context context, Fragment parent) {
        this.context = context;
        this.parent = parent;
    }

    /**
     * findFragmentById.
     */
    public Fragment findFragmentById(int id) {
        // Returns the first added match, where androidx checks the newest first and then fragments
        // that are only active.
        for (Fragment fragment : mFragmentStore.added) {
            if (fragment.containerId == id) {
                return fragment;
            }
        }
        return null;
    }

    /**
     * Adds the fragment, creating it on its first add, and shows its view in container.
     */
    public void add(Fragment fragment, ViewGroup container) {
        // Runs at once, where androidx queues the change in a transaction that is committed later.
        fragment.containerId = container.getId();
        mFragmentStore.added.add(fragment);
        if (fragment.host == null) {
            fragment.performCreate(context, parent);
        }
        View view = fragment.performCreateView(container);
        if (view != null) {
            container.addView(view);
        }
        if (started) {
            fragment.performStart();
        }
    }

    /**
     * Takes the fragment's view down. With destroy the fragment itself ends too; otherwise it
     * stays created for a later add.
     */
    public void remove(Fragment fragment, ViewGroup container, boolean destroy) {
        mFragmentStore.added.remove(fragment);
        if (started) {
            fragment.performStop();
        }
        View view = fragment.mView;
        fragment.performDestroyView();
        if (view != null) {
            container.removeView(view);
        }
        if (destroy) {
            fragment.performDestroy();
        }
    }

    public void start() {
        started = true;
        for (Fragment fragment : new ArrayList<>(mFragmentStore.added)) {
            fragment.performStart();
        }
    }

    public void stop() {
        started = false;
        for (Fragment fragment : new ArrayList<>(mFragmentStore.added)) {
            fragment.performStop();
        }
    }

    public void destroyViews() {
        for (Fragment fragment : new ArrayList<>(mFragmentStore.added)) {
            fragment.performDestroyView();
        }
    }

    public void destroyAll() {
        for (Fragment fragment : new ArrayList<>(mFragmentStore.added)) {
            fragment.performDestroy();
        }
        mFragmentStore.added.clear();
    }
}
