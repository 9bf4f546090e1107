package net.kt.el3abeksab.presenters;

import android.content.Context;

import net.kt.el3abeksab.Views.QuestionView;
import net.kt.el3abeksab.interactors.QuestionInteractor;

public class QuestionPresenter implements QuestionInteractor.QuestionListener {
    
    private QuestionView mQuestionView ;
    private Context mContext ;
    
    private QuestionInteractor mInteractor ;
    
    public QuestionPresenter (Context any , QuestionView any2 ) {
        mContext = any ;
        mQuestionView = any2 ;
        
        mInteractor = new QuestionInteractor();
        
        // Questions are requested as soon as the presenter is built, with "0" as both the id and
        // the token.
        getQuestions("0" , "0");
    }

    public void getQuestions(String userId , String userToken) {
        // The timer is stopped while the next question loads. showQuestionAndAnswers starts it
        // again.
        mQuestionView.stopTimer();
        mInteractor.getQuestions(mContext , this , userId , userToken);
        mQuestionView.showLoading();
    }

    @Override
    public void showQuestionAndAnswers(String question, String answer1, String answer2, String answer3
            , String correctAnswer, String image) {
        // The timer starts before the question is shown, then music starts, and loading is hidden
        // last.
        mQuestionView.startTimer();
        mQuestionView.showQuestionAndAnswers(question, answer1, answer2, answer3, correctAnswer , image);
        mQuestionView.startMusic();
        mQuestionView.hideLoading();
    }

    @Override
    public void answerWrong() {
        // A wrong answer stops everything on the view before the message is shown and the music
        // ends.
        mQuestionView.stopAll();
        mQuestionView.hideLoading();
        mQuestionView.showAnswerIsWrong();
        mQuestionView.endMusic();
    }

    @Override
    public void faildToGetQuestions() {
        mQuestionView.hideLoading();
        mQuestionView.showFailToGetQuestion();
        mQuestionView.endMusic();
    }

    @Override
    public void networkIssue() {
        mQuestionView.hideLoading();
        mQuestionView.showNetworkIssue();
    }

    @Override
    public void userAnswerAllQuestions() {
        mQuestionView.hideLoading();
        mQuestionView.showUserAnswerAllQuestions();
    }
    
}
