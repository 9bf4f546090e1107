/*
 * Shows the about screen with the configured app version and sends taps on its text links and
 * icons to other activities or external pages. init binds the views and registers the activity
 * itself as the shared click listener, so onClick dispatches only on the tapped view's id. Rating
 * tries the store app's market scheme first and falls back to the web listing. The social icons
 * open URLs taken from string resources and show a toast if starting them throws.
 */
package net.kt.el3abeksab.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.kt.el3abeksab.R;
import net.kt.el3abeksab.helper.Config;
import net.kt.el3abeksab.helper.CustomToast;

public class AboutUsActivity extends AppCompatActivity implements View.OnClickListener {
    TextView tvContact;
    TextView tvRate;
    TextView tvPlay;
    TextView tvPrivacy;
    TextView tvRules;
    TextView tvVersion;
    ImageView ivclose;
    ImageView ivFace;
    ImageView ivTwitter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);

        // init must run after setContentView because findViewById searches the inflated layout;
        // called earlier, every lookup would return null.
        init();
    }

    private void init() {
        tvContact = findViewById(R.id.about_tv_contact);
        tvRate = findViewById(R.id.about_tv_rate);
        tvPlay = findViewById(R.id.about_tv_play);
        tvPrivacy = findViewById(R.id.about_tv_privacy);
        tvRules = findViewById(R.id.about_tv_rules);
        tvVersion = findViewById(R.id.about_tv_version);
        // The version label is filled once here from Config.APP_VERSION and is not refreshed while
        // the screen is open.
        tvVersion.setText(Config.APP_VERSION);

        ivclose = findViewById(R.id.about_iv_close);
        ivFace = findViewById(R.id.about_iv_face);
        ivTwitter = findViewById(R.id.about_iv_twitter);

        // The activity is the single listener for eight views, so a view added here needs a
        // matching case in onClick; the version label gets no listener.
        tvContact.setOnClickListener(this);
        tvRate.setOnClickListener(this);
        tvPlay.setOnClickListener(this);
        tvPrivacy.setOnClickListener(this);
        tvRules.setOnClickListener(this);
        ivclose.setOnClickListener(this);
        ivTwitter.setOnClickListener(this);
        ivFace.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // A click from a view with no matching case falls through the switch and does nothing.
        switch (view.getId()) {
            case R.id.about_tv_rate:

                try {
                    // The market scheme opens the store app directly. When no app handles it,
                    // startActivity throws ActivityNotFoundException and the catch opens the same
                    // listing over http instead.
                    Uri marketUri = Uri.parse("market://details?id=net.kt.el3abeksab");
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
                    startActivity(marketIntent);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=net.kt.el3abeksab")));
                }
                break;

            case R.id.about_tv_contact:
                startActivity(new Intent(this, ContactUsActivity.class));
                break;

            case R.id.about_tv_rules:
                startActivity(new Intent(this, GameRulesActivity.class));
                break;

            case R.id.about_tv_play:

                startActivity(new Intent(this, HowToPlayActivity.class));
                break;

            // Closing finishes this activity and returns to whichever screen launched it.
            case R.id.about_iv_close:
                finish();
                break;

            case R.id.about_tv_privacy:
                startActivity(new Intent(this, PrivacyActivity.class));
                break;

            case R.id.about_iv_face:
                String face = getResources().getString(R.string.face_url);
                // The broad catch turns any exception from starting the viewer into an error toast
                // instead of a crash.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(face)));
                } catch (Exception e) {
                    new CustomToast(this, getResources().getString(R.string.error_occur));
                }
                break;

            case R.id.about_iv_twitter:
                String twitter = getResources().getString(R.string.twitter_url);
                // Same handling as the Facebook branch: a resource URL, with any launch exception
                // shown as a toast.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(twitter)));
                } catch (Exception e) {
                    new CustomToast(this, getResources().getString(R.string.error_occur));
                }
                break;
        }
    }
}
