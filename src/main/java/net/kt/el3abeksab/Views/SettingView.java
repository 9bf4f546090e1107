/*
 * Settings screen contract: showing name, username and image, progress indicators, picking and
 * uploading a profile image by Uri, password-change outcomes with too-short and mismatch prompts,
 * and logout.
 */
package net.kt.el3abeksab.Views;

import android.net.Uri;

public interface SettingView {
    void showUserName();
    void showName();
    void showImage();
    void showNetworkIssue();
    void showFailureIssue();
    void hideProgress();
    void showProgress();
    void changeProfileImage(Uri imageUri);
    void doSaveImageToServer(Uri imageUri);
    void successChangePic();
    void successChangePass();
    void logOut();
    void showProgressImage();
    void showSmallPass();
    void showNotMatch();
}
