/*
 * Builds and shows an alert dialog with a title, a message and a single positive button; every
 * public constructor funnels into the private one.
 */
package net.kt.el3abeksab.helper;

import android.app.Activity;
import android.content.Context;
import android.support.v7.app.AlertDialog;

import net.kt.el3abeksab.R;

/**
 * One-button dialog. The button hands the listener, where there is one, the Boolean it was built
 * with; the button-text form hands true.
 */
public class DialogTextDismiss {

    public DialogTextDismiss(final Activity activity, Context context, String title, String msg) {
        // With no listener, the button labelled with the dismiss string only closes the dialog.
        this(activity, context, title, msg, null, context.getResources().getString(R.string.dismiss), true);
    }

    public DialogTextDismiss(final Activity activity, Context context, String title, String msg,
                             DialogTextDismissListener listener, String buttonText) {
        this(activity, context, title, msg, listener, buttonText, true);
    }

    public DialogTextDismiss(final Activity activity, Context context, String title, String msg,
                             DialogTextDismissListener listener, Boolean status) {
        this(activity, context, title, msg, listener, context.getResources().getString(R.string.dismiss), status);
    }

    private DialogTextDismiss(final Activity activity, Context context, String title, String msg,
                              DialogTextDismissListener listener, String buttonText, Boolean status) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setPositiveButton(buttonText, (dialog, which) -> {
            if (listener != null) {
                listener.whenDismissClicked(status);
            }
        });
        // Not cancelable: back or an outside tap cannot close it, so the button, and with it the
        // listener, is the only way out.
        builder.setCancelable(false);

        // Showing is skipped while the activity is finishing, since its window may be gone; the
        // listener then never runs.
        if (!activity.isFinishing()) {
            builder.show();
        }
    }

    public interface DialogTextDismissListener {
        void whenDismissClicked(Boolean status);
    }
}
