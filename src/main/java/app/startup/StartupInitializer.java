/*
 * Keeps a single lazily created instance that discovers Initializer classes named in a metadata
 * Bundle and creates each one after its dependencies. discoverComponents gathers matching keys
 * into pendingClasses and then passes each to initializeComponent. initializeComponent recurses
 * depth first through getDependencies, using a shared visiting set to catch cycles. Results are
 * cached per class in initializedComponents, so a component is created at most once per instance.
 */
package app.startup;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import androidx.startup.Initializer;
import androidx.startup.StartupException;

import com.lorleto.sleeprecorder.R;

import static androidx.tracing.Trace.isEnabled;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class StartupInitializer {
    public static final Object lock = new Object();
    /**
     * volatile makes the unlocked read in getInstance see a fully constructed instance.
     */
    public static volatile StartupInitializer instance;
    public final Context appContext;
    /**
     * Accumulates across calls and is never cleared, so a later discovery re-walks earlier
     * classes, which then come back from the cache.
     */
    public final HashSet pendingClasses;
    public final HashMap initializedComponents;

    // Creates the component and, first, all of its dependencies; "visiting" detects cycles.
    public final synchronized Object initializeComponent(Class componentClass, HashSet visiting) {
        boolean tracing = isEnabled();
        try {
            if (tracing) {
                Trace.beginSection(componentClass.getSimpleName());
            }
            // If A depends on B and B on A, A is still in visiting when B asks for it, so this
            // throws and the error ends up wrapped in StartupException.
            if (visiting.contains(componentClass)) {
                throw new IllegalStateException(String.format("Cannot initialize %s. Cycle detected.", componentClass.getName()));
            }
            if (!initializedComponents.containsKey(componentClass)) {
                visiting.add(componentClass);
                try {
                    // Needs a no-argument constructor; reflection failures are wrapped in
                    // StartupException below.
                    Initializer component = (Initializer) componentClass.getDeclaredConstructor().newInstance();
                    List dependencies = component.getDependencies();
                    if (!dependencies.isEmpty()) {
                        for (Class dependency : (List<Class>) dependencies) {
                            // Dependencies already in the cache are skipped; the recursion shares
                            // the same visiting set.
                            if (!initializedComponents.containsKey(dependency)) {
                                initializeComponent(dependency, visiting);
                            }
                        }
                    }
                    // create runs only after every dependency has been created and cached.
                    Object result = component.create(appContext);
                    // The class leaves visiting only after create succeeds. On failure nothing is
                    // cached and the error is wrapped in StartupException.
                    visiting.remove(componentClass);
                    initializedComponents.put(componentClass, result);
                    return result;
                } catch (Throwable error) {
                    throw new StartupException(error);
                }
            }
            // An already created component is returned without being built again.
            return initializedComponents.get(componentClass);
        } finally {
            Trace.endSection();
        }
    }

    public StartupInitializer(Context context) {
        // The singleton keeps the application context, not the context the caller passed in.
        appContext = context.getApplicationContext();
        pendingClasses = new HashSet();
        initializedComponents = new HashMap();
    }

    public static StartupInitializer getInstance(Context context) {
        // First check without the lock, second inside it, so only one instance is ever
        // constructed.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new StartupInitializer(context);
                }
            }
        }
        return instance;
    }

    // Collects the metadata keys marked as startup components and initializes them.
    public final void discoverComponents(Bundle metadata) {
        String startupValue = appContext.getString(R.string.androidx_startup);
        if (metadata != null) {
            try {
                // One visited set spans every pending class in this pass.
                HashSet visited = new HashSet();
                for (String key : metadata.keySet()) {
                    // A key counts only when its value is a String equal to the androidx_startup
                    // resource text; other values fall back to null and never match.
                    if (startupValue.equals(metadata.getString(key, null))) {
                        Class cls = Class.forName(key);
                        // Classes that do not implement Initializer are skipped. An unknown
                        // class name throws, wrapped in StartupException.
                        if (Initializer.class.isAssignableFrom(cls)) {
                            pendingClasses.add(cls);
                        }
                    }
                }
                Iterator it = pendingClasses.iterator();
                while (it.hasNext()) {
                    // Each call locks the instance, since initializeComponent is synchronized.
                    initializeComponent((Class) it.next(), visited);
                }
            } catch (ClassNotFoundException e) {
                throw new StartupException(e);
            }
        }
    }
}
