/*
 * Runs the home screen: it shows the player's name, picture, balance, message and a row of five
 * hearts that HomePresenter pushes through the HomeView callbacks, and it routes taps to other
 * screens. Profile data is fetched on start only when a SharedPref flag asks for it. Network or
 * server failures open a retry/exit dialog whose answer either asks the presenter again or closes
 * the screen. Three ads live here: a banner requested once, an interstitial in front of the
 * messages screen, and a rewarded video behind the get-more link whose reward goes to the
 * presenter. Both full-screen ads follow one pattern: show at once if loaded, otherwise set a wait
 * flag, show the loading state and let the load callbacks finish the job.
 */
package net.kt.el3abeksab.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.squareup.picasso.Picasso;

import net.kt.el3abeksab.R;
import net.kt.el3abeksab.Views.HomeView;
import net.kt.el3abeksab.helper.CircleTransform;
import net.kt.el3abeksab.helper.Config;
import net.kt.el3abeksab.helper.CustomToast;
import net.kt.el3abeksab.helper.DialogLoading;
import net.kt.el3abeksab.helper.DialogTextDismiss;
import net.kt.el3abeksab.helper.DialogTextYesNo;
import net.kt.el3abeksab.helper.Echo;
import net.kt.el3abeksab.helper.SharedPref;
import net.kt.el3abeksab.messages.MessagesActivity;
import net.kt.el3abeksab.presenters.HomePresenter;
import net.kt.el3abeksab.winners.WinnersActivity;

public class HomeActivity extends AppCompatActivity implements View.OnClickListener, HomeView, DialogTextYesNo.DialogTextYesNoListner {
    ImageView ivTopPlayers, ivGoAbout, ivMessages, ivGoProfile, ivProfileImage,ivCategories;
    TextView tvBalance, tvGetMore, tvMessage, tvUserName;
    LinearLayout llLifes,llLifesContainerLeft, llLifesContainer,llProfileContainer;
    /**
     * Uncapped life count from the last showUserLifes call; the start button reads it, while the
     * heart row shows at most five.
     */
    int mLifeCount = 0;
    Button btnStart;
    HomePresenter mPresenter;
    DialogLoading mDialogLoading;
    /**
     * Chooses where the interstitial's close, or its failed load, leads: true opens
     * QuestionsActivity, false opens MessagesActivity. showInterstialAd sets it before any ad
     * shows.
     */
    boolean isBtnStartClicked = false;
    AdView mAdView;
    private InterstitialAd mInterstitialAd;
    String interstialAdId;
    private RewardedVideoAd mRewardedVideoAd;
    /**
     * Set when the user asked for an ad that was not loaded yet. The matching onLoaded callback
     * clears the flag, hides the loading dialog and shows the ad, so a load nobody waits for never
     * pops an ad up. The matching failure callback clears it and hides the dialog too.
     */
    boolean showAdWhenLoaded = false, showRewardAdWhenLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // init runs first so the views and loading dialog exist before any presenter or ad
        // callback touches them.
        init();
        mPresenter = new HomePresenter(this, this);

