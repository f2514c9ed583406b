/*
 * Pastes ClipData into a TextView's editable text. The first non-null item replaces the current
 * selection, and each later item goes after a newline at the selection end. Returning null signals
 * that all content was consumed. Payloads from an input method are returned unhandled.
 */
package app.widget;

import android.content.ClipData;
import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spanned;
import android.util.Log;
import android.view.ContentInfo;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.OnReceiveContentListener;

public final class ContentReceiver implements OnReceiveContentListener {
    @Override
    public final ContentInfoCompat onReceiveContent(View view, ContentInfoCompat payload) {
        if (Log.isLoggable("ReceiveContent", Log.DEBUG)) {
            Log.d("ReceiveContent", "onReceive: " + payload);
        }
        // Payloads from an input method are handed back untouched for other handling.
        if (payload.impl.getSource() == ContentInfo.SOURCE_INPUT_METHOD) {
            return payload;
        }
        ContentInfoCompat.Compat impl = payload.impl;
        ClipData clip = impl.getClip();
        int flags = impl.getFlags();
        // The view must be a TextView whose text is Editable, or these casts throw.
        TextView textView = (TextView) view;
        Editable editableText = (Editable) textView.getText();
        Context context = textView.getContext();
        int index = 0;
        boolean replaced = false;
        while (index < clip.getItemCount()) {
            ClipData.Item item = clip.getItemAt(index);
            CharSequence itemText = (flags & ContentInfo.FLAG_CONVERT_TO_PLAIN_TEXT) != 0 ? item.coerceToText(context) : item.coerceToStyledText(context);
            // Plain text was requested, so styling spans are dropped.
            if ((flags & ContentInfo.FLAG_CONVERT_TO_PLAIN_TEXT) != 0 && itemText instanceof Spanned) {
                itemText = itemText.toString();
            }
            if (itemText != null) {
                if (!replaced) {
                    int selectionStart = Selection.getSelectionStart(editableText);
                    int selectionEnd = Selection.getSelectionEnd(editableText);
                    // Orders the two ends and lifts -1 (no selection) to 0; a selection from 7
                    // back to 3 replaces the range 3..7.
                    int start = Math.max(0, Math.min(selectionStart, selectionEnd));
                    int end = Math.max(0, Math.max(selectionStart, selectionEnd));
                    // With the caret at the end of the replaced range, the replace leaves it after
                    // the new text, so later items are appended after it.
                    Selection.setSelection(editableText, end);
                    editableText.replace(start, end, itemText);
                    replaced = true;
                } else {
                    editableText.insert(Selection.getSelectionEnd(editableText), "\n");
                    editableText.insert(Selection.getSelectionEnd(editableText), itemText);
                }
            }
            index++;
        }
        return null;
    }
}
