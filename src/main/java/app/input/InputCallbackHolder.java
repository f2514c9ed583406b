/*
 * One callback object serves three unrelated roles, and each method casts the untyped host to the
 * type it needs. handleCommit treats host as a View and turns input-method content into a
 * ContentInfo for it. onDragTouch treats host as a FastScroller and runs its drag state machine
 * from touch events. onAction treats host as a k1_2. An instance therefore works only with the
 * method that matches its host.
 */
package app.input;

import android.content.ClipData;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.ContentInfo;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputContentInfo;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;
import androidx.fragment.app.k1_2;

import fastscroll.FastScroller;

import kotlin.jvm.internal.Intrinsics;

public final class InputCallbackHolder implements callbacks.ActionCallback, listeners.EventHandler {
    public final Object host;

    public final boolean handleCommit(InputContentInfoCompat payload, int flags, Bundle extras) {
        View view = (View) host;
        // Read permission on the content URI is requested before it is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 && (flags & InputConnection.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
            try {
                payload.impl.requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                // Returning false lets ContentInputConnection fall back to the wrapped
                // connection's commitContent.
                return false;
            }
            InputContentInfo contentInfo = (InputContentInfo) payload.impl.getInputContentInfo();
            // The caller's Bundle is copied rather than modified, and a null Bundle becomes an
            // empty one.
            extras = extras == null ? new Bundle() : new Bundle(extras);
            // The platform InputContentInfo travels in the extras under the androidx key, so the
            // receiving side can reach it.
            extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", contentInfo);
        }
        // The clip holds a single item carrying the content URI, described by the payload's
        // ClipDescription.
        ClipData clip = new ClipData(payload.impl.getDescription(), new ClipData.Item(payload.impl.getContentUri()));
        // API 31 and later use the platform-backed builder and older releases use the compat one;
        // both mark the source as the input method.
        ContentInfoCompat.BuilderCompat builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? new ContentInfoCompat.BuilderCompat31Impl(clip, ContentInfo.SOURCE_INPUT_METHOD) : new ContentInfoCompat.BuilderCompatImpl(clip, ContentInfo.SOURCE_INPUT_METHOD);
        builder.setLinkUri(payload.impl.getLinkUri());
        builder.setExtras(extras);
        // The content counts as handled when nothing is left over after the view received it.
        return ViewCompat.performReceiveContent(view, builder.build()) == null;
    }

    /**
     * Returns true only while a drag is active, so touches are consumed during drags and otherwise
     * left to other handlers; a disabled scroller consumes nothing.
     */
    public final boolean onDragTouch(Object event) {
        FastScroller controller = (FastScroller) host;
        MotionEvent motionEvent = (MotionEvent) event;
        if (controller.enabled) {
            float touchX = motionEvent.getX();
            float touchY = motionEvent.getY();
            Rect trackBounds = controller.getTrackBounds();
            int action = motionEvent.getAction();
            View dragHandle = controller.handleView;
            if (action != MotionEvent.ACTION_DOWN) {
                if (action != MotionEvent.ACTION_UP) {
                    if (action == MotionEvent.ACTION_MOVE) {
                        // A drag that did not start on DOWN starts here once the finger, first
                        // pressed inside the track, has moved vertically more than touchSlop.
                        if (!controller.dragging && controller.isTouchInside(controller.trackView, controller.downX, controller.downY) && Math.abs(touchY - controller.downY) > controller.touchSlop) {
                            if (controller.isTouchInside(dragHandle, controller.downX, controller.downY)) {
                                // Pressed on the handle: the drag is anchored at the last seen Y
                                // and the current offset, so the handle does not jump.
                                controller.dragStartY = controller.lastY;
                                controller.dragStartOffset = controller.handleOffset;
                            } else {
                                controller.dragStartY = touchY;
                                // Pressed elsewhere on the track: the handle is centred under the
                                // finger; touchY 300, track top 100 and handleHeight 40 give
                                // offset 180.
                                controller.dragStartOffset = (int) (touchY - trackBounds.top - ((controller.handleHeight / 2.0f)));
                                controller.moveHandle(controller.dragStartOffset);
                            }
                            controller.setDragging(true);
                        }
                        if (controller.dragging) {
                            // The handle follows the finger from its anchor; with dragStartY 300
                            // and dragStartOffset 180, a finger at 340 moves it to 220.
                            controller.moveHandle((int) (touchY - controller.dragStartY) + controller.dragStartOffset);
                        }
                    } else if (action == MotionEvent.ACTION_CANCEL) {
                        controller.setDragging(false);
                    }
                } else {
                    // UP and CANCEL both end any drag.
                    controller.setDragging(false);
                }
            } else {
                controller.downX = touchX;
                controller.downY = touchY;
                // A handle with alpha 0 cannot be grabbed directly on DOWN.
                if (dragHandle.getAlpha() > 0.0f && controller.isTouchInside(dragHandle, touchX, touchY)) {
                    controller.dragStartY = touchY;
                    controller.dragStartOffset = controller.handleOffset;
                    controller.setDragging(true);
                }
            }
            // lastY is updated for every action and is the anchor read when a delayed drag starts
            // on the handle.
            controller.lastY = touchY;
            return controller.dragging;
        }
        return false;
    }

    @Override
    public final void onAction() {
        k1_2 outer = (k1_2) host;
        // A null host fails here, before a() is called.
        Intrinsics.checkNotNullParameter(outer, "this$0");
        outer.a();
    }

    public InputCallbackHolder(Object host) {
        this.host = host;
    }
}
