/*
 * Posts a question id and an answer id together with the stored user id and token, then turns the
 * reply into one listener outcome. An empty "questions" array means every question is answered, a
 * "code":0 marker means a wrong answer, and otherwise the first question and its four answers are
 * shown. A login-required marker, unparsable JSON and a failed request all end as
 * faildToGetQuestions, while a network error goes to networkIssue.
 */
package net.kt.el3abeksab.interactors;

import android.content.Context;

import com.android.volley.Request;

import java.util.HashMap;
import java.util.Map;

import net.kt.el3abeksab.R;
import net.kt.el3abeksab.helper.ApiData;
import net.kt.el3abeksab.helper.Echo;
import net.kt.el3abeksab.helper.SharedPref;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuestionInteractor implements ApiData.ApiListener {

    private QuestionListener mListener;

    /**
     * The listener is stored in a field because the ApiData callbacks, not this method, deliver
     * the result.
     */
    public void getQuestions(Context context, QuestionListener listener, String questionId, String answerId) {
        SharedPref pref = new SharedPref(context);
        Map<String, String> postParam = new HashMap<>();
        postParam.put("id", pref.getUserId());
        postParam.put("api_token", pref.getApiToken());
        postParam.put("qusetion", questionId);
        postParam.put("answer", answerId);
        String url = context.getResources().getString(R.string.url_questions);
        ApiData data = new ApiData();
        data.getApiData(context, url, Request.Method.POST, postParam, this);
        mListener = listener;
    }

    /**
     * Uses only the first question and exactly its first four answers; fewer than four throws
     * JSONException and ends as faildToGetQuestions, while extra answers are ignored.
     */
    private void showQuestion(String response, QuestionListener listener) {
        try {
            JSONObject jsonObj = new JSONObject(response);
            JSONArray mainArray = jsonObj.getJSONArray("questions");
            if (mainArray.length() < 1) {
                listener.userAnswerAllQuestions();
            } else {
                String nameQuestion = mainArray.getJSONObject(0).getString("name");
                String id = mainArray.getJSONObject(0).getString("id");
                JSONArray answerArray = mainArray.getJSONObject(0).getJSONArray("answer");
                String firstAnswerName = answerArray.getJSONObject(0).getString("name");
                String secondAnswerName = answerArray.getJSONObject(1).getString("name");
                String thirdAnswerName = answerArray.getJSONObject(2).getString("name");
                String forthAnswerName = answerArray.getJSONObject(3).getString("name");
                listener.showQuestionAndAnswers(id, nameQuestion, firstAnswerName, secondAnswerName, thirdAnswerName,
                        forthAnswerName);
            }

        } catch (JSONException e) {
            listener.faildToGetQuestions();
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccessListener(String response, Context context) {
        // Hands the raw response to Echo before any routing.
        new Echo(response);
        // The login-required check runs first, so such a reply never reaches the wrong-answer or
        // parsing branches.
        if (response.contains("You Must Login First")) {
            mListener.faildToGetQuestions();
        } else if (response.contains("\"code\":0")) {
            mListener.answerWrong();
        } else {
            showQuestion(response, mListener);
        }
    }

    @Override
    public void onFailedListener() {
        mListener.faildToGetQuestions();
    }

    @Override
    public void onNetworkErrorListener() {
        mListener.networkIssue();
    }

    public interface QuestionListener {
        void showQuestionAndAnswers(String idQuestion, String question, String answer1, String answer2,
                                    String answer3, String answer4);

        void faildToGetQuestions();

        void networkIssue();

        void userAnswerAllQuestions();

        void answerWrong();

    }
}
