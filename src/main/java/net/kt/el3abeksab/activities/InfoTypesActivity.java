/*
 * Keeps three index-aligned arrays of images, titles and ids that feed a ViewPager and choose the
 * extras for the next screen, with one dot per page beneath it. Page changes redraw the dots with
 * the new page active. The start tap goes through showInterstialAd, whose wait flag and loading
 * dialog tie the tap to the ad listener's load, failure and close callbacks.
 */
package net.kt.el3abeksab.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Arrays;

import net.kt.el3abeksab.R;
import net.kt.el3abeksab.adapters.PagerCustomAdapter;
import net.kt.el3abeksab.helper.DialogLoading;
import net.kt.el3abeksab.helper.Echo;

/**
 * Carousel of info categories. Tapping start shows an interstitial, and closing it (or its failing
 * to load) opens ShowInfoActivity for the page showing at that moment.
 */
public class InfoTypesActivity extends AppCompatActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
  ImageView ivBack;
  ViewPager vpTypes;
  TextView tvStart;
  LinearLayout llIndicatorContainer;
  DialogLoading loading;
  private InterstitialAd mInterstitialAd;
  String interstialAdId;
  /**
   * Position i in IMAGES, titles and ids is one category; adding or removing one means editing all
   * three in the same order.
   */
  private Integer[] IMAGES = {R.drawable.ic_voda,
          R.drawable.ic_eti,
          R.drawable.ic_we,
          R.drawable.ic_oran,
          R.drawable.ic_public_info,
          R.drawable.ic_general};

  private String[] titles = {"اكواد فودافون", "اكواد اتصالات", "اكواد we", "اكواد اورانج", "معلومات عامة","حكم العلماء"};
  /**
   * Sent as the id extra: page 0 sends "8", page 5 sends "9".
   */
  private String[] ids = {"8", "1", "5", "4", "7","9"};

  private ArrayList<Integer> ImagesArray = new ArrayList<Integer>();
  private ArrayList<String> titleArray = new ArrayList<String>();
  private ArrayList<String> idArray = new ArrayList<String>();
  /**
   * Page count, taken from ids.length, which is 6; it sizes the dots and the offscreen limit.
   */
  int page_limit;
  Boolean showAdWhenLoaded = false;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_questions_type);

    init();

    initInterstitialAd();

  }

  private void init() {
    // Derived from ids alone, so IMAGES and titles need the same length for the adapter and the
    // close-time lookups to stay in range.
    page_limit = ids.length;
    ImagesArray.addAll(Arrays.asList(IMAGES));
    titleArray.addAll(Arrays.asList(titles));
    idArray.addAll(Arrays.asList(ids));

    ivBack = findViewById(R.id.questt_iv_back_up);
    vpTypes = findViewById(R.id.questt_vp);
    tvStart = findViewById(R.id.questt_tv_start);
    llIndicatorContainer = findViewById(R.id.questt_ll_indicators);
    // Dots are drawn before the adapter is set, with page 0 active to match the pager's first
    // page.
    setIndicators(0, page_limit);

    tvStart.setOnClickListener(this);
    ivBack.setOnClickListener(this);
    vpTypes.setAdapter(new PagerCustomAdapter(this, ImagesArray, titleArray));
    // A negative margin of half the screen width draws neighbouring pages half a screen closer, so
    // they show beside the current one.
    vpTypes.setPageMargin(-getResources().getDisplayMetrics().widthPixels / 2);
    // A limit equal to the page count keeps every page built.
    vpTypes.setOffscreenPageLimit(page_limit);
    vpTypes.setPageTransformer(false, (page, position) -> {
      // Scale is ||position| - 1| / 2 + 0.5: the centred page (0) gets 1.0, a page at ±0.5 gets
      // 0.75, a neighbour at ±1 gets 0.5, and a page at ±2 grows back to 1.0.
      float zoomPosition = Math.abs(Math.abs(position) - 1.0F) / 2.0F + 0.5F;
      page.setScaleX(zoomPosition);
      page.setScaleY(zoomPosition);
    });
    vpTypes.addOnPageChangeListener(this);
    loading = new DialogLoading(this, this);

  }

  private void showLoading() {
    loading.showDialog();
  }

  private void hideLoading() {
    loading.dismissDialog();

  }

  private void initInterstitialAd() {
    interstialAdId = getResources().getString(R.string.intertial_ad_id);

    mInterstitialAd = new InterstitialAd(this);
    mInterstitialAd.setAdUnitId(interstialAdId);
    // Loaded at creation so the first start tap can often show it at once.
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

        // Reads the pager's current page at close time and uses that one index in both idArray and
        // titleArray.
        startActivity(new Intent(InfoTypesActivity.this, ShowInfoActivity.class)
                .putExtra("id", idArray.get(vpTypes.getCurrentItem()))
                .putExtra("title", titleArray.get(vpTypes.getCurrentItem())));

      }
    });
  }

  /**
   * Three cases: loaded shows now; loading only arms the flag and dialog; idle starts a load
   * first. In both waiting cases onAdLoaded or onAdFailedToLoad clears the flag and hides the
   * dialog.
   */
  private void showInterstialAd() {
    if (mInterstitialAd.isLoaded()) {
      mInterstitialAd.show();

    } else if (mInterstitialAd.isLoading()) {
      showAdWhenLoaded = true;
      showLoading();

    } else {
      mInterstitialAd.loadAd(new AdRequest.Builder().build());
      showAdWhenLoaded = true;
      showLoading();

    }
  }

  /**
   * Rebuilds the whole row each call, with only index selected active; a selected outside 0 to
   * count - 1 leaves every dot inactive.
   */
  void setIndicators(int selected, int count) {
    llIndicatorContainer.removeAllViews();

    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    // Margins are raw pixels, not dp.
    params.setMargins(3, 3, 3, 3);

    ImageView[] indicators;
    indicators = new ImageView[count];
    for (int i = 0; i < count; i++) {
      indicators[i] = new ImageView(this);
      if (i == selected) {
        indicators[i].setImageDrawable(getResources().getDrawable(R.drawable.active_dots));
      } else {
        indicators[i].setImageDrawable(getResources().getDrawable(R.drawable.nonactive_dots));
      }
      llIndicatorContainer.addView(indicators[i], params);
    }
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.questt_iv_back_up:
        finish();
        break;
      case R.id.questt_tv_start:
        showInterstialAd();

        break;
    }

  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }

  @Override
  public void onPageSelected(int position) {
    // Keeps the active dot on the page the user settled on.
    setIndicators(position, page_limit);

  }

  @Override
  public void onPageScrollStateChanged(int state) {

  }
}
