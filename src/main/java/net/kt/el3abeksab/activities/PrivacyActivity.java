/*
 * Privacy screen: it fetches its policy text once from a URL kept in string resources and shows it
 * in a text view. A progress bar stays visible until a response arrives. ApiData performs the GET
 * and calls back on this activity through onSuccessListener, onFailedListener or
 * onNetworkErrorListener.
 */
package net.kt.el3abeksab.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Request;

import java.util.HashMap;

import net.kt.el3abeksab.R;
import net.kt.el3abeksab.helper.ApiData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PrivacyActivity extends AppCompatActivity implements ApiData.ApiListener {

    ImageView ivBackDown;
    TextView tvResponse;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        init();
        loadText();
    }

    void init() {
        ivBackDown = findViewById(R.id.privacys_iv_back_down);
        tvResponse = findViewById(R.id.privacy_tv_rules);
        progressBar = findViewById(R.id.privacy_pb_load);
        tvResponse.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        // The down arrow only finishes this screen and starts no other activity.
        ivBackDown.setOnClickListener(view -> finish());
    }

    private void loadText() {
        // The params map is empty, so the GET carries no extra values.
        HashMap<String, String> params = new HashMap<>();
        ApiData apiData = new ApiData();
        apiData.getApiData(this, getResources().getString(R.string.url_privacy), Request.Method.GET, params, this);
    }

    @Override
    public void onSuccessListener(String response, Context context) {
        tvResponse.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        try {
            // The response must be an object whose "response" array holds at least one object with
            // a "privacy" string, and only element 0 is read. A missing key or an empty array
            // throws JSONException, which is printed, and the text view is then left without the
            // policy.
            JSONObject obj = new JSONObject(response);
            JSONArray array = obj.getJSONArray("response");
            JSONObject object = array.getJSONObject(0);
            String result = object.getString("privacy");
            tvResponse.setText(result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailedListener() {

    }

    @Override
    public void onNetworkErrorListener() {

    }
}