        initInterstitialAd();
        initBannerAd();
        // initVideoAd only attaches the listener; the first rewarded load waits for the first
        // get-more tap, and later loads follow each close.
        initVideoAd();
    }

    private void initVideoAd() {
        MobileAds.initialize(this, getResources().getString(R.string.vide_ad_id));
        // Use an activity context to get the rewarded video instance.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                new Echo("reward ad");
                if (showRewardAdWhenLoaded) {
                    showRewardAdWhenLoaded = false;
                    hideLoading();
                    mRewardedVideoAd.show();
                }
            }

            @Override
            public void onRewardedVideoAdOpened() {
                new Echo("onRewardedVideoAdOpened ad");
            }

            @Override
            public void onRewardedVideoStarted() {
                new Echo("onRewardedVideoStarted ad");
            }

            @Override
            public void onRewardedVideoAdClosed() {
                new Echo("onRewardedVideoAdClosed ad");
                // Reloads right after a close so the next get-more tap can find a ready ad; no
                // wait flag is set, so this load shows nothing by itself.
                loadRewardedVideoAd();
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                new Echo("onRewarded ad");

                new Echo("onRewarded type ad " + rewardItem.getType());
                new Echo("onRewarded amount ad " + rewardItem.getAmount());

                // Type and amount are only logged, so each reward is one presenter call whatever
                // amount the ad reports.
                mPresenter.increase_plus();
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
                new Echo("onRewardedVideoAdLeftApplication ad");
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {
                new Echo("onRewardedVideoAdFailedToLoad ad");
                // A user waiting for the ad gets the screen back, with no reward.
                if (showRewardAdWhenLoaded) {
                    showRewardAdWhenLoaded = false;
                    hideLoading();
                }
            }

            @Override
            public void onRewardedVideoCompleted() {
                new Echo("onRewardedVideoCompleted ad");
            }
        });
    }

    /**
     * Used by the get-more tap and after each close; it initialises the SDK with the same id
     * before every load.
     */
    private void loadRewardedVideoAd() {
        String videoAdId = getResources().getString(R.string.vide_ad_id);
        MobileAds.initialize(this, videoAdId);

        mRewardedVideoAd.loadAd(videoAdId,
                new AdRequest.Builder().build());
    }

    private void initBannerAd() {
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        // The banner gets this one request; onDestroy releases it.
        mAdView.loadAd(adRequest);
    }

    @Override
    protected void onStart() {
        super.onStart();
        SharedPref pref = new SharedPref(this);
        // The flag keeps returning to this screen from refetching the profile; clearing it after
        // the call means only code that sets it true again triggers another fetch.
        if (pref.getLoadUserData()) {
            mPresenter.getUserProfile();
            pref.setLoadUserData(false);
        }
    }

    private void initInterstitialAd() {
        interstialAdId = getResources().getString(R.string.intertial_ad_id);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(interstialAdId);
        // The first load starts at creation, so a later messages tap often finds the ad ready.
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.

                new Echo("onAdLoad");

                if (showAdWhenLoaded) {
                    showAdWhenLoaded = false;
                    hideLoading();
                    mInterstitialAd.show();

                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.

                new Echo("onAdFailedToLoad");
                // A user waiting for the ad goes on as if it had closed.
                if (showAdWhenLoaded) {
                    showAdWhenLoaded = false;
                    hideLoading();
                    onAdClosed();
                }
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when the ad is displayed.

                new Echo("onAdOpened");

            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.

                new Echo("onAdLeftApplication");
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the interstitial ad is closed.

                new Echo("onAdClosed");
                // The flag was set by showInterstialAd at tap time, so a close after the messages
                // icon, which passes false, opens MessagesActivity.
                if (isBtnStartClicked) {
                    startActivity(new Intent(HomeActivity.this, QuestionsActivity.class));

                } else {
                    startActivity(new Intent(HomeActivity.this, MessagesActivity.class));

                }

            }
        });
    }

    private void init() {
        ivTopPlayers = findViewById(R.id.home_iv_top_players);
        ivGoAbout = findViewById(R.id.home_iv_info);
        ivMessages = findViewById(R.id.home_iv_message);
        ivGoProfile = findViewById(R.id.home_iv_go_profile);
        ivProfileImage = findViewById(R.id.home_iv_profilepic);

        tvBalance = findViewById(R.id.home_tv_balance);
        tvGetMore = findViewById(R.id.home_tv_get_more);
        tvMessage = findViewById(R.id.home_tv_message);
        tvUserName = findViewById(R.id.home_tv_username);

        btnStart = findViewById(R.id.home_start);

        llLifes = findViewById(R.id.home_lifes);
        llProfileContainer = findViewById(R.id.home_ll_user_container);
        llLifesContainer = findViewById(R.id.home_ll_heart_container);
        llLifesContainerLeft = findViewById(R.id.home_ll_heart_container_left);
        ivCategories = findViewById(R.id.home_iv_categories);

        // Several views registered here, such as the hearts container, balance, message, user name
        // and profile picture, have no case in onClick, so tapping them does nothing.
        llLifesContainer.setOnClickListener(this);
        ivCategories.setOnClickListener(this);
        ivGoAbout.setOnClickListener(this);
        ivGoProfile.setOnClickListener(this);
        ivProfileImage.setOnClickListener(this);

        tvBalance.setOnClickListener(this);
        tvGetMore.setOnClickListener(this);
        tvMessage.setOnClickListener(this);
        tvUserName.setOnClickListener(this);

        btnStart.setOnClickListener(this);
        ivMessages.setOnClickListener(this);
        ivTopPlayers.setOnClickListener(this);

        // Built last because showLoading and hideLoading use both it and the views found above.
        mDialogLoading = new DialogLoading(this, this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.home_iv_info:
                Intent i = new Intent(HomeActivity.this, AboutUsActivity.class);
                startActivity(i);
                break;
            case R.id.home_iv_message:
                // false sends the user to messages once the interstitial closes or fails to load.
                showInterstialAd(false);
                break;
            case R.id.home_iv_top_players:
                startActivity(new Intent(HomeActivity.this, WinnersActivity.class));

                break;
            case R.id.home_iv_go_profile:
                Intent goProfile = new Intent(HomeActivity.this, SettingActivity.class);
                startActivity(goProfile);
                // Finishing closes home after opening settings, so this screen is not kept behind
                // it.
                finish();
                break;
            case R.id.home_start:
                // Gate uses the uncapped count: zero or less opens a notice dialog instead of
                // questions; one or more opens questions directly, with no ad.
                if (mLifeCount < 1) {
                    String msg = getResources().getString(R.string.noMoreLifes);
                    String titlee = getResources().getString(R.string.notify);
                    new DialogTextDismiss(HomeActivity.this, HomeActivity.this, titlee, msg);

                } else {
                    startActivity(new Intent(HomeActivity.this, QuestionsActivity.class));
                }
                break;

            case R.id.home_tv_get_more:
                showRewarderAdGetMore();
                break;
            case R.id.home_iv_categories:
                startActivity(new Intent(HomeActivity.this, InfoTypesActivity.class));
                break;

        }
    }

    /**
     * Shows at once when loaded; otherwise arms the wait flag and loading state, starting a new
     * load only when none is running, so onAdLoaded or onAdFailedToLoad ends the wait.
     */
    private void showInterstialAd(Boolean isGo) {
        // Stored before anything shows, since onAdClosed reads it later.
        isBtnStartClicked = isGo;
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();


        } else {
            showAdWhenLoaded = true;
            if (mInterstitialAd.isLoading()) {
                showLoading();
            } else {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                showLoading();
            }
        }
    }

    private void showRewarderAdGetMore() {
        // No isLoading check on this path: every wait starts a new load request.
        if (mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.show();

        } else {
            showRewardAdWhenLoaded = true;
            showLoading();
            loadRewardedVideoAd();

        }
    }

    @Override
    public void showLoading() {
        // Hides the balance, hearts, profile row, start button and message while a request or ad
        // is pending; hideLoading makes exactly these visible again.
        mDialogLoading.showDialog();

        tvBalance.setVisibility(View.INVISIBLE);
        llLifesContainer.setVisibility(View.INVISIBLE);
        llLifesContainerLeft.setVisibility(View.INVISIBLE);
        llProfileContainer.setVisibility(View.INVISIBLE);
        btnStart.setVisibility(View.INVISIBLE);
        tvMessage.setVisibility(View.INVISIBLE);
    }

    @Override
    public void hideLoading() {
        mDialogLoading.dismissDialog();
        tvBalance.setVisibility(View.VISIBLE);
        llLifesContainer.setVisibility(View.VISIBLE);
        llLifesContainerLeft.setVisibility(View.VISIBLE);
        llProfileContainer.setVisibility(View.VISIBLE);
        btnStart.setVisibility(View.VISIBLE);
        tvMessage.setVisibility(View.VISIBLE);
    }

    @Override
    public void showUserLifes(int lifes) {
        // Example: 7 stores 7 but draws five filled hearts; 2 draws two filled and three empty.
        mLifeCount = lifes;
        // Cleared first so repeated calls replace the row instead of adding to it.
        llLifes.removeAllViews();
        if (lifes > 5) {
            lifes = 5;
        }

        // getDimension gives pixels; the cast truncates to whole pixels for the square icon size.
        int size = (int) getResources().getDimension(R.dimen.ic_size);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);

        ImageView[] indicators;
        indicators = new ImageView[5];
        // Always five hearts; i counts from 1, so i <= lifes fills the first lifes of them.
        for (int i = 1; i <= 5; i++) {
            indicators[i - 1] = new ImageView(this);
            if (i <= lifes) {
                indicators[i - 1].setImageResource(R.drawable.heart_on);
            } else {
                indicators[i - 1].setImageResource(R.drawable.heart_off);
            }
            llLifes.addView(indicators[i - 1], params);
        }
    }

    @Override
    public void showUserName(String name) {
        tvUserName.setText(name);
    }

    @Override
    public void showUserImage(String image) {
        // The image name from the presenter is appended to the server's picture path. The placeholder
        // shows until the image loads, then CircleTransform crops it.
        Picasso.with(this).load(Config.BASE_URL_PIC + image)
                .transform(new CircleTransform())
                .placeholder(getResources().getDrawable(R.drawable.profile_pic))
                .into(ivProfileImage);
    }

    @Override
    public void showNetworkIssue() {
        // Dismisses the dialog without restoring the views hidden by showLoading.
        mDialogLoading.dismissDialog();
        String title = getResources().getString(R.string.notify);
        String msg = getResources().getString(R.string.network_issue);
        String actionYes = getResources().getString(R.string.try_again);
        String actionNo = getResources().getString(R.string.exit);
        // The answer returns through isItYes(Boolean): yes asks getUserProfile again, no finishes
        // the screen.
        new DialogTextYesNo(HomeActivity.this, HomeActivity.this, title, msg, actionYes, actionNo, HomeActivity.this);
    }

    @Override
    public void showFailureIssue() {
        mDialogLoading.dismissDialog();
        String title = getResources().getString(R.string.notify);
        String msg = getResources().getString(R.string.error_occur);
        String actionYes = getResources().getString(R.string.try_again);
        String actionNo = getResources().getString(R.string.exit);
        new DialogTextYesNo(HomeActivity.this, HomeActivity.this, title, msg, actionYes, actionNo, HomeActivity.this);
    }


    @Override
    public void showDecodeIssue() {
        mDialogLoading.dismissDialog();
        // Only a toast here; no retry dialog is offered.
        new CustomToast(HomeActivity.this, "showDecodeIssue");
    }

    @Override
    public void showBalance(String balance) {
        // The balance string resource is a prefix; the value from the presenter is appended as is.
        String b = getResources().getString(R.string.balance) + balance;
        tvBalance.setText(b);
    }

    @Override
    public void showOpenWord(String openWord) {
        tvMessage.setText(openWord);
    }

    @Override
    public void reloadView() {
        // Opens the login/register choice and finishes home, so back does not return here.
        startActivity(new Intent(HomeActivity.this, LogOrRegActivity.class));
        finish();
    }

    @Override
    public void isItYes(Boolean yes, Uri uri) {

    }

    @Override
    public void isItYes(Boolean yes) {
        if (yes) {
            mPresenter.getUserProfile();
        } else {
            finish();
        }
    }


    @Override
    public void onResume() {
        // The rewarded ad was created with this activity and receives its resume and pause.
        mRewardedVideoAd.resume(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        mRewardedVideoAd.pause(this);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Releases the rewarded ad and the banner as the activity goes.
        mRewardedVideoAd.destroy(this);
        mAdView.destroy();
        super.onDestroy();
    }


}
