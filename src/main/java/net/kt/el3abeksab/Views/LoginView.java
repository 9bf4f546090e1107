/*
 * Login screen contract: loading toggles, network and sign-in failure reports, field validation
 * prompts and the signed-in callback.
 */
package net.kt.el3abeksab.Views;

public interface LoginView {
    void showLoading();

    void hideLoading();

    void showNetworkIssue();

    void showFailedToSignIn();

    void awesomeUserSignedIn();

    void validateUserName();

    void validatePass();
}
