/*
 * Drives the messages, winners, info-category, about, contact and text screens through Robolectric
 * against the local quiz server set up in AppTest, covering both normal and failure paths. Each
 * test seeds state with session or post, launches an activity, and pumps the main looper with
 * waitUntil until network replies or image loads land. It then inspects views, toasts, dialogs and
 * started intents. Failure cases run inside withServerDown, withServerReplying or withAdsFailing,
 * which bring back an empty server or working ads afterwards, so data created before such a block
 * is gone after it.
 */
package net.kt.el3abeksab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Base64;

import net.kt.el3abeksab.activities.AboutUsActivity;
import net.kt.el3abeksab.activities.ContactUsActivity;
import net.kt.el3abeksab.activities.ForgetPassActivity;
import net.kt.el3abeksab.activities.GameRulesActivity;
import net.kt.el3abeksab.activities.HomeActivity;
import net.kt.el3abeksab.activities.HowToPlayActivity;
import net.kt.el3abeksab.activities.InfoTypesActivity;
import net.kt.el3abeksab.activities.PrivacyActivity;
import net.kt.el3abeksab.activities.ShowInfoActivity;
import net.kt.el3abeksab.messages.MessagesActivity;
import net.kt.el3abeksab.winners.WinnersActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Messages, winners, info categories, about, contact us and the text screens. */
public class ScreensTest extends AppTest {

    /**
     * Casts to TextView, so an EditText works too because it extends TextView; any other view
     * throws ClassCastException.
     */
    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * Covers the chat flow end to end: the home icon starts MessagesActivity, and a fresh chat
     * holds exactly one admin bubble. A blank message is refused with a toast, while a real one
     * makes the screen finish and restart itself with the sent text shown as a user bubble.
     */
    @Test
    public void messagesAreReachedThroughTheAdAndShowTheChatAndSendMessages() throws Exception {
        session("Samy");
        HomeActivity home = HomeTest.home();
        home.findViewById(R.id.home_iv_message).performClick();
        // Under Robolectric the click only records the intent, so the activity is built by hand on
        // the next line.
        assertEquals(MessagesActivity.class.getName(), nextStarted().getComponent().getClassName());

        MessagesActivity chat = launch(MessagesActivity.class);
        LinearLayout bubbles = chat.findViewById(R.id.messages_ll_messages_container);
        // The chat loads asynchronously, so the looper is pumped until the single expected bubble
        // exists.
        waitUntil(() -> bubbles.getChildCount() == 1);
        assertEquals("اكتب رسالة للتواصل معنا", text(bubbles.getChildAt(0).findViewById(R.id.tv_admin_message)));

        ((EditText) chat.findViewById(R.id.message_et)).setText("   ");
        chat.findViewById(R.id.message_btn).performClick();
        assertEquals(app.getString(R.string.please_write_message), ShadowToast.getTextOfLatestToast());

        ((EditText) chat.findViewById(R.id.message_et)).setText("مرحبا");
        chat.findViewById(R.id.message_btn).performClick();
        // A successful send finishes this screen, and the relaunch is built from the intent that
        // the screen started, so the new instance gets the same extras.
        waitUntil(chat::isFinishing);
        MessagesActivity refreshed = Robolectric.buildActivity(MessagesActivity.class, nextStarted()).setup().get();
        LinearLayout shown = refreshed.findViewById(R.id.messages_ll_messages_container);
        // A count of one alone could still match an admin bubble, so the wait also requires a
        // user-message view in that child.
        waitUntil(() -> shown.getChildCount() == 1 && shown.getChildAt(0).findViewById(R.id.tv_user_message) != null);
        assertEquals("مرحبا", text(shown.getChildAt(0).findViewById(R.id.tv_user_message)));
    }

    @Test
    public void aChatEntryWithoutSenderShowsTheIssueDialog() throws Exception {
        session("Samy");
        // Every request gets this body, whose chat entry carries a message and nothing else; the
        // screen must answer it with its own AlertDialog.
        withServerReplying("{\"chat\":[{\"message\":\"hi\"}]}", () -> {
            launch(MessagesActivity.class);
            waitForDialog();
        });
    }

    @Test
    public void winnersListPlayersWithPictureNameAndPoints() throws Exception {
        String name = "Winner" + newPhone();
        session(name);
        String[] first = quizserver.QuizServer.QUESTIONS[0];
        post("questions", "id", pref().getUserId(), "api_token", pref().getApiToken(), "qusetion", first[0], "answer", first[6]);
        // The path is relative, so this test must run with the module directory as its working
        // directory.
        byte[] picture = java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("src/main/res/drawable/ic_we.png"));
        post("changepic", "id", pref().getUserId(), "api_token", pref().getApiToken(), "image", Base64.getEncoder().encodeToString(picture));

