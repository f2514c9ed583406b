// Stand-in for androidx MutableLiveData: setValue on the main thread, postValue from any thread, observers tied to a lifecycle.
package androidx.lifecycle;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class MutableLiveData {
    private static final Object NOT_SET = new Object();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private volatile Object value = NOT_SET;
    private int version = -1;
    private final ArrayList<Binding> bindings = new ArrayList<>();

    public MutableLiveData() {
    }

    public MutableLiveData(Object initial) {
        value = initial;
        version = 0;
    }

    public Object getValue() {
        Object current = value;
        return current == NOT_SET ? null : current;
    }

    /**
     * Main thread only. Active observers get the value at once.
     */
    public void setValue(Object newValue) {
        // Nothing here checks the thread, where androidx throws IllegalStateException when
        // setValue runs off the main thread.
        value = newValue;
        version++;
        for (Binding binding : new ArrayList<>(bindings)) {
            binding.consider();
        }
    }

    /**
     * The value is set on the main thread later.
     */
    public void postValue(Object newValue) {
        // Each call posts its own setValue, where androidx posts once and delivers only the latest
        // of several pending values.
        mainHandler.post(() -> setValue(newValue));
    }

    /**
     * The observer gets the latest value once the owner is started, and is removed when the owner
     * is destroyed.
     */
    public void observe(LifecycleOwner owner, Observer observer) {
        Lifecycle lifecycle = owner.getLifecycle();
        if (lifecycle.state == Lifecycle.DESTROYED) {
            return;
        }
        Binding binding = new Binding(lifecycle, observer);
        bindings.add(binding);
        lifecycle.listeners.add(binding);
        binding.consider();
    }

    private final class Binding implements Runnable {
        final Lifecycle lifecycle;
        final Observer observer;
        int lastVersion = -1;

        Binding(Lifecycle lifecycle, Observer observer) {
            this.lifecycle = lifecycle;
            this.observer = observer;
        }

        @Override
        public void run() {
            if (lifecycle.state == Lifecycle.DESTROYED) {
                bindings.remove(this);
                return;
            }
            consider();
        }

        void consider() {
            if (!bindings.contains(this) || !lifecycle.isAtLeast(Lifecycle.STARTED) || lastVersion >= version) {
                return;
            }
            lastVersion = version;
            observer.onChanged(getValue());
        }
    }
}
