/*
 * Home screen contract: callers toggle loading, request a reload, report network, failure or
 * decode problems, and push word, picture, name, balance and lives.
 */
package net.kt.el3abeksab.Views;

public interface HomeView {
    void reloadView();

    void showLoading();

    void hideLoading();

    void showNetworkIssue();

    void showOpenWord(String word);

    void showUserImage(String image);

    void showUserName(String name);

    void showBalance(String balance);

    void showUserLifes(int lifes);

    void showFailureIssue();

    void showDecodeIssue();
}