        WinnersActivity winners = launch(WinnersActivity.class);
        ListView list = winners.findViewById(R.id.winners_lv);
        waitUntil(() -> list.getAdapter() != null);
        View row = null;
        // Passing a null convertView builds a fresh row for every position, so rows are checked
        // whether or not they would be visible.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View each = list.getAdapter().getView(i, null, list);
            if (name.equals(text(each.findViewById(R.id.winner_tv_name)))) {
                row = each;
            }
        }
        // The label, a space, then the count, for example the points_no string followed by " 1"
        // for the single answer posted above.
        assertEquals(app.getString(R.string.points_no) + " 1", text(row.findViewById(R.id.winner_tv_poinst)));
        ImageView photo = row.findViewById(R.id.winner_iv);
        // The row starts with the profile_pic placeholder; any drawable not created from that
        // resource shows the uploaded picture arrived.
        waitUntil(() -> shadowOf(photo.getDrawable()).getCreatedFromResId() != R.drawable.profile_pic);
    }

    @Test
    public void winnersFailureShowsADialogThatClosesTheScreen() throws Exception {
        // The assertions run inside the block, while no server is reachable; the positive button
        // of the failure dialog must finish the screen.
        withServerDown(() -> {
            WinnersActivity winners = launch(WinnersActivity.class);
            waitForDialog();
            clickDialog(DialogInterface.BUTTON_POSITIVE);
            assertTrue(winners.isFinishing());
        });
    }

    @Test
    public void aSuccessReplyWithoutWinnersShowsADialog() throws Exception {
        // A reply that claims success but carries no winners list must still end in the error
        // dialog.
        withServerReplying("{\"success\":true}", () -> {
            launch(WinnersActivity.class);
            waitForDialog();
        });
    }

    @Test
    public void infoStartOpensTheCategoryWhenTheAdFails() {
        // With every ad load failing, Start must still open a category, with id "8" for the page
        // shown first. The dialog left from the wait must also be dismissed.
        withAdsFailing(() -> {
            InfoTypesActivity types = launch(InfoTypesActivity.class);
            types.findViewById(R.id.questt_tv_start).performClick();
            // Peeks rather than pops, so that nextStarted below still receives this intent.
            waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
            assertEquals("8", nextStarted().getStringExtra("id"));
            assertFalse(dialog().isShowing());
        });
    }

    @Test
    public void infoCarouselDotsFollowThePageAndStartShowsThatCategorysInfo() {
        InfoTypesActivity types = launch(InfoTypesActivity.class);
        ViewPager pager = types.findViewById(R.id.questt_vp);
        LinearLayout dots = types.findViewById(R.id.questt_ll_indicators);
        assertEquals(6, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        assertEquals(6, dots.getChildCount());
        for (int i = 0; i < 6; i++) {
            int drawn = shadowOf(((ImageView) dots.getChildAt(i)).getDrawable()).getCreatedFromResId();
            assertEquals(i == 2 ? R.drawable.active_dots : R.drawable.nonactive_dots, drawn);
        }

        types.findViewById(R.id.questt_tv_start).performClick();
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent show = nextStarted();
        assertEquals("5", show.getStringExtra("id"));
        // Also stores the built screen in shownInfo, which the title check on the next line reads.
        String we = info(show);
        assertEquals("اكواد we", text(shownInfo.findViewById(R.id.show_info_tv_title)));
        assertEquals("رصيدك: *550#\nخدمة العملاء: 111", we);
        assertNotEquals(we, info(new Intent(app, ShowInfoActivity.class).putExtra("id", "8").putExtra("title", "t")));
    }

    /**
     * Holds the last ShowInfoActivity built by info; each call replaces it.
     */
    private ShowInfoActivity shownInfo;

    /**
     * Builds ShowInfoActivity from the intent, waits until the info text becomes visible after its
     * fetch, and returns that text; waitUntil fails after ten seconds if it never shows.
     */
    private String info(Intent intent) {
        shownInfo = Robolectric.buildActivity(ShowInfoActivity.class, intent).setup().get();
        TextView info = shownInfo.findViewById(R.id.show_info_tv_info);
        waitUntil(() -> info.getVisibility() == View.VISIBLE);
        return text(info);
    }

    @Test
    public void aboutShowsTheVersionAndOpensEachLinkAndScreen() {
        AboutUsActivity about = launch(AboutUsActivity.class);
        assertEquals("1.0", text(about.findViewById(R.id.about_tv_version)));
        about.findViewById(R.id.about_tv_rate).performClick();
        assertEquals("market://details?id=net.kt.el3abeksab", nextStarted().getDataString());
        about.findViewById(R.id.about_iv_face).performClick();
        assertEquals(app.getString(R.string.face_url), nextStarted().getDataString());
        about.findViewById(R.id.about_iv_twitter).performClick();
        assertEquals(app.getString(R.string.twitter_url), nextStarted().getDataString());
        // The two arrays pair up by index, so their order and length must stay in step.
        int[] links = {R.id.about_tv_contact, R.id.about_tv_rules, R.id.about_tv_play, R.id.about_tv_privacy};
        Class<?>[] screens = {ContactUsActivity.class, GameRulesActivity.class, HowToPlayActivity.class, PrivacyActivity.class};
        for (int i = 0; i < links.length; i++) {
            about.findViewById(links[i]).performClick();
            assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
        }
        about.findViewById(R.id.about_iv_close).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void rateFallsBackToTheWebStorePageWithoutAStore() {
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=net.kt.el3abeksab"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        shadowOf(app).checkActivities(true);
        launch(AboutUsActivity.class).findViewById(R.id.about_tv_rate).performClick();
        assertEquals(web.getDataString(), nextStarted().getDataString());
    }

    /**
     * Fills the three fields and presses send; validation runs inside the click, so errors are set
     * by the time this returns.
     */
    private static ContactUsActivity contact(String name, String email, String message) {
        ContactUsActivity contact = launch(ContactUsActivity.class);
        ((EditText) contact.findViewById(R.id.contact_et_name)).setText(name);
        ((EditText) contact.findViewById(R.id.contact_et_email)).setText(email);
        ((EditText) contact.findViewById(R.id.contact_et_message)).setText(message);
        contact.findViewById(R.id.contact_btn_send).performClick();
        return contact;
    }

    @Test
    public void contactFlagsEmptyFieldsAndASendClosesTheScreen() {
        // A name of only spaces and an empty email are both flagged, while "hi" passes. No dialog
        // exists, so nothing was sent.
        ContactUsActivity contact = contact("  ", "", "hi");
        assertEquals("الخانة مطلوبة", ((EditText) contact.findViewById(R.id.contact_et_name)).getError());
        assertEquals("الخانة مطلوبة", ((EditText) contact.findViewById(R.id.contact_et_email)).getError());
        assertNull(((EditText) contact.findViewById(R.id.contact_et_message)).getError());
        assertNull(dialog());

        // A valid send produces the success dialog, and its positive button closes the screen.
        contact = contact("Ali", "ali@example.com", "hi");
        waitForDialog();
        assertEquals(app.getString(R.string.send_success), dialogText());
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(contact.isFinishing());
    }

    @Test
    public void aFailedContactSendKeepsTheText() throws Exception {
        // With no server, confirming the failure dialog leaves the screen open with the message
        // text intact for a retry.
        withServerDown(() -> {
            ContactUsActivity contact = contact("Ali", "ali@example.com", "hi");
            waitForDialog();
            clickDialog(DialogInterface.BUTTON_POSITIVE);
            assertFalse(contact.isFinishing());
            assertEquals("hi", text(contact.findViewById(R.id.contact_et_message)));
        });
    }

    /** A text screen shows its spinner until the server's text comes, then the text. */
    private static String textScreen(Class<? extends Activity> screen, int textId, int spinnerId) {
        Activity shown = launch(screen);
        TextView text = shown.findViewById(textId);
        // The spinner must end up INVISIBLE, not GONE, once the text shows.
        waitUntil(() -> text.getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, shown.findViewById(spinnerId).getVisibility());
        return text(text);
    }

    @Test
    public void gameRulesShowTheServersText() {
        // Each text screen is checked only for a fragment expected in the server's text, not the
        // full wording.
        assertTrue(textScreen(GameRulesActivity.class, R.id.grule_tv_rules, R.id.grules_pb_load).contains("16"));
    }

    @Test
    public void howToPlayShowsTheServersText() {
        assertTrue(textScreen(HowToPlayActivity.class, R.id.htp_tv_rules, R.id.htp_pb_load).contains("ابدأ"));
    }

    @Test
    public void privacyShowsTheServersText() {
        assertTrue(textScreen(PrivacyActivity.class, R.id.privacy_tv_rules, R.id.privacy_pb_load).contains("نحفظ"));
    }

    @Test
    public void aTextScreenKeepsItsSpinnerWhileNoTextComes() throws Exception {
        withServerDown(() -> {
            GameRulesActivity rules = launch(GameRulesActivity.class);
            long failed = System.currentTimeMillis() + 500;
            // Each pass of waitUntil advances the looper by 50 ms but sleeps only 10 ms of real
            // time, so roughly half a real second lets several seconds of queued looper work run.
            waitUntil(() -> System.currentTimeMillis() > failed);
            assertEquals(View.VISIBLE, rules.findViewById(R.id.grules_pb_load).getVisibility());
            assertEquals(View.INVISIBLE, rules.findViewById(R.id.grule_tv_rules).getVisibility());
        });
    }

    @Test
    public void forgetPassOpensItsLayout() {
        ForgetPassActivity forget = launch(ForgetPassActivity.class);
        ViewGroup content = forget.findViewById(android.R.id.content);
        assertEquals(3, ((ViewGroup) content.getChildAt(0)).getChildCount());
        assertFalse(forget.isFinishing());
    }
}
