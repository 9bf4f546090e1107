/*
 * Exercises the profile settings screen against the quiz server. It checks that the stored name
 * and phone are shown, that a picked picture is uploaded, and that passwords are checked and
 * changed. It also covers turning music off, going back and logging out. Tests seed a session
 * first, then check results on the server through post and in SharedPref through pref().
 */
package net.kt.el3abeksab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import net.kt.el3abeksab.activities.HomeActivity;
import net.kt.el3abeksab.activities.LogOrRegActivity;
import net.kt.el3abeksab.activities.QuestionsActivity;
import net.kt.el3abeksab.activities.SettingActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** Profile settings. */
public class SettingTest extends AppTest {

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void settingsShowTheProfileAndUploadAPickedPictureThatHomeShows() throws Exception {
        String phone = session("Rana");
        HomeActivity home = HomeTest.home();
        home.findViewById(R.id.home_iv_go_profile).performClick();
        assertEquals(SettingActivity.class.getName(), nextStarted().getComponent().getClassName());
        SettingActivity setting = launch(SettingActivity.class);
        assertEquals("Rana", text(setting, R.id.setting_tv_name));
        assertEquals(phone, text(setting, R.id.setting_tv_phone));

        setting.findViewById(R.id.setting_iv_profile).performClick();
        Intent pick = shadowOf(setting).getNextStartedActivityForResult().intent;
        assertEquals("image/*", pick.getType());
        Uri picked = Uri.parse("content://pictures/1");
        byte[] picture = Files.readAllBytes(Paths.get("src/main/res/drawable/ic_oran.png"));
        // The supplier builds a new stream over the same bytes each time, so the picture can be
        // opened more than once.
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(picture));
        shadowOf(setting).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        // clickDialog also idles the looper, so the upload starts before the toast wait.
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        waitUntil(() -> app.getString(R.string.pic_changed).equals(ShadowToast.getTextOfLatestToast()));

        String image = new JSONObject(post("profile", "id", pref().getUserId(), "api_token", pref().getApiToken()))
                .getJSONArray("user").getJSONObject(0).getString("image");
        assertNotEquals("", image);
        ImageView shown = HomeTest.home().findViewById(R.id.home_iv_profilepic);
        waitUntil(() -> shadowOf(shown.getDrawable()).getCreatedFromResId() != R.drawable.profile_pic);
        assertEquals(image, pref().getUserImageUrl());
    }

    @Test
    public void passwordChangeChecksLengthAndMatchThenChangesItOnTheServer() throws Exception {
        String phone = session("Rana");
        SettingActivity setting = launch(SettingActivity.class);
        EditText pass = setting.findViewById(R.id.setting_et_new_pass);
        EditText confirm = setting.findViewById(R.id.setting_et_confirm_pass);

        pass.setText("abc");
        confirm.setText("abc");
        setting.findViewById(R.id.setting_btn_change_pass).performClick();
        assertEquals(app.getString(R.string.pass_small), pass.getError());

        pass.setText("newpass1");
        confirm.setText("newpass2");
        setting.findViewById(R.id.setting_btn_change_pass).performClick();
        assertEquals(app.getString(R.string.pass_not_match), confirm.getError());

        confirm.setText("newpass1");
        setting.findViewById(R.id.setting_btn_change_pass).performClick();
        waitUntil(() -> "newpass1".equals(pref().getPassword()));
        assertEquals(app.getString(R.string.pass_changed), ShadowToast.getTextOfLatestToast());
        assertTrue(post("login", "phone", phone, "password", "newpass1").contains("api_token"));

        // The fields still hold the accepted password, so only the bad token makes this request
        // fail with the error dialog.
        pref().setApiToken("stale");
        setting.findViewById(R.id.setting_btn_change_pass).performClick();
        waitForDialog();
        assertEquals(app.getString(R.string.error_occur), dialogText());
    }

    @Test
    public void musicOffSilencesTheRoundAndLogOutLandsOnTheLauncher() throws Exception {
        session("Rana");
        SettingActivity setting = launch(SettingActivity.class);
        Switch music = setting.findViewById(R.id.setting_sw_music);
        assertTrue(music.isChecked());
        music.setChecked(false);
        QuestionsActivity round = RoundTest.round(1);
        assertNotEquals(ShadowMediaPlayer.State.STARTED, RoundTest.music(round));

        setting.onBackPressed();
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        setting = launch(SettingActivity.class);
        setting.findViewById(R.id.setting_tv_logout).performClick();
        assertEquals(LogOrRegActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(setting.isFinishing());
        assertEquals("0", pref().getUserId());
    }
}
