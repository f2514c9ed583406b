// Stand-in for material MaterialAlertDialogBuilder over the platform AlertDialog.Builder.
package s4;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import e.f_2;

public final class b_2 {
    public final AlertDialog.Builder builder;
    /** Parameters set directly by callers (the neutral button). */
    public final Object j_3 = new f_2();

    public b_2(Context context) {
        this.builder = new AlertDialog.Builder(context);
    }

    /** setTitle. */
    public b_2 t(CharSequence title) {
        builder.setTitle(title);
        return this;
    }

    /** setView. */
    public b_2 u(View view) {
        builder.setView(view);
        return this;
    }

    /** setNegativeButton. */
    public b_2 r(CharSequence text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    /** setPositiveButton. */
    public b_2 s(CharSequence text, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(text, listener);
        return this;
    }

    /** create. */
    public Dialog b() {
        f_2 params = (f_2) j_3;
        if (params.j != null) {
            builder.setNeutralButton(params.j, params.k);
        }
        return builder.create();
    }
}
