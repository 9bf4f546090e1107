/*
 * Drives the register and log-in screens under Robolectric against the local QuizServer set up in
 * AppTest. The register and login helpers each launch a fresh activity, fill its fields and click
 * the button. They return the screen so a test can read field errors, wait for it to finish or
 * wait for a dialog. Outcomes are checked through SharedPref, the next started activity and the
 * latest dialog.
 */
package net.kt.el3abeksab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import net.kt.el3abeksab.activities.HomeActivity;
import net.kt.el3abeksab.activities.LogOrRegActivity;
import net.kt.el3abeksab.activities.LoginActivity;
import net.kt.el3abeksab.activities.RegisterActivity;

import org.junit.Test;

/** Register and log in. */
public class AccountTest extends AppTest {

    /**
     * Clicking sends the request at once when the fields pass, so callers wait on the returned
     * screen rather than on this helper.
     */
    private RegisterActivity register(String name, String phone, String pass) {
        RegisterActivity screen = launch(RegisterActivity.class);
        type(screen, R.id.register_et_name, name);
        type(screen, R.id.register_et_username, phone);
        type(screen, R.id.register_et_pass, pass);
        screen.findViewById(R.id.register_btn).performClick();
        return screen;
    }

    private LoginActivity login(String phone, String pass) {
        LoginActivity screen = launch(LoginActivity.class);
        type(screen, R.id.login_et_username, phone);
        type(screen, R.id.login_et_pass, pass);
        screen.findViewById(R.id.login_btn_enter).performClick();
        return screen;
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * getError is null for a field that passed validation, which the tests use to tell accepted
     * fields from flagged ones.
     */
    private static CharSequence error(Activity screen, int id) {
        return ((EditText) screen.findViewById(id)).getError();
    }

    /**
     * Counts live threads whose class is in the Volley package, such as its dispatchers, to show
     * whether a request queue has shut down.
     */
    static long volleyThreads() {
        return Thread.getAllStackTraces().keySet().stream()
                .filter(thread -> thread.getClass().getName().startsWith("com.android.volley.")).count();
    }

    @Test
    public void registerStoresTheSessionAndOpensHome() {
        long threadsBefore = volleyThreads();
        RegisterActivity screen = register("Mona", newPhone(), "secret1");
        waitUntil(screen::isFinishing);
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        // An id and a token longer than five characters rule out the "0" that marks no session.
        assertTrue(pref().getUserId().length() > 5);
        assertTrue(pref().getApiToken().length() > 5);
        // Registration must leave no more Volley threads than there were before it, so its queue
        // must be stopped once the reply is handled.
        waitUntil(() -> volleyThreads() <= threadsBefore);
    }

    @Test
    public void registerFlagsEachBadFieldAndSendsNothing() {
        // Name "M", an empty phone and "1234" are all flagged, and no dialog shows, not even the
        // loading one. With "Mo" and "12345" the name and password pass, so two-character names
        // and five-character passwords are accepted.
        RegisterActivity screen = register("M", "", "1234");
        assertEquals(app.getString(R.string.right_name), error(screen, R.id.register_et_name));
        assertEquals(app.getString(R.string.right_userName), error(screen, R.id.register_et_username));
        assertEquals(app.getString(R.string.right_pass), error(screen, R.id.register_et_pass));
        assertNull(dialog());

        screen = register("Mo", "0101", "12345");
        assertNull(error(screen, R.id.register_et_name));
        assertNull(error(screen, R.id.register_et_pass));
    }

    @Test
    public void registeringAPhoneTwiceShowsAlreadyRegistered() throws Exception {
        String phone = newPhone();
        // Registering the phone directly first makes the screen's attempt a duplicate.
        post("register", "name", "Ali", "phone", phone, "password", "secret1");
        RegisterActivity screen = register("Ali", phone, "secret1");
        waitForDialog();
        assertEquals(app.getString(R.string.already_registered), dialogText());
        assertTrue(!screen.isFinishing());
        // The id stays at "0", so the refused attempt stored no session.
        assertEquals("0", pref().getUserId());
    }

    @Test
    public void registerWithNoServerShowsTheNetworkDialog() throws Exception {
        withServerDown(() -> {
            register("Ali", newPhone(), "secret1");
            waitForDialog();
            assertEquals(app.getString(R.string.network_issue), dialogText());
        });
    }

    @Test
    public void loginWithTheRightPasswordStoresTheSessionAndOpensHome() throws Exception {
        String phone = newPhone();
        post("register", "name", "Ali", "phone", phone, "password", "secret1");
        LoginActivity screen = login(phone, "secret1");
        waitUntil(screen::isFinishing);
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(pref().getUserId().length() > 5);
    }

    @Test
    public void loginFlagsBadFieldsAndAWrongPassword() throws Exception {
        LoginActivity screen = login("", "1234");
        assertEquals(app.getString(R.string.right_userName), error(screen, R.id.login_et_username));
        assertEquals(app.getString(R.string.right_pass), error(screen, R.id.login_et_pass));
        assertNull(dialog());

        String phone = newPhone();
        post("register", "name", "Ali", "phone", phone, "password", "secret1");
        screen = login(phone, "secret2");
        waitForDialog();
        assertEquals(app.getString(R.string.phone_or_pass_wrong), dialogText());
        assertEquals("0", pref().getUserId());
        assertTrue(!screen.isFinishing());
    }

    @Test
    public void backFromLoginReturnsToTheLauncher() {
        LoginActivity screen = launch(LoginActivity.class);
        screen.onBackPressed();
        assertEquals(LogOrRegActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
