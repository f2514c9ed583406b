/*
 * Keeps one process-wide registry of receivers filed twice, by receiver and by action, so that
 * unregistering and matching each need just one map lookup. Every map and the pending queue are
 * touched only under lock. Queued broadcasts are delivered on the main looper when message 1
 * arrives, and receivers are called outside the lock.
 */
package broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.widget.a0_2;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * In-process broadcasts, as LocalBroadcastManager. AppUtils.broadcastDataChanged queues the
 * matching receivers in pendingBroadcasts; message 1 on the main looper delivers them.
 */
public final class BroadcastHub {
    public static BroadcastHub instance;

    /**
     * Guards receivers, actions and pendingBroadcasts together, so the two maps never disagree.
     */
    public final Object lock = new Object();
    public final Context context;

    /**
     * Entries by receiver, and by action.
     */
    public final HashMap<BroadcastReceiver, ArrayList<ReceiverEntry>> receivers = new HashMap<>();
    public final HashMap<String, ArrayList<ReceiverEntry>> actions = new HashMap<>();

    /**
     * a0_2 records of (intent, 7, list of ReceiverEntry).
     */
    public final ArrayList<a0_2> pendingBroadcasts = new ArrayList<>();

    public final Handler handler;

    public BroadcastHub(Context context) {
        this.context = context;
        // Messages other than 1 return false, so the handler does not claim them.
        this.handler = new Handler(Looper.getMainLooper(), message -> {
            if (message.what != 1) {
                return false;
            }
            deliverPending();
            return true;
        });
    }

    public static BroadcastHub getInstance(Context context) {
        synchronized (BroadcastHub.class) {
            if (instance == null) {
                // Only the application context is stored, so the singleton holds no reference to
                // the caller's context.
                instance = new BroadcastHub(context.getApplicationContext());
            }
            return instance;
        }
    }

    public void register(BroadcastReceiver receiver, IntentFilter filter) {
        synchronized (lock) {
            ReceiverEntry entry = new ReceiverEntry(filter, receiver);
            // Registering the same receiver twice adds a second entry, and it is then called twice
            // per matching broadcast.
            receivers.computeIfAbsent(receiver, key -> new ArrayList<>()).add(entry);
            for (int i = 0; i < filter.countActions(); i++) {
                // A filter with no actions gets an entry under its receiver but none in actions,
                // so no broadcast reaches it.
                actions.computeIfAbsent(filter.getAction(i), key -> new ArrayList<>()).add(entry);
            }
        }
    }

    public void unregister(BroadcastReceiver receiver) {
        synchronized (lock) {
            ArrayList<ReceiverEntry> entries = receivers.remove(receiver);
            if (entries == null) {
                // Unregistering a receiver that was never registered does nothing.
                return;
            }
            for (ReceiverEntry entry : entries) {
                // Queued records hold these same entry objects, so the flag stops delivery even
                // after the entry is gone from both maps.
                entry.dead = true;
                for (int i = 0; i < entry.filter.countActions(); i++) {
                    String action = entry.filter.getAction(i);
                    ArrayList<ReceiverEntry> actionEntries = actions.get(action);
                    if (actionEntries != null) {
                        actionEntries.remove(entry);
                        if (actionEntries.isEmpty()) {
                            // Dropping empty lists keeps actions holding only actions that still
                            // have a live entry.
                            actions.remove(action);
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs on the main looper. A receiver unregistered after queueing gets nothing.
     */
    public void deliverPending() {
        while (true) {
            ArrayList<a0_2> records;
            synchronized (lock) {
                if (pendingBroadcasts.isEmpty()) {
                    return;
                }
                // Snapshotting and clearing under the lock lets onReceive register, unregister or
                // queue more without deadlock; the outer loop then delivers anything queued
                // meanwhile.
                records = new ArrayList<>(pendingBroadcasts);
                pendingBroadcasts.clear();
            }
            for (a0_2 record : records) {
                Intent intent = (Intent) record.first;
                for (Object object : (ArrayList) record.second) {
                    ReceiverEntry entry = (ReceiverEntry) object;
                    if (!entry.dead) {
                        entry.receiver.onReceive(context, intent);
                    }
                }
            }
        }
    }
}
