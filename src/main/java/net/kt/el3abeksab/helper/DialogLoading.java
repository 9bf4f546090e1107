/*
 * Wraps a non-cancelable AlertDialog that shows the progress_loading layout, optionally with a
 * title and message. It shows or dismisses the dialog only while the owning Activity is not
 * finishing.
 */
package net.kt.el3abeksab.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import net.kt.el3abeksab.R;

public class DialogLoading {

    /**
     * Built once in the constructor and reused, so show and dismiss act on the same dialog.
     */
    private AlertDialog builder ;
    private Activity mainAct ;
public DialogLoading(Activity activity,Context context){
    mainAct = activity;
        builder = new AlertDialog.Builder(context).create();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.progress_loading,null);
        builder.setView(view);
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });
        // Back presses and outside touches do not close the dialog; only dismissDialog does.
        builder.setCancelable(false);
    }

    public DialogLoading(final Activity activity, Context context,String title,String msg){
        mainAct = activity;
    builder = new AlertDialog.Builder(context).create();
    LayoutInflater inflater = LayoutInflater.from(context);
    View view = inflater.inflate(R.layout.progress_loading,null);
    builder.setView(view);
    builder.setTitle(title);
    builder.setMessage(msg);
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
        builder.setCancelable(false);
}
    public void showDialog(){
     // Showing a dialog for a finishing Activity can throw a window error, so the call is skipped
     // and the dialog stays hidden.
     if(!mainAct.isFinishing()){
         new Echo("is no finishing");
         builder.show();
     }else {
         new Echo("isfinishing");
     }
}
    public void dismissDialog(){
        // Does nothing once the Activity is finishing.
        if(!mainAct.isFinishing()){
            new Echo("isfinishing");
            builder.dismiss();
        }
    }

}
