/*
 * Screen-side callbacks the presenter uses to show loading, the winners list, or errors.
 */
package net.kt.el3abeksab.winners;

import java.util.List;

public interface WinnersView {

    void getWinners();

    void showLoading();

    void hideLoading();

    void showNetworkIssue();

    void showOtherIssue();

    void showWinners(List<WinnersModel> winnersModels);
}
