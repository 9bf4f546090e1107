/*
 * Collects a name, email and message, posts them to the contact endpoint, and reports the outcome
 * in a dismissable dialog. sendData checks only that each trimmed field is non-empty, then shows
 * the loading dialog and starts the request through ApiData with this activity as its listener.
 * Each of the three listener callbacks dismisses that loading dialog and opens a
 * DialogTextDismiss. The dialog's flag is true only on success, so whenDismissClicked closes the
 * screen after a successful send and keeps the form open after a failure.
 */
package net.kt.el3abeksab.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.android.volley.Request;

import java.util.HashMap;
import java.util.Map;

import net.kt.el3abeksab.R;
import net.kt.el3abeksab.helper.ApiData;
import net.kt.el3abeksab.helper.DialogLoading;
import net.kt.el3abeksab.helper.DialogTextDismiss;

public class ContactUsActivity extends AppCompatActivity implements ApiData.ApiListener, DialogTextDismiss.DialogTextDismissListener {
    ImageView ivBack;
    EditText etName;
    EditText etEmail;
    EditText etMessage;
    Button btnSend;

    /**
     * Created in sendData just before the request starts; the three ApiData callbacks dereference
     * it, so they rely on sendData having run first.
     */
    DialogLoading loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        init();
    }

    void init() {
        ivBack = findViewById(R.id.contact_iv_back_down);
        etName = findViewById(R.id.contact_et_name);
        etEmail = findViewById(R.id.contact_et_email);
        etMessage = findViewById(R.id.contact_et_message);
        btnSend = findViewById(R.id.contact_btn_send);

        ivBack.setOnClickListener(view -> finish());

        // Regaining or losing focus clears the required-field error that sendData set, so the
        // marker does not linger once the user returns to the field.
        etName.setOnFocusChangeListener((view, b) -> etName.setError(null));

        etEmail.setOnFocusChangeListener((view, b) -> etEmail.setError(null));

        etMessage.setOnFocusChangeListener((view, b) -> etMessage.setError(null));

        btnSend.setOnClickListener(view -> {
            sendData();
        });
    }

    void sendData() {
        String name = etName.getText().toString();
        String email = etEmail.getText().toString();
        String message = etMessage.getText().toString();

        // Whitespace-only input counts as empty, but the untrimmed values are what get sent. For
        // example, " hi " passes the check and is posted with its spaces.
        if (!TextUtils.isEmpty(name.trim()) && !TextUtils.isEmpty(email.trim())
                && !TextUtils.isEmpty(message.trim())) {
            Map<String, String> params = new HashMap<>();
            params.put("name", name);
            params.put("email", email);
            params.put("message", message);
            String url = getResources().getString(R.string.url_sendemail);
            loading = new DialogLoading(this, this);
            loading.showDialog();
            // The same activity is passed both as the context and as the listener whose callbacks
            // handle the response.
            new ApiData().getApiData(this, url, Request.Method.POST, params, this);
        } else {
            // Each empty field is flagged on its own, so a single attempt marks all missing fields
            // rather than stopping at the first.
            if (TextUtils.isEmpty(name.trim()))
                etName.setError("الخانة مطلوبة");

            if (TextUtils.isEmpty(email.trim()))
                etEmail.setError("الخانة مطلوبة");

            if (TextUtils.isEmpty(message.trim()))
                etMessage.setError("الخانة مطلوبة");

        }
    }

    @Override
    public void onSuccessListener(String result, Context c) {
        loading.dismissDialog();

        String titleS = getResources().getString(R.string.notify);
        String msgS = getResources().getString(R.string.send_success);

        // The final true marks this dialog as a success, which whenDismissClicked uses to close
        // the screen.
        new DialogTextDismiss(this, this, titleS,
                msgS, this, true);
    }

    @Override
    public void onFailedListener() {
        loading.dismissDialog();

        String titleS = getResources().getString(R.string.send_fail);
        String msgS = getResources().getString(R.string.errot_occur_try_again);

        new DialogTextDismiss(this, this, titleS,
                msgS, this, false);
    }

    @Override
    public void onNetworkErrorListener() {
        loading.dismissDialog();

        String titleS = getResources().getString(R.string.send_fail);
        String msgS = getResources().getString(R.string.network_issue);

        new DialogTextDismiss(this, this, titleS,
                msgS, this, false);
    }

    @Override
    public void whenDismissClicked(Boolean aBoolean) {
        // Only a dismissal after success finishes the activity; after a failure the typed values
        // stay in place for another try.
        if (aBoolean) {
            finish();
        }
    }
}
