/*
 * Fetches the winners list with a GET request and turns the JSON reply into WinnersModel objects.
 * getWinners starts the request and stores the listener. ApiData then calls one of the three
 * ApiListener methods, and each of them maps to a single WinnersListener callback: the parsed
 * list, a network error or a general issue.
 */
package net.kt.el3abeksab.winners;

import android.content.Context;

import com.android.volley.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.kt.el3abeksab.R;
import net.kt.el3abeksab.helper.ApiData;
import net.kt.el3abeksab.helper.Echo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WinnersInteractor implements ApiData.ApiListener {

    public interface WinnersListener {
        void showWinners(List<WinnersModel> winnersModels);

        void showNetworkError();

        void showIssue();
    }


    /**
     * Set by getWinners and read by every response callback.
     */
    private WinnersListener listener;

    public void getWinners(Context context, WinnersListener listener) {
        HashMap<String, String> params = new HashMap<>();
        String url = context.getResources().getString(R.string.winners_url);
        new ApiData().getApiData(context, url, Request.Method.GET, params, this);
        this.listener = listener;
    }

    /**
     * Expects an object whose "winners" array holds entries with "image", "name" and "balance";
     * balance becomes the model's points. The list is passed on only after every entry parses. A
     * missing key or malformed JSON therefore gives showIssue and no partial list, while an empty
     * array gives an empty list.
     */
    private void decodeJsonResponse(String jsonResponse) {
        List<WinnersModel> winnersModels = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(jsonResponse);
            JSONArray array = object.getJSONArray("winners");
            for (int i = 0; i < array.length(); i++) {
                JSONObject winner = array.getJSONObject(i);
                String image = winner.getString("image");
                String name = winner.getString("name");
                String points = winner.getString("balance");
                winnersModels.add(new WinnersModel(image, name, points));
            }
            listener.showWinners(winnersModels);
        } catch (JSONException e) {
            listener.showIssue();
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccessListener(String jsonResponse, Context context) {
        new Echo(jsonResponse);
        // The reply counts as success if the quoted word "success" appears anywhere in the body,
        // whether as a key or a value. Otherwise it is reported as an issue without being parsed.
        if (jsonResponse.contains("\"success\"")) {
            decodeJsonResponse(jsonResponse);
        } else {
            listener.showIssue();
        }
    }

    @Override
    public void onFailedListener() {
        listener.showIssue();
    }

    @Override
    public void onNetworkErrorListener() {
        listener.showNetworkError();
    }
}
