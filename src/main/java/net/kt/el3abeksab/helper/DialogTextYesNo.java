/*
 * Builds and shows a non-cancelable two-button AlertDialog straight from its constructor, and
 * reports the choice through DialogTextYesNoListner. The first two constructors take the title and
 * button labels from string resources. The second also passes a Uri back with the answer, and the
 * third takes all texts from the caller. If the Activity is already finishing, no dialog is shown
 * and the listener is never called.
 */
package net.kt.el3abeksab.helper;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import net.kt.el3abeksab.R;

public class DialogTextYesNo {

    public DialogTextYesNo(final Activity activity, Context context,String msg, DialogTextYesNoListner listner){
        String title = context.getResources().getString(R.string.notify);
        String yes = context.getResources().getString(R.string.change_it);
        String no = context.getResources().getString(R.string.cancel);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(msg);
        // Each button calls the one-argument isItYes. Since the dialog is not cancelable, pressing
        // one of these buttons is the user's only way to close it.
        builder.setPositiveButton(yes, (dialog, which) -> listner.isItYes(true));
        builder.setNegativeButton(no, (dialog, which) -> listner.isItYes(false));
        builder.setCancelable(false);

        if(!activity.isFinishing()) {
            builder.show();
        }
    }

    public  DialogTextYesNo(final Activity activity, Context context,String msg, DialogTextYesNoListner listner, Uri url){
        String title = context.getResources().getString(R.string.notify);
        String yes = context.getResources().getString(R.string.change_it);
        String no = context.getResources().getString(R.string.cancel);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(msg);
        // The Uri given to this constructor comes back unchanged with either answer, so the caller
        // can act on it when the user agrees.
        builder.setPositiveButton(yes, (dialog, which) -> listner.isItYes(true,url));
        builder.setNegativeButton(no, (dialog, which) -> listner.isItYes(false,url));
        builder.setCancelable(false);

        if(!activity.isFinishing()) {
            builder.show();
        }
    }

    public DialogTextYesNo(final Activity activity, Context context,String tite,String msg,String yes,String no, DialogTextYesNoListner listner){


        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(tite);
        builder.setMessage(msg);
        builder.setPositiveButton(yes, (dialog, which) -> listner.isItYes(true));
        builder.setNegativeButton(no, (dialog, which) -> listner.isItYes(false));
        builder.setCancelable(false);

        if(!activity.isFinishing()) {
            builder.show();
        }
    }

    /**
     * Implementers must provide both overloads, though each constructor calls only one of them.
     */
    public interface DialogTextYesNoListner{
        public void isItYes(Boolean status);
        public void isItYes(Boolean status,Uri url);
    }
}
