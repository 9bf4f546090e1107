/*
 * Caches up to ten question strings, each expected to be a JSON object, in a private
 * SharedPreferences file named by shared_key_question, under keys question1 to question10.
 * setQuestionNo and getQuestionNo map a slot number from 1 to 10 onto those keys through private
 * per-slot accessors. setAnswers looks up the id field of the question in a given slot and appends
 * it to a comma-joined answers string. resetAnswers clears that string and getAnswers returns it.
 * Slots keep their content until overwritten; only the answers string is reset.
 */
package net.kt.el3abeksab.helper;

import android.content.Context;
import android.content.SharedPreferences;

import net.kt.el3abeksab.R;

import org.json.JSONObject;

public class SharedPrefQuestions {
    private SharedPreferences preferences;

    public SharedPrefQuestions(Context context) {
        this.preferences = context.getSharedPreferences(context.getResources().getString(R.string.shared_key_question), Context.MODE_PRIVATE);
    }

    /**
     * Numbers outside 1 to 10 give "noquestion", and a slot in range that was never set gives "0".
     * The default label is listed first, but Java still takes it only when no case matches.
     */
    public String getQuestionNo(int questionNo){
        String question;
        switch (questionNo){
            default: question = "noquestion";break;
            case 1:question = getQuestion1();break;
            case 2:question = getQuestion2();break;
            case 3:question = getQuestion3();break;
            case 4:question = getQuestion4();break;
            case 5:question = getQuestion5();break;
            case 6:question = getQuestion6();break;
            case 7:question = getQuestion7();break;
            case 8:question = getQuestion8();break;
            case 9:question = getQuestion9();break;
            case 10:question = getQuestion10();break;
    }
    return question;
    }


    /**
     * no must be a decimal slot number, or Integer.valueOf throws NumberFormatException. Each call
     * adds a comma and then the id, so the string starts with a comma. From "", slot 3 with id 42
     * gives ",42", then slot 5 with id 7 gives ",42,7". If the slot has no readable id, only the
     * comma is added, as in ",42,".
     */
    public void setAnswers(String no) {
        int strno = Integer.valueOf(no);
        String questionId = getQuestionId(strno);

        SharedPreferences.Editor editor = this.preferences.edit();
        String s = preferences.getString("answers", "");
         s += ","+questionId;
        editor.putString("answers", s);
        new Echo("put answers string "+s);
        editor.apply();
    }

    /**
     * Returns the id field of the JSON in the slot. It returns an empty string for a number
     * outside 1 to 10, an unset slot, text that is not a JSON object, or an object without an id.
     */
    private String getQuestionId(int strno) {
        String question = "";
        switch (strno){
            default: break;
            case 1: question = this.preferences.getString("question1", "0");break;
            case 2: question = this.preferences.getString("question2", "0");break;
            case 3: question = this.preferences.getString("question3", "0");break;
            case 4: question = this.preferences.getString("question4", "0");break;
            case 5: question = this.preferences.getString("question5", "0");break;
            case 6: question = this.preferences.getString("question6", "0");break;
            case 7: question = this.preferences.getString("question7", "0");break;
            case 8: question = this.preferences.getString("question8", "0");break;
            case 9: question = this.preferences.getString("question9", "0");break;
            case 10: question = this.preferences.getString("question10", "0");break;
        }

        // Strings of ten characters or fewer, including the unset default "0", skip JSON parsing
        // and fall through to the empty result.
        if(question.length()>10) {
            // getString throws JSONException when id is missing. The catch turns that, and any
            // parse error, into the empty result.
            try {
                JSONObject jObject = new JSONObject(question);
                return jObject.getString("id");
            } catch (Exception ignored) {

            }
        }
        return "";
    }

    /**
     * Clears only the answers list; the stored questions stay in place.
     */
    public void resetAnswers() {
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putString("answers", "");
        new Echo("reset answer ");
        editor.apply();
    }

    public String getAnswers() {
        return preferences.getString("answers", "");
    }


    /**
     * Numbers outside 1 to 10 match no case, so nothing is stored for them.
     */
    public void setQuestionNo(int no,String question) {
        new Echo("save question no " + no);
    switch (no){
            case 1:setQuestion1(question);break;
            case 2:setQuestion2(question);break;
            case 3:setQuestion3(question);break;
            case 4:setQuestion4(question);break;
            case 5:setQuestion5(question);break;
            case 6:setQuestion6(question);break;
            case 7:setQuestion7(question);break;
            case 8:setQuestion8(question);break;
            case 9:setQuestion9(question);break;
            case 10:setQuestion10(question);break;
    }
    }


    /**
     * Each getter and setter pair below reads or writes one key. The getter's default "0" is what
     * getQuestionNo returns for an unset slot.
     */
    private String getQuestion1() {
        return this.preferences.getString("question1", "0");
    }

    private void setQuestion1(String question) {
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putString("question1", question);
        editor.apply();
    }

    private String getQuestion2() {
        return this.preferences.getString("question2", "0");
    }

    private void setQuestion2(String question) {
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putString("question2", question);
        editor.apply();
    }

    private String getQuestion3() {
        return this.preferences.getString("question3", "0");
    }

    private void setQuestion3(String question) {
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putString("question3", question);
        editor.apply();
    }

    private String getQuestion4() {
        return this.preferences.getString("question4", "0");
    }

    private void setQuestion4(String question) {
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putString("question4", question);
        editor.apply();
    }

    private String getQuestion5() {
        return this.preferences.getString("question5", "0");
    }

    private void setQuestion5(String question) {
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putString("question5", question);
        editor.apply();
    }

    private String getQuestion6() {
        return this.preferences.getString("question6", "0");
    }

    private void setQuestion6(String question) {
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putString("question6", question);
        editor.apply();
    }

    private String getQuestion7() {
        return this.preferences.getString("question7", "0");
    }

    private void setQuestion7(String question) {
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putString("question7", question);
        editor.apply();
    }

    private String getQuestion8() {
        return this.preferences.getString("question8", "0");
    }

    private void setQuestion8(String question) {
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putString("question8", question);
        editor.apply();
    }

    private String getQuestion9() {
        return this.preferences.getString("question9", "0");
    }

    private void setQuestion9(String question) {
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putString("question9", question);
        editor.apply();
    }

    private String getQuestion10() {
        return this.preferences.getString("question10", "0");
    }

    private void setQuestion10(String question) {
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putString("question10", question);
        editor.apply();
    }
}
