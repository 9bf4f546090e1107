/*
 * Quiz screen: it shows one question with four answers at a time, runs a countdown for each
 * question, and sends the chosen answer index with the question id to QuestionPresenter. The
 * presenter drives the screen back through the QuestionView methods: it decides when to show the
 * next question, mark an answer wrong, start or stop the timer and music, or report that no
 * questions are left. The field btnAnswerNo ties a click to the later colouring calls, and
 * questionId ties the question on screen to the answer sent. Each finish() call in this class
 * comes after the load-user-data flag is set in SharedPref.
 */
package net.kt.el3abeksab.activities;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import net.kt.el3abeksab.R;
import net.kt.el3abeksab.Views.QuestionView;
import net.kt.el3abeksab.helper.Config;
import net.kt.el3abeksab.helper.DialogLoading;
import net.kt.el3abeksab.helper.DialogTextDismiss;
import net.kt.el3abeksab.helper.SharedPref;
import net.kt.el3abeksab.presenters.QuestionPresenter;

public class QuestionsActivity extends AppCompatActivity implements View.OnClickListener, QuestionView, DialogTextDismiss.DialogTextDismissListener {

    /**
     * Id of the question on screen. showQuestionAndAnswers sets it, and it is sent back with the
     * answer. It is null until the first question arrives.
     */
    String questionId;
    MediaPlayer mPlayer;
    ImageView ivClose;
    QuestionPresenter mPresenter;
    Button btnAnswer1, btnAnswer2, btnAnswer3, btnAnswer4;
    TextView tvQuest, tvQuestNo, tvTimer, tvTitle, tvTheQuestion;
    View viewContainer;
    ProgressBar pbTimer;
    /**
     * btnAnswerNo holds the 0-based index of the last pressed answer. Its start value 10 matches
     * no case, so the colour switches do nothing before the first click. questionNo counts the
     * questions shown so far, starting at 0.
     */
    int btnAnswerNo = 10, questionNo = 0;
    DialogLoading mDialogLoading;
    CountDownTimer mDownTimer;
    ImageView[] ivDots;
    LinearLayout llDots;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_questions);
        // init must run before initializeTimer, because initializeTimer reads pbTimer.
        init();
        initializeTimer();
        mDialogLoading = new DialogLoading(this, this);
        mPresenter = new QuestionPresenter(this, this);
    }

    private void init() {
        // MediaPlayer.create returns a prepared player, so startMusic can call start directly.
        mPlayer = MediaPlayer.create(this, R.raw.paw);
        viewContainer = findViewById(R.id.questions_view_container);
        tvQuest = findViewById(R.id.quest_tv_quest);
        tvQuestNo = findViewById(R.id.quest_tv_quest_no);
        tvTitle = findViewById(R.id.quest_tv_title);
        tvTimer = findViewById(R.id.quest_tv_timer);
        ivClose = findViewById(R.id.quest_iv_close);
        pbTimer = findViewById(R.id.quest_pb_timer);
        llDots = findViewById(R.id.quest_ll_dots);
        btnAnswer1 = findViewById(R.id.quest_btn_answer1);
        btnAnswer2 = findViewById(R.id.quest_btn_answer2);
        btnAnswer3 = findViewById(R.id.quest_btn_answer3);
        btnAnswer4 = findViewById(R.id.quest_btn_answer4);
        tvTheQuestion = findViewById(R.id.quest_tv_question);
        ivClose.setOnClickListener(this);
        btnAnswer1.setOnClickListener(this);
        btnAnswer2.setOnClickListener(this);
        btnAnswer3.setOnClickListener(this);
        btnAnswer4.setOnClickListener(this);
    }

    //initializing timer
    public void initializeTimer() {
        // The bar's maximum is in seconds, while the timer counts milliseconds, so each tick
        // converts the time left to whole seconds.
        pbTimer.setMax(Config.QUESTION_TIME_SEC);
        // The timer counts down Config.QUESTION_TIME milliseconds and ticks once a second. It is
        // built once here and reused for every question through startTimer or startAll.
        mDownTimer = new CountDownTimer(Config.QUESTION_TIME, 1000) {
            @Override
            public void onTick(long l) {
                tvTimer.setText(String.valueOf(l / 1000));
                // Progress is the number of elapsed seconds. The cast applies to l before the
                // division. With a maximum of 30 and 12000 ms left, the bar shows 30 - 12 = 18.
                pbTimer.setProgress(Config.QUESTION_TIME_SEC - (int) l / 1000);
            }

            @Override
            public void onFinish() {
                tvTimer.setText("0");
                pbTimer.setProgress(Config.QUESTION_TIME_SEC);
                // Reaching zero ends the round through timeOut.
                timeOut();
            }
        };
    }

    @Override
    public void onClick(View view) {
        // Each answer button stores its index in btnAnswerNo before sending the same index as a
        // string. This lets colorSelectedBtn and showAnswerIsWrong know which button to paint.
        switch (view.getId()) {
            case R.id.quest_btn_answer1:
                btnAnswerNo = 0;
                checkAnswerAndGetNewQuestion(questionId, "0");
                break;

            case R.id.quest_btn_answer2:
                btnAnswerNo = 1;
                checkAnswerAndGetNewQuestion(questionId, "1");
                break;

            case R.id.quest_btn_answer3:
                btnAnswerNo = 2;
                checkAnswerAndGetNewQuestion(questionId, "2");
                break;

            case R.id.quest_btn_answer4:
                btnAnswerNo = 3;
                checkAnswerAndGetNewQuestion(questionId, "3");
                break;

            case R.id.quest_iv_close:
                // Closing the quiz sets the SharedPref flag before finishing, the same step taken
                // on dialog dismissal and on pause.
                new SharedPref(QuestionsActivity.this).setLoadUserData(true);
                finish();
                break;
        }
    }

    @Override
    public void startTimer() {
        mDownTimer.start();
    }

    @Override
    public void stopTimer() {
        mDownTimer.cancel();
    }

    @Override
    public void timeOut() {
        viewContainer.setBackground(getResources().getDrawable(R.drawable.question_bk_lose));
        // All four buttons are locked, so no answer can be sent after time runs out. The dialog
        // gets this activity as its listener, so dismissing it ends the screen through
        // whenDismissClicked.
        btnAnswer1.setClickable(false);
        btnAnswer2.setClickable(false);
        btnAnswer3.setClickable(false);
        btnAnswer4.setClickable(false);
        stopTimer();
        endMusic();
        String title = getResources().getString(R.string.notify);
        String msg = getResources().getString(R.string.time_out);
        String buttonText = getResources().getString(R.string.dismiss);
        new DialogTextDismiss(QuestionsActivity.this, this, title, msg, QuestionsActivity.this, buttonText);

    }


    @Override
    public void showQuestionAndAnswers(String questionIdx, String theQuestion,
                                       String answer1, String answer2, String answer3, String answer4) {
        // This must run before btnAnswerNo changes. It clears the highlight on the button chosen
        // for the previous question.
        resetAnswerBackground();
        questionNo++;
        questionId = questionIdx;
        tvQuestNo.setText(String.valueOf(questionNo));
        tvQuest.setText(theQuestion);
        btnAnswer1.setText(answer1);
        btnAnswer2.setText(answer2);
        btnAnswer3.setText(answer3);
        btnAnswer4.setText(answer4);
        // Redraws one dot per question shown so far, so the third question gives three dots.
        setActiveIndicators(questionNo);
    }

    @Override
    public void checkAnswerAndGetNewQuestion(String questionIdx, String answerNo) {
        // The same presenter call submits this answer and asks for the next question. The
        // presenter then calls back with a new question, a wrong-answer result or an error.
        mPresenter.getQuestions(questionIdx, answerNo);
    }

    private void resetAnswerBackground() {
        switch (btnAnswerNo) {
            case 0:
                // Resetting sets a drawable back, while the colouring methods set a plain colour.
                // Restoring the drawable is what removes the green or red highlight.
                btnAnswer1.setBackground(getResources().getDrawable(R.drawable.bk_rad_small_transparent));
                break;
            case 1:
                btnAnswer2.setBackground(getResources().getDrawable(R.drawable.bk_rad_small_transparent));
                break;
            case 2:
                btnAnswer3.setBackground(getResources().getDrawable(R.drawable.bk_rad_small_transparent));
                break;
            case 3:
                btnAnswer4.setBackground(getResources().getDrawable(R.drawable.bk_rad_small_transparent));
                break;
        }

    }

    /**
     * Paints the button at btnAnswerNo green. The presenter calls this; nothing in this class
     * does.
     */
    @Override
    public void colorSelectedBtn() {
        switch (btnAnswerNo) {
            case 0:
                btnAnswer1.setBackgroundColor(getResources().getColor(R.color.transparent_green));
                break;
            case 1:
                btnAnswer2.setBackgroundColor(getResources().getColor(R.color.transparent_green));
                break;
            case 2:
                btnAnswer3.setBackgroundColor(getResources().getColor(R.color.transparent_green));
                break;
            case 3:
                btnAnswer4.setBackgroundColor(getResources().getColor(R.color.transparent_green));
                break;
        }
    }

    @Override
    public void showAnswerIsWrong() {
        // Paints the chosen button red and switches the whole container to the losing background.
        // The dialog's dismissal closes the screen, and stopAll halts the timer and locks the
        // buttons.
        switch (btnAnswerNo) {
            case 0:
                btnAnswer1.setBackgroundColor(getResources().getColor(R.color.transparent_red));
                break;
            case 1:
                btnAnswer2.setBackgroundColor(getResources().getColor(R.color.transparent_red));
                break;
            case 2:
                btnAnswer3.setBackgroundColor(getResources().getColor(R.color.transparent_red));
                break;
            case 3:
                btnAnswer4.setBackgroundColor(getResources().getColor(R.color.transparent_red));
                break;
        }
        viewContainer.setBackground(getResources().getDrawable(R.drawable.question_bk_lose));
        String title = getResources().getString(R.string.sad);
        String msg = getResources().getString(R.string.answer_wrong);
        String buttonText = getResources().getString(R.string.back_to_home);
        new DialogTextDismiss(QuestionsActivity.this, this, title, msg, QuestionsActivity.this, buttonText);
        stopAll();
    }

    @Override
    public void showLoading() {
        mDialogLoading.showDialog();
    }

    @Override
    public void hideLoading() {
        mDialogLoading.dismissDialog();
    }

    @Override
    public void startMusic() {
        SharedPref mShared = new SharedPref(QuestionsActivity.this);
        // The stored music setting is read on every call, and the sound plays only when that
        // setting is true.
        if (mShared.getMusicStatue())
            mPlayer.start();
    }

    @Override
    public void endMusic() {
        SharedPref mShared = new SharedPref(QuestionsActivity.this);
        // Stopping is skipped in the same way when the music setting is false.
        if (mShared.getMusicStatue())
            mPlayer.stop();
    }

    @Override
    public void showUserAnswerAllQuestions() {
        String title = getResources().getString(R.string.notify);
        String msg = getResources().getString(R.string.all_available_questions);
        String buttonText = getResources().getString(R.string.back_to_home);
        new DialogTextDismiss(QuestionsActivity.this, this, title, msg, QuestionsActivity.this, buttonText);
    }

    @Override
    public void setActiveIndicators(int numberOfItems) {
        // Old dots are removed first so that repeated calls do not stack. One params object with
        // 8-pixel side margins is shared by every dot.
        llDots.removeAllViews();
        ivDots = new ImageView[numberOfItems];
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(8, 0, 8, 0);

        for (int i = 0; i < numberOfItems; i++) {
            ivDots[i] = new ImageView(QuestionsActivity.this);
            // Dots with an index below questionNo get the active image, and the others get the
            // inactive one.
            if (i < questionNo) {
                ivDots[i].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(),
                        R.drawable.active_dots));
            } else {
                ivDots[i].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(),
                        R.drawable.nonactive_dots));
            }
            llDots.addView(ivDots[i], params);
        }
    }

    @Override
    public void showNetworkIssue() {
        String title = getResources().getString(R.string.notify);
        String msg = getResources().getString(R.string.network_issue);
        String buttonText = getResources().getString(R.string.dismiss);
        new DialogTextDismiss(QuestionsActivity.this, this, title, msg, QuestionsActivity.this, buttonText);
    }

    @Override
    public void showFailToGetQuestion() {
        String title = getResources().getString(R.string.notify);
        String msg = getResources().getString(R.string.error_occur);
        String buttonText = getResources().getString(R.string.dismiss);
        new DialogTextDismiss(QuestionsActivity.this, this, title, msg, QuestionsActivity.this, buttonText);
    }

    @Override
    public void stopAll() {
        // The same timer object that startAll restarts is cancelled here. Calling start on a
        // cancelled CountDownTimer begins again from the full QUESTION_TIME.
        mDownTimer.cancel();
        btnAnswer1.setClickable(false);
        btnAnswer2.setClickable(false);
        btnAnswer3.setClickable(false);
        btnAnswer4.setClickable(false);
    }

    @Override
    public void startAll() {
        mDownTimer.start();
        btnAnswer1.setClickable(true);
        btnAnswer2.setClickable(true);
        btnAnswer3.setClickable(true);
        btnAnswer4.setClickable(true);
    }

    @Override
    public void hideAll() {
        // INVISIBLE is used so the hidden views still keep the layout's size.
        pbTimer.setVisibility(View.INVISIBLE);
        tvQuest.setVisibility(View.INVISIBLE);
        tvQuestNo.setVisibility(View.INVISIBLE);
        tvTheQuestion.setVisibility(View.INVISIBLE);
        tvTimer.setVisibility(View.INVISIBLE);
        btnAnswer1.setVisibility(View.INVISIBLE);
        btnAnswer2.setVisibility(View.INVISIBLE);
        btnAnswer3.setVisibility(View.INVISIBLE);
        btnAnswer4.setVisibility(View.INVISIBLE);
    }

    @Override
    public void whenDismissClicked(Boolean isDismissed) {
        // Every dialog in this class registers this activity as its listener, so any dismissal
        // lands here. The Boolean argument is not read.
        SharedPref mShared = new SharedPref(QuestionsActivity.this);
        mShared.setLoadUserData(true);
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any pause ends the quiz: the timer is cancelled, the loading dialog is dismissed, the
        // flag is set and the activity finishes. Coming back never resumes a question.
        mDownTimer.cancel();
        mDialogLoading.dismissDialog();
        SharedPref mShared = new SharedPref(QuestionsActivity.this);
        mShared.setLoadUserData(true);
        finish();
        endMusic();
    }
}
