/*
 * Validates login input through LoginInteractor, which reports an invalid name or password by
 * calling back into this presenter, and logs in only if both pass. Each result callback hides the
 * loading indicator before telling the view.
 */
package net.kt.el3abeksab.presenters;

import android.content.Context;

import net.kt.el3abeksab.Views.LoginView;
import net.kt.el3abeksab.interactors.LoginInteractor;

public class LoginPresenter implements LoginInteractor.LoginListener {

    private LoginView mView ;
    private Context mContext ;
    private LoginInteractor mInteractor = new LoginInteractor();

    public LoginPresenter(Context context , LoginView view) {
        mView = view ;
        mContext = context ;
    }

    @Override
    public void validateUserName() {
        mView.hideLoading();
        mView.validateUserName();
    }

    @Override
    public void validatePass() {
        mView.hideLoading();
        mView.validatePass();
    }

    @Override
    public void showNetworkError() {
        mView.hideLoading();
        mView.showNetworkIssue();
    }

    @Override
    public void showFailedToSignIn() {
        mView.hideLoading();
        mView.showFailedToSignIn();
    }

    @Override
    public void successfulySignIn() {
        mView.hideLoading();
        mView.awesomeUserSignedIn();
    }

    public void validateAll(String loginName, String loginPassword) {

        // validateAll may call validateUserName or validatePass before it returns. Its Boolean
        // result is unboxed by the if, so it must not be null.
        Boolean allAreValid = mInteractor.validateAll(loginName , loginPassword , this);

        if (allAreValid) {

            mView.showLoading();

            // do login
            mInteractor.performLogin(mContext , loginName, loginPassword, this);
        } else {
            // On the invalid path no request is sent; the loading indicator is only hidden.
            mView.hideLoading();
        }

    }
}
