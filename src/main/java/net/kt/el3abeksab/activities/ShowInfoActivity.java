/*
 * Loads and shows the text for one info category. init shows the title and a spinner, and loadText
 * posts the category id to the info URL through ApiData, with this activity as listener.
 * onSuccessListener then reveals the text view and fills it. The failure and network-error
 * callbacks change nothing, so in those cases the spinner remains.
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

/**
 * Shows the info of the category chosen in InfoTypesActivity, from its "id" and "title" extras.
 */
public class ShowInfoActivity extends AppCompatActivity implements ApiData.ApiListener {

    ImageView ivBack;
    TextView tvTitle, tvInfo;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_info);
        init();
        // Runs after init because the callbacks use the views bound there.
        loadText();
    }

    void init() {
        ivBack = findViewById(R.id.show_info_iv_back);
        tvTitle = findViewById(R.id.show_info_tv_title);
        tvInfo = findViewById(R.id.show_info_tv_info);
        progressBar = findViewById(R.id.show_info_pb_load);
        tvTitle.setText(getIntent().getStringExtra("title"));
        // The info stays hidden and the spinner shows until a response arrives.
        tvInfo.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(view -> finish());
    }

    private void loadText() {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", getIntent().getStringExtra("id"));
        new ApiData().getApiData(this, getResources().getString(R.string.url_info), Request.Method.POST, params, this);
    }

    @Override
    public void onSuccessListener(String response, Context context) {
        // The views switch before parsing, so a response that fails to parse still hides the
        // spinner and leaves the text empty.
        tvInfo.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        try {
            // {"response":[{"info":"..."}, ...]}: one item a line.
            JSONArray array = new JSONObject(response).getJSONArray("response");
            StringBuilder info = new StringBuilder();
            // Joins the items with a newline before each one but the first, so two items give two
            // lines and an empty array gives empty text.
            for (int i = 0; i < array.length(); i++) {
                if (i > 0) {
                    info.append('\n');
                }
                info.append(array.getJSONObject(i).getString("info"));
            }
            tvInfo.setText(info);
        } catch (JSONException e) {
            // The text is set only after the whole array is read, so a bad item leaves the view
            // empty rather than partly filled.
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
