/*
 * Backs the settings screen; on construction it asks the view to show the current image, name and
 * username. A new picture reaches imageUriResult, which previews it and asks the view to save it,
 * and saveImageToServer then shows image progress and hands the Uri to SettingInteractor. Password
 * changes are checked by the interactor, and every callback hides the progress indicator before
 * reporting.
 */
package net.kt.el3abeksab.presenters;

import android.content.Context;
import android.net.Uri;

import net.kt.el3abeksab.Views.SettingView;
import net.kt.el3abeksab.activities.SettingActivity;
import net.kt.el3abeksab.interactors.SettingInteractor;

public class SettingPresenter implements SettingInteractor.SettingListener {
    
    private SettingView mSettingView ;
    private Context mContext ;
    
    private SettingInteractor mInteractor;
    
    public SettingPresenter (Context context , SettingView view ) {
        mContext = context ;
        mSettingView = view ;
        
        mInteractor = new SettingInteractor();
        
        mSettingView.showImage();
        mSettingView.showName();
        mSettingView.showUserName();
    }
    
    public void pickImage (SettingActivity activity) {
        // Passes the activity itself so the interactor can start picking from it.
        mInteractor.pickImage(activity);
    }

    public void imageUriResult (Uri uri) {
        // Previews the image before any upload; the upload itself is left to the view's
        // doSaveImageToServer.
        mSettingView.changeProfileImage(uri);
        mSettingView.doSaveImageToServer(uri);
    }

    public void saveImageToServer(Uri data) {
        mSettingView.showProgressImage();
        mInteractor.convertUriToString(mContext , data , this);
    }

    @Override
    public void successfulyChangePass() {
        mSettingView.hideProgress();
        mSettingView.successChangePass();
    }

    @Override
    public void successfulyChangePic() {
        mSettingView.hideProgress();
        mSettingView.successChangePic();
    }

    @Override
    public void failureIssue() {
        mSettingView.hideProgress();
        mSettingView.showFailureIssue();
    }

    @Override
    public void networkIssue() {
        mSettingView.hideProgress();
        mSettingView.showNetworkIssue();
    }

    @Override
    public void passSmall() {
        mSettingView.hideProgress();
        mSettingView.showSmallPass();
    }

    @Override
    public void passNotMatch() {
        mSettingView.hideProgress();
        mSettingView.showNotMatch();
    }

    public void passwordChange(String newPass, String confirmPass) {
        mSettingView.showProgress();
        // The length and match checks happen in the interactor, which reports them through
        // passSmall or passNotMatch.
        mInteractor.checkNewPass(mContext , newPass , confirmPass , this);
    }
}
