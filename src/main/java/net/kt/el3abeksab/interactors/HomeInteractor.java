/*
 * Fetches the signed-in user's profile and requests extra lives from a server, posting the user id
 * and token held in SharedPref and handing parsed results to a HomeListener. Both request methods
 * store their listener in one shared field, and the ApiData callbacks report to it, so replies
 * always go to the listener passed most recently. A success body is routed by text markers: a
 * life-added message goes to the life parser, a login-required message clears the stored token,
 * and anything else is parsed as a profile.
 */
package net.kt.el3abeksab.interactors;

import android.content.Context;

import com.android.volley.Request;

import java.util.HashMap;
import java.util.Map;

import net.kt.el3abeksab.R;
import net.kt.el3abeksab.helper.ApiData;
import net.kt.el3abeksab.helper.SharedPref;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeInteractor implements ApiData.ApiListener {

    /**
     * Listener of the latest request; all three ApiData callbacks read it, and the profile
     * parser's error branch reports here too.
     */
    private HomeListener mHomeListener;

    /**
     * Posts api_token and id to the profile URL; the reply is routed by onSuccessListener.
     */
    public void getUserProfile(Context context, HomeListener listener) {
        SharedPref pref = new SharedPref(context);
        String token = pref.getApiToken();
        String id = pref.getUserId();
        Map<String, String> postParam = new HashMap<>();
        postParam.put("api_token", token);
        postParam.put("id", id);
        String url = context.getResources().getString(R.string.url_profile);
        ApiData data = new ApiData();
        data.getApiData(context, url, Request.Method.POST, postParam, this);
        mHomeListener = listener;
    }


    /**
     * Reads only element 0 of the "user" and "openword" arrays; a missing key or an empty array
     * throws JSONException and ends as errorResponse. The listener is notified before the
     * preferences are written, so SharedPref is updated only after that call returns.
     */
    private void decodeJsonResponse(Context context, String response, HomeListener listener) {
        try {
            JSONObject mainObject = new JSONObject(response);
            JSONArray userArray = mainObject.getJSONArray("user");
            String name = userArray.getJSONObject(0).getString("name");
            String lifeCount = userArray.getJSONObject(0).getString("lifecount");
            String phone = userArray.getJSONObject(0).getString("phone");
            String img = userArray.getJSONObject(0).getString("image");
            String cost = userArray.getJSONObject(0).getString("balance");
            JSONArray openArray = mainObject.getJSONArray("openword");
            String firstWord = openArray.getJSONObject(0).getString("opennword");
            listener.profileNamePhoneLifePic(name, phone, lifeCount, img, cost, firstWord);
            SharedPref pref = new SharedPref(context);
            // The phone number is stored under the user-name key, the same key login and
            // registration fill with the phone.
            pref.setUserName(phone);
            pref.setName(name);
            pref.setUserImageUrl(img);
            pref.setUserCost(cost);

        } catch (JSONException e) {
            mHomeListener.errorResponse();
            e.printStackTrace();
        }
    }

    /**
     * Expects a top-level "lifecount" string, e.g. "4" becomes increaseLife(4); only JSONException
     * is handled here.
     */
    private void decodeJsonResponseLifes(String response, HomeListener listener) {
        try {
            JSONObject mainObject = new JSONObject(response);
            String lifeNo = mainObject.getString("lifecount");
            listener.increaseLife(Integer.valueOf(lifeNo));
        } catch (JSONException e) {
            listener.errorResponse();
            e.printStackTrace();
        }
    }


    @Override
    public void onSuccessListener(String response, Context context) {
        // Substring checks, not JSON fields, choose the branch; a body with neither marker is
        // treated as a profile reply.
        if (response.contains("life added succesfully")) {
            decodeJsonResponseLifes(response, mHomeListener);
        } else if (response.contains("You Must Login First")) {
            resetTokeId(context, mHomeListener);
        } else {
            decodeJsonResponse(context, response, mHomeListener);
        }
    }


    private void resetTokeId(Context context, HomeListener listener) {
        SharedPref pref = new SharedPref(context);
        // Stores "0" as the token, so any later request sends that value until a new login saves a
        // real token.
        pref.setApiToken("0");
        listener.resetToken();
    }

    @Override
    public void onFailedListener() {
        mHomeListener.failureIssue();
    }

    @Override
    public void onNetworkErrorListener() {
        mHomeListener.networkIssue();
    }

    /**
     * Same id and token post as getUserProfile but to the increase-life URL; a reply containing
     * the life-added marker is parsed as a life count.
     */
    public void increase_life(Context context, HomeListener listener) {
        SharedPref pref = new SharedPref(context);
        String id = pref.getUserId();
        String token = pref.getApiToken();
        String url = context.getString(R.string.url_increase_life);
        Map<String, String> postParam = new HashMap<>();
        postParam.put("id", id);
        postParam.put("api_token", token);
        new ApiData().getApiData(context, url, Request.Method.POST, postParam, this);
        mHomeListener = listener;

    }


    public interface HomeListener {
        void profileNamePhoneLifePic(String name, String phone, String lifeNo, String imgUrl, String cost, String firstWord);

        void errorResponse();

        void failureIssue();

        void networkIssue();

        void resetToken();

        void increaseLife(int life);
    }
}
