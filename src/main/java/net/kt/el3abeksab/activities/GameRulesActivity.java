/*
 * Fetches the game rules text with a GET request and shows it in place of a progress spinner.
 * onCreate hides the text, shows the spinner, wires the back icon and starts the request with no
 * parameters. On success the spinner and text swap, and the playrules field of the first element
 * in the response array becomes the text. The failure callbacks have empty bodies.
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

public class GameRulesActivity extends AppCompatActivity implements ApiData.ApiListener {
    ImageView ivBackDown;
    TextView tvRules;
    ProgressBar pbLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_rules);

        ivBackDown = findViewById(R.id.grules_iv_back_down);
        tvRules = findViewById(R.id.grule_tv_rules);
        pbLoading = findViewById(R.id.grules_pb_load);

        // The text view stays invisible until a response arrives, so its empty content never shows
        // while loading.
        tvRules.setVisibility(View.INVISIBLE);
        pbLoading.setVisibility(View.VISIBLE);

        ivBackDown.setOnClickListener(view -> finish());

        loadText();
    }

    private void loadText() {
        HashMap<String, String> params = new HashMap<>();
        new ApiData().getApiData(this, getResources().getString(R.string.url_gamerules), Request.Method.GET, params, this);
    }

    @Override
    public void onSuccessListener(String result, Context c) {
        // The views swap before parsing, so a malformed response leaves a visible but empty text
        // view and only a printed stack trace.
        tvRules.setVisibility(View.VISIBLE);
        pbLoading.setVisibility(View.INVISIBLE);

        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray jsonArray = jsonObject.getJSONArray("response");
            // Only index 0 is read; an empty response array makes getJSONObject throw
            // JSONException, which the catch below handles.
            JSONObject object = jsonArray.getJSONObject(0);

            tvRules.setText(object.getString("playrules"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Nothing runs here or on a network error, so after a failed request the spinner keeps showing
     * and the text stays hidden.
     */
    @Override
    public void onFailedListener() {

    }

    @Override
    public void onNetworkErrorListener() {

    }
}
