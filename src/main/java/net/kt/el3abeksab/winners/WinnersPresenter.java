/*
 * Links WinnersView to WinnersInteractor. The constructor shows the loading dialog and starts the
 * fetch, and each result callback hides the dialog before passing the list or the error to the
 * view.
 */
package net.kt.el3abeksab.winners;

import android.content.Context;

import java.util.List;

public class WinnersPresenter implements WinnersInteractor.WinnersListener {


    private WinnersView winnersView;
    private WinnersInteractor interactor;
    private Context context;


    WinnersPresenter(Context context, WinnersView winnersView) {
        this.context = context;
        this.winnersView = winnersView;
        interactor = new WinnersInteractor();
        // getWinners is private, so construction is the only way to start the request.
        getWinners();
    }

    private void getWinners() {
        winnersView.showLoading();
        interactor.getWinners(context, this);
    }

    @Override
    public void showWinners(List<WinnersModel> winnersModels) {
        winnersView.hideLoading();
        winnersView.showWinners(winnersModels);
    }

    @Override
    public void showNetworkError() {
        winnersView.hideLoading();
        winnersView.showNetworkIssue();
    }

    @Override
    public void showIssue() {
        winnersView.hideLoading();
        winnersView.showOtherIssue();
    }
}
