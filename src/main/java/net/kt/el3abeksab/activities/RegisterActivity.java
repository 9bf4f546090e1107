/*
 * Registration screen: it reads a name, username and password and passes them to
 * RegisterPresenter.registerUser, which reports back through RegisterView. The callbacks mark an
 * invalid field, show or hide the loading dialog, show a dialog for a network error or an
 * already-registered account, and open HomeActivity on success. The back icon and the system back
 * key both return to LogOrRegActivity and finish this screen, so it does not stay on the back
 * stack.
 */
package net.kt.el3abeksab.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import net.kt.el3abeksab.R;
import net.kt.el3abeksab.Views.RegisterView;
import net.kt.el3abeksab.helper.DialogLoading;
import net.kt.el3abeksab.helper.DialogTextDismiss;
import net.kt.el3abeksab.presenters.RegisterPresenter;

public class RegisterActivity extends AppCompatActivity implements RegisterView {

    RegisterPresenter presenter;
    Button btnRegister;
    EditText etName, etUserName, etPass;
    ImageView ivBack;
    DialogLoading dialogLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // The presenter is created before init attaches the button listener that uses it.
        presenter = new RegisterPresenter(this, this);
        init();
    }

    private void init() {
        etName = findViewById(R.id.register_et_name);
        etUserName = findViewById(R.id.register_et_username);
        etPass = findViewById(R.id.register_et_pass);
        btnRegister = findViewById(R.id.register_btn);
        ivBack = findViewById(R.id.register_iv_back);

        ivBack.setOnClickListener(view -> {
            startActivity(new Intent(RegisterActivity.this, LogOrRegActivity.class));
            finish();
        });

        btnRegister.setOnClickListener(view -> {
            // All three values are sent exactly as typed, with no trimming, and an empty field
            // arrives as an empty string. The presenter decides which field is invalid and calls
            // validateName, validateUsername or validatePass.
            String names = etName.getText().toString();
            String userName = etUserName.getText().toString();
            String pass = etPass.getText().toString();
            presenter.registerUser(names, userName, pass);
        });
        // The loading dialog is created after the listeners are attached but still inside
        // onCreate, so it exists before any click can run and call showLoading.
        dialogLoading = new DialogLoading(this, this);
    }

    @Override
    public void validateUsername() {
        String theError = getResources().getString(R.string.right_userName);
        etUserName.setError(theError);
    }

    @Override
    public void validateName() {
        String theError = getResources().getString(R.string.right_name);
        etName.setError(theError);
    }

    @Override
    public void validatePass() {
        String theError = getResources().getString(R.string.right_pass);
        etPass.setError(theError);
    }

    @Override
    public void showLoading() {
        dialogLoading.showDialog();
    }

    @Override
    public void showNetworkError() {
        String theError = getResources().getString(R.string.register_cant);
        String networkIssue = getResources().getString(R.string.network_issue);
        // Here the can't-register text is the dialog title and the network note is the message.
        // The other error dialog uses the notify title instead.
        new DialogTextDismiss(RegisterActivity.this, this, theError, networkIssue);
    }

    @Override
    public void showAlreadyRegisterError() {
        String title = getResources().getString(R.string.notify);
        String theError = getResources().getString(R.string.already_registered);
        // No dismiss listener is passed, so the user stays on this screen to change the username.
        new DialogTextDismiss(RegisterActivity.this, this, title, theError);
    }

    @Override
    public void hideLoading() {
        dialogLoading.dismissDialog();
    }

    @Override
    public void awesomeUserRegistered() {
        // Finishing after HomeActivity starts means the back key on the home screen does not
        // return to registration.
        startActivity(new Intent(RegisterActivity.this, HomeActivity.class));
        finish();
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(RegisterActivity.this, LogOrRegActivity.class));
        finish();
    }

}
