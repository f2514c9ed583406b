/*
 * Pairs one receiver with one filter; BroadcastHub files this same object under the receiver and
 * under each action, so setting dead once silences it in every list.
 */
package broadcast;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

/**
 * One registration of a receiver for a filter. broadcasting marks it while a broadcast collects
 * receivers, and dead once it is unregistered.
 */
public final class ReceiverEntry {
    public final IntentFilter filter;
    public final BroadcastReceiver receiver;
    public boolean broadcasting;
    public boolean dead;

    public ReceiverEntry(IntentFilter filter, BroadcastReceiver receiver) {
        this.filter = filter;
        this.receiver = receiver;
    }
}
