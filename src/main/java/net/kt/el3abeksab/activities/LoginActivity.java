/*
 * Login screen: it reads a username and password, hands them to LoginPresenter.validateAll, and
 * then reacts to the presenter's callbacks through the LoginView methods. Those callbacks mark
 * invalid fields, show or hide a loading dialog, show a notify dialog on a network or credential
 * failure, and open HomeActivity on success. Both the back icon and the system back key return to
 * LogOrRegActivity and finish this screen.
 */
package net.kt.el3abeksab.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import net.kt.el3abeksab.R;
import net.kt.el3abeksab.Views.LoginView;
import net.kt.el3abeksab.helper.DialogLoading;
import net.kt.el3abeksab.helper.DialogTextDismiss;
import net.kt.el3abeksab.presenters.LoginPresenter;

public class LoginActivity extends AppCompatActivity implements LoginView {

    LoginPresenter presenter;
    EditText etUsername, etPass;
    Button btnLogin;
    TextView tvForgetPass;
    ImageView ivBack;
    DialogLoading mLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        init();
    }

    private void init() {
        // The loading dialog and the presenter are created before any listener is attached,
        // because a click goes straight to the presenter and its callbacks may call showLoading.
        mLoading = new DialogLoading(this, this);
        presenter = new LoginPresenter(this, this);
        etUsername = findViewById(R.id.login_et_username);
        etPass = findViewById(R.id.login_et_pass);
        btnLogin = findViewById(R.id.login_btn_enter);
        tvForgetPass = findViewById(R.id.login_tv_forget_pass);
        ivBack = findViewById(R.id.login_iv_back);

        //login and entering user data to all validate then presenter will take over it
        btnLogin.setOnClickListener(view -> {
            // Both texts are sent exactly as typed, with no trimming. An empty field arrives as an
            // empty string, and the presenter does all checking.
            String theUser = etUsername.getText().toString();
            String thePass = etPass.getText().toString();
            presenter.validateAll(theUser, thePass);
        });

        //back icon
        ivBack.setOnClickListener(view -> {
            startActivity(new Intent(LoginActivity.this, LogOrRegActivity.class));
            finish();
        });

        // The forgot-password link stays in the layout but is hidden. INVISIBLE keeps its space,
        // so nothing around it shifts.
        tvForgetPass.setVisibility(View.INVISIBLE);
    }

    @Override
    public void validateUserName() {
        String whatError = getResources().getString(R.string.right_userName);
        etUsername.setError(whatError);
    }

    @Override
    public void validatePass() {
        String whatError = getResources().getString(R.string.right_pass);
        etPass.setError(whatError);
    }

    @Override
    public void showLoading() {
        mLoading.showDialog();
    }

    @Override
    public void hideLoading() {
        mLoading.dismissDialog();
    }

    @Override
    public void showNetworkIssue() {
        String whatError = getResources().getString(R.string.network_issue);
        String title = getResources().getString(R.string.notify);
        // No reference to the dialog is kept, and no dismiss listener is passed, so the user stays
        // on this screen after closing it.
        new DialogTextDismiss(LoginActivity.this, this, title, whatError);
    }

    @Override
    public void showFailedToSignIn() {
        String whatError = getResources().getString(R.string.phone_or_pass_wrong);
        String title = getResources().getString(R.string.notify);
        new DialogTextDismiss(LoginActivity.this, this, title, whatError);
    }

    @Override
    public void awesomeUserSignedIn() {
        // Finishing after HomeActivity starts means the back key on the home screen does not lead
        // here.
        startActivity(new Intent(LoginActivity.this, HomeActivity.class));
        finish();
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(LoginActivity.this, LogOrRegActivity.class));
        finish();
    }
}
