package net.kt.el3abeksab.Views;

/**
 * Question screen contract. The answer check sends the question id with the chosen answer's
 * number, and each question is handed over with its id and the four options.
 */
public interface QuestionView {
    void showLoading();

    void hideLoading();

    void showNetworkIssue();

    void showFailToGetQuestion();

    void showQuestionAndAnswers(String questionId, String question, String answer1, String answer2, String answer3, String answer4);

    void showAnswerIsWrong();

    void showUserAnswerAllQuestions();

    void setActiveIndicators(int activeId);

    void timeOut();

    void startTimer();

    void stopTimer();

    void hideAll();

    void startAll();

    void stopAll();

    void checkAnswerAndGetNewQuestion(String questionId, String answerNo);

    void startMusic();

    void endMusic();

    void colorSelectedBtn();
}
