/*
 * Registers a user through RegisterInteractor. Input is validated first, with each invalid field
 * reported back through validateName, validatePass or validateUserName, and the request is sent
 * only if all of them pass. The raw server reply is passed to the interactor's saveUserTokenId
 * with this presenter as the listener, and its outcome returns through the callbacks here.
 */
package net.kt.el3abeksab.presenters;

import android.content.Context;

import net.kt.el3abeksab.Views.RegisterView;
import net.kt.el3abeksab.interactors.RegisterInteractor;

public class RegisterPresenter implements RegisterInteractor.RegisterListener {

    private RegisterView mRegisterView ;
    private Context mContext ;
    
    private RegisterInteractor interactor ;
    
    public RegisterPresenter(Context context , RegisterView view) {
        mContext = context ;
        mRegisterView = view ;
        
        interactor = new RegisterInteractor();
    }

    public void registerUser(String name, String username, String password) {
        // Validation runs before showLoading, so the validate callbacks have no loading indicator
        // to hide.
        boolean validate = interactor.validateAll(name , username , password , this);
        if (validate) {
            mRegisterView.showLoading();
            interactor.performRegister (mContext , this , name , username , password);
        }
    }

    @Override
    public void validateName() {
        mRegisterView.validateName();
    }

    @Override
    public void validatePass() {
        mRegisterView.validatePass();
    }

    @Override
    public void validateUserName() {
        mRegisterView.validateUsername();
    }

    @Override
    public void apiResponse(String response) {
        // to get user Id and Token from response
        interactor.saveUserTokenId(mContext , response , this);
        // hideLoading runs after saveUserTokenId returns, whatever that call reported through the
        // callbacks.
        mRegisterView.hideLoading();
    }

    @Override
    public void networkError() {
        // when network error occur
        mRegisterView.hideLoading();
        mRegisterView.showNetworkError();
    }

    @Override
    public void failedError() {
        // when any error occur
        mRegisterView.hideLoading();
        // Shows the same already-registered error as alreadyRegister does.
        mRegisterView.showAlreadyRegisterError();
    }

    @Override
    public void alreadyRegister() {
        // when double register
        mRegisterView.hideLoading();
        mRegisterView.showAlreadyRegisterError();
    }

    @Override
    public void successfulyRegister() {
        // when register successfuly
        mRegisterView.awesomeUserRegistered();
    }
}
