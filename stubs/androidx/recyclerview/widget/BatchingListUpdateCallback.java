// Stand-in for BatchingListUpdateCallback: merges runs of the same update before passing them to the adapter callback.
package androidx.recyclerview.widget;

import com.google.android.gms.internal.ads.cf1;

public final class BatchingListUpdateCallback {
    private static final int NONE = 0;
    private static final int INSERT = 1;
    private static final int REMOVE = 2;
    private static final int CHANGE = 3;

    public final cf1 callback;
    private int type = NONE;
    private int start = -1;
    private int count = -1;
    private Object payload;

    public BatchingListUpdateCallback(cf1 callback) {
        this.callback = callback;
    }

    /** Flushes the pending run. */
    public void dispatchLastEvent() {
        switch (type) {
            case INSERT -> callback.onInserted(start, count);
            case REMOVE -> callback.onRemoved(start, count);
            case CHANGE -> callback.onChanged(start, count, payload);
            default -> {
            }
        }
        payload = null;
        type = NONE;
    }

    public void onInserted(int position, int itemCount) {
        if (type == INSERT && position >= start && position <= start + count) {
            count += itemCount;
            start = Math.min(position, start);
            return;
        }
        dispatchLastEvent();
        start = position;
        count = itemCount;
        type = INSERT;
    }

    public void onRemoved(int position, int itemCount) {
        if (type == REMOVE && start >= position && start <= position + itemCount) {
            count += itemCount;
            start = position;
            return;
        }
        dispatchLastEvent();
        start = position;
        count = itemCount;
        type = REMOVE;
    }

    public void onMoved(int fromPosition, int toPosition) {
        dispatchLastEvent();
        callback.onMoved(fromPosition, toPosition);
    }

    /**
     * The payload comes before the count, unlike androidx's onChanged(position, count, payload).
     */
    public void onChanged(int position, Object changePayload, int itemCount) {
        if (type == CHANGE && !(position > start + count || position + itemCount < start || payload != changePayload)) {
            int end = Math.max(start + count, position + itemCount);
            start = Math.min(position, start);
            count = end - start;
            return;
        }
        dispatchLastEvent();
        start = position;
        count = itemCount;
        payload = changePayload;
        type = CHANGE;
    }
}
