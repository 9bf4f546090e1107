/*
 * Checks the launcher screen's routing: each button opens its own screen, and a stored user id
 * long enough skips straight to home.
 */
package net.kt.el3abeksab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import net.kt.el3abeksab.activities.HomeActivity;
import net.kt.el3abeksab.activities.LogOrRegActivity;
import net.kt.el3abeksab.activities.LoginActivity;
import net.kt.el3abeksab.activities.RegisterActivity;

import org.junit.Test;

public class StartTest extends AppTest {

    @Test
    public void launcherShowsLoginAndRegisterEachOpeningItsScreen() {
        LogOrRegActivity start = launch(LogOrRegActivity.class);
        Button login = start.findViewById(R.id.lor_btn_login);
        Button register = start.findViewById(R.id.lor_btn_register);
        System.out.println("launcher: [" + login.getText() + "] [" + register.getText() + "]");
        assertEquals(app.getString(R.string.login), login.getText().toString());

        login.performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(start.isFinishing());

        launch(LogOrRegActivity.class).findViewById(R.id.lor_btn_register).performClick();
        assertEquals(RegisterActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void onlyAStoredIdLongerThanFiveCharactersGoesStraightHome() {
        pref().setUserId("12345");
        assertTrue(!launch(LogOrRegActivity.class).isFinishing());

        pref().setUserId("123456");
        LogOrRegActivity start = launch(LogOrRegActivity.class);
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(start.isFinishing());
    }
}
