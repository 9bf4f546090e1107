/*
 * Registration screen contract: loading toggles, network and already-registered errors, a success
 * callback, and prompts to validate username, password and name.
 */
package net.kt.el3abeksab.Views;

public interface RegisterView {
    void showLoading();

    void hideLoading();

    void showNetworkError();

    void showAlreadyRegisterError();

    void awesomeUserRegistered();

    void validateUsername();

    void validatePass();

    void validateName();
}
