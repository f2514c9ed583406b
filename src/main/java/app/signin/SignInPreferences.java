/*
 * Lazily creates one shared SignInPreferences over the private com.google.android.gms.signin
 * preferences file, built from the application context.
 */
package app.signin;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.locks.ReentrantLock;

import com.google.android.gms.common.internal.Preconditions;

public final class SignInPreferences {
    public static final ReentrantLock instanceLock = new ReentrantLock();
    public static SignInPreferences instance;
    public final ReentrantLock lock = new ReentrantLock();
    public final SharedPreferences prefs;

    public SignInPreferences(Context context) {
        this.prefs = context.getSharedPreferences("com.google.android.gms.signin", Context.MODE_PRIVATE);
    }

    public static SignInPreferences getInstance(Context context){
        // A null context fails here, before the lock is taken.
        Preconditions.checkNotNull(context);
        // The null check and the creation run under instanceLock, so concurrent first calls create
        // only one instance.
        instanceLock.lock();

        try {
            if (instance == null) {
                // Storing the application context keeps the shared instance from holding the
                // caller's shorter-lived context.
                instance = new SignInPreferences(context.getApplicationContext());
            }

            return instance;
        } finally {
            instanceLock.unlock();
        }
    }
}
