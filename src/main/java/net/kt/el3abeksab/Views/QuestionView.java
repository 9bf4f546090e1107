package net.kt.el3abeksab.Views;

/**
 * Question screen contract. The answer check needs both the chosen answer text and the question
 * id, and the correct answer is handed over together with the four options.
 */
public interface QuestionView {
    void showLoading();

    void hideLoading();

    void showNetworkIssue();

    void showFailToGetQuestion();

    void showQuestionAndAnswers(String question, String answer1, String answer2, String answer3, String answer4, String correctAnswer);

    void showAnswerIsWrong();

    void showUserAnswerAllQuestions();

    void setActiveIndicators(int activeId);

    void timeOut();

    void startTimer();

    void stopTimer();

    void hideAll();

    void startAll();

    void stopAll();

    void checkAnswerAndGetNewQuestion(String answer, String qId);

    void startMusic();

    void endMusic();

    void colorSelectedBtn();
}
