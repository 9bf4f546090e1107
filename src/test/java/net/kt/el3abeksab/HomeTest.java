/*
 * Tests HomeActivity against the local QuizServer. Each test first stores a session for a newly
 * registered user, then launches Home and waits for it to show the profile. Hearts are read
 * through litHearts, which counts the heart images drawn from heart_on. Server state is set up or
 * checked by posting straight to the server, and the failure cases use AppTest's helpers to stop
 * the server or make ad loads fail.
 */
package net.kt.el3abeksab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Base64;

import net.kt.el3abeksab.activities.HomeActivity;
import net.kt.el3abeksab.activities.LogOrRegActivity;
import net.kt.el3abeksab.activities.QuestionsActivity;
import net.kt.el3abeksab.messages.MessagesActivity;

import org.json.JSONObject;
import org.junit.Test;

/** The Home profile, more lives through the rewarded ad, and a start with no lives. */
public class HomeTest extends AppTest {

    static String text(HomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    /** The number of lit hearts, after checking that five are drawn. */
    static int litHearts(HomeActivity home) {
        // Each heart is identified by the resource its drawable was created from, read through the
        // Robolectric shadow.
        LinearLayout hearts = home.findViewById(R.id.home_lifes);
        assertEquals(5, hearts.getChildCount());
        int lit = 0;
        for (int i = 0; i < 5; i++) {
            int drawn = shadowOf(((ImageView) hearts.getChildAt(i)).getDrawable()).getCreatedFromResId();
            lit += drawn == R.drawable.heart_on ? 1 : 0;
        }
        return lit;
    }

    static HomeActivity home() {
        HomeActivity home = launch(HomeActivity.class);
        // The test treats a non-empty user name as the sign that Home has shown the profile reply.
        waitUntil(() -> text(home, R.id.home_tv_username).length() > 0);
        return home;
    }

    @Test
    public void homeShowsTheProfileWithHeartsAndPicture() throws Exception {
        session("Salma");
        // Any readable image serves as the upload; the path is relative to the working directory
        // of the test run.
        byte[] picture = java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("src/main/res/drawable/heart_on.png"));
        post("changepic", "id", pref().getUserId(), "api_token", pref().getApiToken(),
                "image", Base64.getEncoder().encodeToString(picture));

        HomeActivity home = home();
        assertEquals("Salma", text(home, R.id.home_tv_username));
        // A new user starts with a balance of 0 and three lit hearts.
        assertEquals(app.getString(R.string.balance) + "0", text(home, R.id.home_tv_balance));
        assertTrue(text(home, R.id.home_tv_message).contains("Salma"));
        assertEquals(3, litHearts(home));
        ImageView photo = home.findViewById(R.id.home_iv_profilepic);
        // Picasso loads off the main thread, so the test waits until the placeholder has been
        // replaced.
        waitUntil(() -> photo.getDrawable() != null
                && shadowOf(photo.getDrawable()).getCreatedFromResId() != R.drawable.profile_pic);
    }

    @Test
    public void aDroppedTokenSendsTheUserToTheLauncher() throws Exception {
        session("Omar");
        // A token the server does not know makes Home log out: it finishes, opens LogOrRegActivity
        // and resets the token to "0".
        pref().setApiToken("stale");
        HomeActivity home = launch(HomeActivity.class);
        waitUntil(home::isFinishing);
        assertEquals(LogOrRegActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("0", pref().getApiToken());
    }

    @Test
    public void aNetworkFailureAsksTryAgainOrExit() throws Exception {
        session("Omar");
        withServerDown(() -> {
            HomeActivity home = launch(HomeActivity.class);
            waitForDialog();
            assertEquals(app.getString(R.string.network_issue), dialogText());
            // The negative button of the network dialog exits by finishing Home.
            clickDialog(DialogInterface.BUTTON_NEGATIVE);
            assertTrue(home.isFinishing());
        });
    }

    @Test
    public void getMoreShowsTheRewardedAdWhoseRewardAddsALife() throws Exception {
        session("Hoda");
        HomeActivity home = home();
        home.findViewById(R.id.home_tv_get_more).performClick();
        // The earned reward lights a fourth heart, and the server's own profile confirms the count
        // of 4.
        waitUntil(() -> litHearts(home) == 4);
        JSONObject profile = new JSONObject(post("profile", "id", pref().getUserId(), "api_token", pref().getApiToken()));
        assertEquals("4", profile.getJSONArray("user").getJSONObject(0).getString("lifecount"));
    }

    @Test
    public void whenAdsFailGetMoreGivesTheScreenBackAndMessagesStillOpen() throws Exception {
        session("Hoda");
        withAdsFailing(() -> {
            HomeActivity home = home();
            home.findViewById(R.id.home_tv_get_more).performClick();
            // With the ad failing, Home must show the start button again and close its loading
            // dialog, leaving the hearts at three.
            waitUntil(() -> home.findViewById(R.id.home_start).getVisibility() == View.VISIBLE && !dialog().isShowing());
            assertEquals(3, litHearts(home));
            home.findViewById(R.id.home_iv_message).performClick();
            // peekNextStartedActivity waits without consuming the intent, so nextStarted below
            // still returns it.
            waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
            assertEquals(MessagesActivity.class.getName(), nextStarted().getComponent().getClassName());
        });
    }

    @Test
    public void startWithNoLivesIsRefused() throws Exception {
        session("Hoda");
        for (String[] question : quizserver.QuizServer.QUESTIONS) {
            // (right + 1) % 4 is always a different index, e.g. right 3 gives 0, so every question
            // is answered wrong and no lit hearts remain.
            String wrong = String.valueOf((Integer.parseInt(question[6]) + 1) % 4);
            post("questions", "id", pref().getUserId(), "api_token", pref().getApiToken(), "qusetion", question[0], "answer", wrong);
        }
        HomeActivity home = home();
        assertEquals(0, litHearts(home));
        home.findViewById(R.id.home_start).performClick();
        // The refusal dialog appears on the click itself, with no wait.
        assertEquals(app.getString(R.string.noMoreLifes), dialogText());
        assertNotEquals(QuestionsActivity.class.getName(), String.valueOf(nextStarted()));
    }
}
