/*
 * Wraps another InputConnection so that content committed by an input method is first offered to
 * an InputCallbackHolder. Only when that holder reports the content unhandled does the call reach
 * the wrapped connection. Every other call passes straight through the wrapper.
 */
package app.input;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

import androidx.core.view.inputmethod.InputContentInfoCompat;

public final class ContentInputConnection extends InputConnectionWrapper {
    public final InputCallbackHolder handler;

    @Override
    public final boolean commitContent(InputContentInfo inputContentInfo, int flags, Bundle opts) {
        // On API 25 and later the platform InputContentInfo is adapted to the compat type through
        // InputContentInfoWrapper; below that, or when none is given, the payload is null.
        InputContentInfoCompat payload = inputContentInfo != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 ? new InputContentInfoCompat(new InputContentInfoWrapper(inputContentInfo)) : null;
        // Short-circuit: the wrapped connection's commitContent runs only when handleCommit
        // returns false.
        return handler.handleCommit(payload, flags, opts) || super.commitContent(inputContentInfo, flags, opts);
    }

    public ContentInputConnection(InputConnection inputConnection, InputCallbackHolder callbackHolder) {
        super(inputConnection, false);
        handler = callbackHolder;
    }
}
