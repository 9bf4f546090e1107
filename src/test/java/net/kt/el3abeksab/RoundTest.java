/*
 * Plays rounds in QuestionsActivity against the local QuizServer, whose QUESTIONS table the test
 * also reads: index 1 holds the question text and index 6 the right answer's index. round and
 * waitFor wait on the question-number view, and music reads the activity's player state by
 * reflection. The first test keeps Home's controller, so Home can be sent to the background during
 * the round and brought back to check that it reloads.
 */
package net.kt.el3abeksab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.time.Duration;

import net.kt.el3abeksab.activities.HomeActivity;
import net.kt.el3abeksab.activities.QuestionsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import quizserver.QuizServer;

/** A round: questions one by one until a wrong answer, the last question or the time runs out. */
public class RoundTest extends AppTest {
    /**
     * Button order matches answer indices 0 to 3, so ANSWERS[i] is the button for answer i.
     */
    static final int[] ANSWERS = {R.id.quest_btn_answer1, R.id.quest_btn_answer2, R.id.quest_btn_answer3, R.id.quest_btn_answer4};

    static QuestionsActivity round(int number) {
        QuestionsActivity round = launch(QuestionsActivity.class);
        waitFor(round, number);
        return round;
    }

    static void waitFor(QuestionsActivity round, int number) {
        waitUntil(() -> String.valueOf(number).equals(((TextView) round.findViewById(R.id.quest_tv_quest_no)).getText().toString()));
    }

    /** The index of the right answer to the question shown, from the stand-in's questions. */
    static int right(QuestionsActivity round) {
        String shown = ((TextView) round.findViewById(R.id.quest_tv_quest)).getText().toString();
        for (String[] question : QuizServer.QUESTIONS) {
            if (question[1].equals(shown)) {
                return Integer.parseInt(question[6]);
            }
        }
        // A shown text missing from the table means the screen and the server disagree, so the
        // test fails here.
        throw new AssertionError("unknown question " + shown);
    }

    static ShadowMediaPlayer.State music(QuestionsActivity round) throws Exception {
        // mPlayer is private, so reflection reads it to get the player's shadow state.
        java.lang.reflect.Field player = QuestionsActivity.class.getDeclaredField("mPlayer");
        player.setAccessible(true);
        return shadowOf((MediaPlayer) player.get(round)).getState();
    }

    @Test
    public void aRoundGoesOnWhileRightAndEndsOnAWrongAnswerThenHomeReloads() throws Exception {
        session("Nour");
        ActivityController<HomeActivity> homeController = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = homeController.get();
        waitUntil(() -> HomeTest.litHearts(home) == 3);
        home.findViewById(R.id.home_start).performClick();
        assertEquals(QuestionsActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Pausing and stopping Home imitates it going behind the round.
        homeController.pause().stop();

        QuestionsActivity round = round(1);
        for (int id : ANSWERS) {
            assertFalse(((Button) round.findViewById(id)).getText().toString().isEmpty());
        }
        assertEquals(ShadowMediaPlayer.State.STARTED, music(round));
        round.findViewById(ANSWERS[right(round)]).performClick();
        waitFor(round, 2);
        LinearLayout dots = round.findViewById(R.id.quest_ll_dots);
        // After one right answer, question 2 shows with two dots, both drawn active.
        assertEquals(2, dots.getChildCount());
        for (int i = 0; i < 2; i++) {
            assertEquals(R.drawable.active_dots, shadowOf(((ImageView) dots.getChildAt(i)).getDrawable()).getCreatedFromResId());
        }

        // Picks the next index round, e.g. right 2 gives 3 and right 3 gives 0, so it never equals
        // the right one.
        int wrong = (right(round) + 1) % 4;
        round.findViewById(ANSWERS[wrong]).performClick();
        waitForDialog();
        assertEquals(app.getString(R.string.answer_wrong), dialogText());
        // The wrongly chosen button is tinted transparent_red.
        assertEquals(app.getColor(R.color.transparent_red), ((ColorDrawable) round.findViewById(ANSWERS[wrong]).getBackground()).getColor());
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(round.isFinishing());

        // Back on screen, Home reloads: one wrong answer cost a heart, from 3 to 2, and one right
        // answer raised the balance to 1.
        homeController.restart().start().resume();
        waitUntil(() -> HomeTest.litHearts(home) == 2);
        assertEquals(app.getString(R.string.balance) + "1", HomeTest.text(home, R.id.home_tv_balance));
    }

    @Test
    public void answeringTheLastQuestionEndsWithAllAnswered() throws Exception {
        session("Nour");
        // Answers all questions but the last one correctly beforehand, so round 1 shows the only
        // one left and answering it ends the round.
        for (int i = 0; i < QuizServer.QUESTIONS.length - 1; i++) {
            String[] question = QuizServer.QUESTIONS[i];
            post("questions", "id", pref().getUserId(), "api_token", pref().getApiToken(), "qusetion", question[0], "answer", question[6]);
        }
        QuestionsActivity round = round(1);
        round.findViewById(ANSWERS[right(round)]).performClick();
        waitForDialog();
        assertEquals(app.getString(R.string.all_available_questions), dialogText());
    }

    @Test
    public void sixteenSecondsWithoutAnAnswerEndTheRound() throws Exception {
        session("Nour");
        QuestionsActivity round = round(1);
        // Advancing the main looper by 17 seconds runs the round timer past its end without any
        // real wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(17));
        assertEquals(app.getString(R.string.time_out), dialogText());
        assertEquals("0", ((TextView) round.findViewById(R.id.quest_tv_timer)).getText().toString());
        // Once time is out, the timer reads 0 and the answer buttons no longer take clicks.
        assertFalse(round.findViewById(ANSWERS[0]).isClickable());
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(round.isFinishing());
        // The round ends with SharedPref's load-user-data flag set.
        assertTrue(pref().getLoadUserData());
    }
}
