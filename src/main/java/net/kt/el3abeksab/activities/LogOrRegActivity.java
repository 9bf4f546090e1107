/*
 * Lets the user pick login or register, unless a stored user id longer than five characters sends
 * them straight to the home screen.
 */
package net.kt.el3abeksab.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;

import net.kt.el3abeksab.R;
import net.kt.el3abeksab.helper.SharedPref;

public class LogOrRegActivity extends AppCompatActivity {
    Button btnGoLogin, btnGoRegister;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log_or_reg);
        // Runs before the buttons are wired; after its finish the rest of onCreate still runs
        // while the screen closes.
        userAuth();

        btnGoLogin = findViewById(R.id.lor_btn_login);
        btnGoRegister = findViewById(R.id.lor_btn_register);

        // Each choice finishes this screen, so back does not return here.
        btnGoLogin.setOnClickListener(view -> {
            Intent i = new Intent(LogOrRegActivity.this, LoginActivity.class);
            startActivity(i);
            finish();
        });
        btnGoRegister.setOnClickListener(view -> {
            Intent i = new Intent(LogOrRegActivity.this, RegisterActivity.class);
            startActivity(i);
            finish();
        });

    }

    private void userAuth() {
        SharedPref mPref = new SharedPref(this);
        // A length check only: an id of five characters or fewer, including an empty one, counts
        // as logged out.
        if (mPref.getUserId().length() > 5) {
            Intent userSession = new Intent(LogOrRegActivity.this, HomeActivity.class);
            startActivity(userSession);
            finish();
        }

    }
}
