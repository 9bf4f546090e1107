/*
 * Validates sign-up fields, posts name, phone and password to the register URL, and passes the raw
 * reply to the listener through apiResponse without parsing it. saveUserTokenId is public and
 * takes that reply as an argument, so the token is stored only when the caller hands the reply
 * back. Name, password and phone are saved to preferences before the request is sent.
 */
package net.kt.el3abeksab.interactors;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;

import java.util.HashMap;
import java.util.Map;

import net.kt.el3abeksab.R;
import net.kt.el3abeksab.helper.ApiData;
import net.kt.el3abeksab.helper.SharedPref;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterInteractor implements ApiData.ApiListener {

    private RegisterListener mListener;


    /**
     * All three checks run so every bad field is reported; the name needs 2 or more characters and
     * the password 5 or more. E.g. "A", "", "pass1" calls validateName and validateUserName and
     * returns false.
     */
    public Boolean validateAll(String name, String userName, String password, RegisterListener listener) {
        Boolean isAllCorrect = true;
        if (TextUtils.isEmpty(name) || name.length() < 2) {
            isAllCorrect = false;
            listener.validateName();
        }
        if (TextUtils.isEmpty(userName)) {
            isAllCorrect = false;
            listener.validateUserName();
        }
        if (TextUtils.isEmpty(password) || password.length() < 5) {
            isAllCorrect = false;
            listener.validatePass();
        }
        return isAllCorrect;
    }

    /**
     * The listener is stored before sending because the ApiData callbacks read the field.
     */
    public void performRegister(Context context, RegisterListener listener, String name, String userName, String password) {
        SharedPref pref = new SharedPref(context);
        pref.setName(name);
        pref.setPassword(password);
        pref.setUserName(userName);
        Map<String, String> postParam = new HashMap<>();
        postParam.put("name", name);
        postParam.put("password", password);
        postParam.put("phone", userName);
        String url = context.getResources().getString(R.string.url_register);
        mListener = listener;
        ApiData data = new ApiData();
        data.getApiData(context, url, Request.Method.POST, postParam, this);
    }

    @Override
    public void onSuccessListener(String response, Context context) {
        // No parsing here; the reply goes straight to the listener.
        mListener.apiResponse(response);

    }


    /**
     * The existing-user marker is checked before parsing, so that reply never reaches the JSON
     * step; other bodies must hold string fields "api_token" and "id", or failedError is called.
     */
    public void saveUserTokenId(Context context, String response, RegisterListener listener) {
        if (response.contains("this user found before")) {
            listener.alreadyRegister();
        } else {
            try {
                JSONObject jsonObj = new JSONObject(response);
                String token = jsonObj.getString("api_token");
                String userId = jsonObj.getString("id");
                SharedPref pref = new SharedPref(context);
                pref.setApiToken(token);
                pref.setUserId(userId);
                listener.successfulyRegister();
            } catch (JSONException e) {
                listener.failedError();
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailedListener() {
        mListener.failedError();
    }

    @Override
    public void onNetworkErrorListener() {
        mListener.networkError();
    }

    public interface RegisterListener {
        void validateUserName();

        void validatePass();

        void validateName();

        void apiResponse(String response);

        void alreadyRegister();

        void successfulyRegister();

        void failedError();

        void networkError();
    }
}
