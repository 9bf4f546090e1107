/*
 * Shows the game rules fetched from a URL in string resources: a progress bar stays until ApiData
 * calls back, then the text view takes its place. The body is read as an object whose "response"
 * array holds the "howtoplay" string in its first entry.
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

public class HowToPlayActivity extends AppCompatActivity implements ApiData.ApiListener {
    ImageView ivBackLeft;
    TextView tvText;
    ProgressBar pbLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how_to_play);

        ivBackLeft = findViewById(R.id.htp_iv_back_left);
        ivBackLeft.setOnClickListener(view -> finish());

        tvText = findViewById(R.id.htp_tv_rules);
        pbLoading = findViewById(R.id.htp_pb_load);

        // Text stays hidden until the response arrives.
        tvText.setVisibility(View.INVISIBLE);
        pbLoading.setVisibility(View.VISIBLE);


        loadText();
    }

    @Override
    public void onSuccessListener(String value, Context context) {
        // Switched before parsing, so a malformed body leaves the layout's own text visible and
        // the error only printed.
        tvText.setVisibility(View.VISIBLE);
        pbLoading.setVisibility(View.INVISIBLE);

        try {
            JSONObject jsonObject=new JSONObject(value);
            JSONArray jsonArray=jsonObject.getJSONArray("response");
            JSONObject first=jsonArray.getJSONObject(0);

            String rules=first.getString("howtoplay");

            tvText.setText(rules);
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

    private void loadText() {
        ApiData apiData = new ApiData();
        // A GET with an empty parameter map.
        int method = Request.Method.GET;
        HashMap<String, String> params = new HashMap<>();
        String url = getResources().getString(R.string.url_howtoplay);
        apiData.getApiData(HowToPlayActivity.this, url, method, params, this);
    }

}
