/*
 * Drives the question screen: a question is fetched as soon as the presenter is built, and
 * getQuestions fetches the next one. A received question starts the timer and the music, and a
 * wrong answer stops everything and ends the music. Each outcome callback hides the loading
 * indicator.
 */
package net.kt.el3abeksab.presenters;

import android.content.Context;

import net.kt.el3abeksab.Views.QuestionView;
import net.kt.el3abeksab.interactors.QuestionInteractor;

public class QuestionPresenter implements QuestionInteractor.QuestionListener {
    
    private QuestionView mQuestionView ;
    private Context mContext ;
    
    private QuestionInteractor mInteractor ;
    
    public QuestionPresenter (Context context , QuestionView view ) {
        mContext = context ;
        mQuestionView = view ;
        
        mInteractor = new QuestionInteractor();
        
        // Questions are requested as soon as the presenter is built, with "0" as both the question
        // id and the answer.
        getQuestions("0" , "0");
    }

    public void getQuestions(String questionId , String answerId) {
        // The countdown is stopped before the request, so the timer is halted while the next
        // question loads; loading is shown only after the request is issued.
        mQuestionView.stopTimer();
        mInteractor.getQuestions(mContext , this , questionId , answerId);
        mQuestionView.showLoading();
    }

    @Override
    public void showQuestionAndAnswers(String questionId, String question, String answer1, String answer2
            , String answer3, String answer4) {
        // The timer restarts only once a question has arrived.
        mQuestionView.startTimer();
        mQuestionView.showQuestionAndAnswers(questionId, question, answer1, answer2, answer3 , answer4);
        mQuestionView.startMusic();
        mQuestionView.hideLoading();
    }

    @Override
    public void answerWrong() {
        // A wrong answer calls stopAll before showing the result, then ends the music.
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
