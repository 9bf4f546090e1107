/*
 * Backs the profile settings screen as the view half of a presenter pair. Clicks and the picker
 * result go to SettingPresenter, which calls back through the SettingView methods to show stored
 * SharedPref values, progress, dialogs and outcomes. A picked picture is shown first, then
 * confirmed through a yes/no dialog whose answer either uploads it or reloads the stored picture.
 * The music switch and log out act on SharedPref directly, without the presenter.
 */
package net.kt.el3abeksab.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import net.kt.el3abeksab.R;
import net.kt.el3abeksab.Views.SettingView;
import net.kt.el3abeksab.helper.CircleTransform;
import net.kt.el3abeksab.helper.Config;
import net.kt.el3abeksab.helper.CustomToast;
import net.kt.el3abeksab.helper.DialogLoading;
import net.kt.el3abeksab.helper.DialogTextDismiss;
import net.kt.el3abeksab.helper.DialogTextYesNo;
import net.kt.el3abeksab.helper.SharedPref;
import net.kt.el3abeksab.interactors.SettingInteractor;
import net.kt.el3abeksab.presenters.SettingPresenter;

/**
 * Profile settings: the stored picture, name and phone, a new picture, a new password, the music
 * switch and log out. HomeActivity finished itself to come here, so leaving opens it again.
 */
public class SettingActivity extends AppCompatActivity implements SettingView, DialogTextYesNo.DialogTextYesNoListner {

    ImageView ivBack, ivProfile;
    ProgressBar pbImage;
    TextView tvName, tvPhone, tvLogout;
    EditText etNewPass, etConfirmPass;
    Button btnChangePass;
    Switch swMusic;
    SettingPresenter presenter;
    DialogLoading mLoading;
    SharedPref mPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        init();
    }

    private void init() {
        ivBack = findViewById(R.id.setting_iv_back);
        ivProfile = findViewById(R.id.setting_iv_profile);
        pbImage = findViewById(R.id.setting_pb_image);
        tvName = findViewById(R.id.setting_tv_name);
        tvPhone = findViewById(R.id.setting_tv_phone);
        tvLogout = findViewById(R.id.setting_tv_logout);
        etNewPass = findViewById(R.id.setting_et_new_pass);
        etConfirmPass = findViewById(R.id.setting_et_confirm_pass);
        btnChangePass = findViewById(R.id.setting_btn_change_pass);
        swMusic = findViewById(R.id.setting_sw_music);
        mLoading = new DialogLoading(this, this);
        mPref = new SharedPref(this);

        // These lambdas read presenter only when clicked, so assigning it at the end of init is
        // enough; no click can arrive while onCreate runs.
        ivBack.setOnClickListener(view -> onBackPressed());
        ivProfile.setOnClickListener(view -> presenter.pickImage(this));
        btnChangePass.setOnClickListener(view -> presenter.passwordChange(etNewPass.getText().toString(),
                etConfirmPass.getText().toString()));
        // The switch is set before its listener is attached, so showing the stored value does not
        // write it back.
        swMusic.setChecked(mPref.getMusicStatue());
        swMusic.setOnCheckedChangeListener((button, checked) -> mPref.setMusicStatue(checked));
        tvLogout.setOnClickListener(view -> logOut());

        // Built last: its constructor shows the stored profile in the views bound above.
        presenter = new SettingPresenter(this, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, another request code or a result with no data passes nothing to the
        // presenter.
        if (requestCode == SettingInteractor.READ_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            presenter.imageUriResult(data.getData());
        }
    }

    @Override
    public void showUserName() {
        // The stored user name goes into the phone view; the tests' sessions store the phone
        // number as the user name.
        tvPhone.setText(mPref.getUserName());
    }

    @Override
    public void showName() {
        tvName.setText(mPref.getName());
    }

    @Override
    public void showImage() {
        // The stored value is a path appended to Config.BASE_URL_PIC; the placeholder shows until
        // Picasso loads the picture, which CircleTransform crops round.
        Picasso.with(this).load(Config.BASE_URL_PIC + mPref.getUserImageUrl())
                .transform(new CircleTransform())
                .placeholder(getResources().getDrawable(R.drawable.profile_pic))
                .into(ivProfile);
    }

    @Override
    public void showNetworkIssue() {
        new DialogTextDismiss(this, this, getString(R.string.notify), getString(R.string.network_issue));
    }

    @Override
    public void showFailureIssue() {
        new DialogTextDismiss(this, this, getString(R.string.notify), getString(R.string.error_occur));
    }

    @Override
    public void hideProgress() {
        // Clears both the loading dialog and the picture spinner, so one call ends either the
        // password request or the picture request.
        mLoading.dismissDialog();
        pbImage.setVisibility(View.GONE);
    }

    @Override
    public void showProgress() {
        mLoading.showDialog();
    }

    @Override
    public void showProgressImage() {
        pbImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void changeProfileImage(Uri imageUri) {
        ivProfile.setImageURI(imageUri);
    }

    @Override
    public void doSaveImageToServer(Uri imageUri) {
        // Nothing is uploaded yet: the Uri travels with the dialog and comes back in the
        // two-argument isItYes.
        new DialogTextYesNo(this, this, getString(R.string.change_pic_ask), this, imageUri);
    }

    @Override
    public void isItYes(Boolean status, Uri url) {
        if (status) {
            presenter.saveImageToServer(url);
        } else {
            // A no answer reloads the stored picture, replacing the one set by changeProfileImage.
            showImage();
        }
    }

    @Override
    public void isItYes(Boolean status) {

    }

    @Override
    public void successChangePic() {
        new CustomToast(this, getString(R.string.pic_changed));
    }

    @Override
    public void successChangePass() {
        // Saves the text in the new-password field at the moment the server confirms, not a copy
        // taken when the request was sent.
        mPref.setPassword(etNewPass.getText().toString());
        new CustomToast(this, getString(R.string.pass_changed));
    }

    @Override
    public void showSmallPass() {
        etNewPass.setError(getString(R.string.pass_small));
    }

    @Override
    public void showNotMatch() {
        etConfirmPass.setError(getString(R.string.pass_not_match));
    }

    @Override
    public void logOut() {
        // "0" is the logged-out value for both the id and the token; the tests expect it after a
        // refused login or a dropped token.
        mPref.setUserId("0");
        mPref.setApiToken("0");
        startActivity(new Intent(this, LogOrRegActivity.class));
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back, and the back arrow, reopen HomeActivity and finish this screen instead of popping
        // the stack.
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }
}
