/*
 * Shows a long toast with the given message as soon as it is constructed.
 */
package net.kt.el3abeksab.helper;

import android.content.Context;
import android.widget.Toast;

public class CustomToast {

    public CustomToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }
}
