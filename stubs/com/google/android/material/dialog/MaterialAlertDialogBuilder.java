// Stand-in for material MaterialAlertDialogBuilder over the platform AlertDialog.Builder.
package com.google.android.material.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import androidx.appcompat.app.AlertController;

public final class MaterialAlertDialogBuilder {
    public final AlertDialog.Builder builder;
    /** Parameters set directly by callers (the neutral button). */
    public final Object params = new AlertController.AlertParams();

    public MaterialAlertDialogBuilder(Context context) {
        this.builder = new AlertDialog.Builder(context);
    }

    public MaterialAlertDialogBuilder setTitle(CharSequence title) {
        builder.setTitle(title);
        return this;
    }

    public MaterialAlertDialogBuilder setView(View view) {
        builder.setView(view);
        return this;
    }

    public MaterialAlertDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    public MaterialAlertDialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(text, listener);
        return this;
    }

    public Dialog create() {
        AlertController.AlertParams params = (AlertController.AlertParams) this.params;
        // Of the fields in params, only the neutral button reaches the dialog here, whereas
        // appcompat's builder applies all of them on create.
        if (params.mNeutralButtonText != null) {
            builder.setNeutralButton(params.mNeutralButtonText, params.mNeutralButtonListener);
        }
        return builder.create();
    }
}
