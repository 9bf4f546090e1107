/*
 * Loads the user profile as soon as it is built and pushes each field to HomeView; increase_plus
 * adds a life on request. Each interactor callback maps onto view calls, and the profile and life
 * callbacks end by hiding the loading indicator.
 */
package net.kt.el3abeksab.presenters;

import android.content.Context;

import net.kt.el3abeksab.Views.HomeView;
import net.kt.el3abeksab.interactors.HomeInteractor;

public class HomePresenter implements HomeInteractor.HomeListener {

    private HomeView mHomeView ;
    private Context mContext ;
    
    private HomeInteractor mHomeInteractor ;
    
    public HomePresenter (Context context , HomeView homeView) {
        mHomeView = homeView ;
        mContext = context ;
        
        mHomeInteractor = new HomeInteractor();
        
        getUserProfile();
    }

    public void getUserProfile() {
        mHomeView.showLoading();
        mHomeInteractor.getUserProfile(mContext , this);
    }

    @Override
    public void profileNamePhoneLifePic(String username, String phone, String lifes, String photo, String balance, String openword) {
        
        // parseInt runs before any view update, so "3" becomes 3, but a non-numeric value such as
        // "" throws and none of the fields are shown.
        int userLifes = Integer.parseInt(lifes);
        
        mHomeView.showUserLifes(userLifes);
        mHomeView.showUserImage(photo);
        mHomeView.showUserName(username);
        mHomeView.showBalance(balance);
        mHomeView.showOpenWord(openword);
        
        mHomeView.hideLoading();
    }

    @Override
    public void errorResponse() {
        mHomeView.showDecodeIssue();
    }

    @Override
    public void networkIssue() {
        mHomeView.showNetworkIssue();
    }

    @Override
    public void failureIssue() {
        mHomeView.showFailureIssue();
    }

    @Override
    public void increaseLife(int lives) {
        mHomeView.hideLoading();
        mHomeView.showUserLifes(lives);
    }

    @Override
    public void resetToken() {
        mHomeView.reloadView();
    }

    /**
     * Shows loading and asks the interactor to add a life; the new count comes back through
     * increaseLife, which hides the loading.
     */
    public void increase_plus() {
        mHomeView.showLoading();
        mHomeInteractor.increase_life(mContext , this);
    }
}
