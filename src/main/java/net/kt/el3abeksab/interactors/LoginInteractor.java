/*
 * Validates login input, posts phone and password to the login URL, and on success stores the
 * returned api_token and id in SharedPref. performLogin keeps the listener and context in fields
 * because the ApiData callbacks and the token parser use them. Phone and password are written to
 * preferences before the request is sent, whatever its outcome.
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

public class LoginInteractor implements ApiData.ApiListener {

    private LoginListener mListener;
    /**
     * Needed by saveUserTokenId, which has no context parameter of its own.
     */
    private Context mContext;

    /**
     * Both checks run without stopping early, so the listener can flag both fields at once; e.g.
     * "" and "abcd" call validateUserName and validatePass and return false. A password needs at
     * least 5 characters.
     */
    public Boolean validateAll(String userName, String password, LoginListener listener) {
        Boolean iseAllValid = true;
        if (TextUtils.isEmpty(userName)) {
            listener.validateUserName();
            iseAllValid = false;
        }
        if (TextUtils.isEmpty(password) || password.length() < 5) {
            listener.validatePass();
            iseAllValid = false;
        }
        return iseAllValid;
    }

    public void performLogin(Context context, String userName, String password, LoginListener listener) {
        SharedPref pref = new SharedPref(context);
        pref.setPassword(password);
        pref.setUserName(userName);
        Map<String, String> paramPost = new HashMap<>();
        paramPost.put("password", password);
        paramPost.put("phone", userName);
        String url = context.getResources().getString(R.string.url_login);
        mListener = listener;
        mContext = context;
        ApiData apiData = new ApiData();
        apiData.getApiData(context, url, Request.Method.POST, paramPost, this);
    }

    /**
     * Requires string fields "api_token" and "id"; a missing key ends as showFailedToSignIn. The
     * stored name is reset to "0" on each successful login.
     */
    private void saveUserTokenId(String response) {
        try {
            JSONObject jsonObj = new JSONObject(response);
            String token = jsonObj.getString("api_token");
            String userId = jsonObj.getString("id");
            SharedPref pref = new SharedPref(mContext);
            pref.setApiToken(token);
            pref.setUserId(userId);
            pref.setName("0");
            mListener.successfulySignIn();
        } catch (JSONException e) {
            mListener.showFailedToSignIn();
            e.printStackTrace();
        }
    }


    @Override
    public void onSuccessListener(String response, Context context) {
        // A mismatch reply is recognised by its text; any other body is assumed to carry the
        // token.
        if (response.contains("Try Again Not Matches Our Records")) {
            mListener.showFailedToSignIn();
        } else {
            saveUserTokenId(response);
        }
    }

    @Override
    public void onFailedListener() {
        mListener.showFailedToSignIn();
    }

    @Override
    public void onNetworkErrorListener() {
        mListener.showNetworkError();
    }

    public interface LoginListener {
        void validateUserName();

        void validatePass();

        void showFailedToSignIn();

        void successfulySignIn();

        void showNetworkError();

    }
}
