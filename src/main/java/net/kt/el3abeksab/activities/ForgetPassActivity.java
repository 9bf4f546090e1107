/*
 * Displays the forgotten-password layout, then calls init, whose body is empty, so the declared
 * back, phone and send views are never looked up or given listeners.
 */
package net.kt.el3abeksab.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import net.kt.el3abeksab.R;

public class ForgetPassActivity extends AppCompatActivity {
    ImageView ivBack;
    EditText etPhone;
    Button btnSend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pass);

        init();
    }

    private void init() {

    }
}
