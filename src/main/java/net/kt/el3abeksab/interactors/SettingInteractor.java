/*
 * Handles changing the profile picture and the password. pickImage opens a system image picker
 * under READ_REQUEST_CODE; convertUriToString loads the image at a Uri, compresses it to JPEG,
 * Base64-encodes it and posts it with the stored id and token. checkNewPass validates the two
 * password fields before posting them. Both uploads share one listener field and one
 * onSuccessListener, which tells replies apart by text markers, so an unmatched reply becomes
 * failureIssue.
 */
package net.kt.el3abeksab.interactors;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;

import com.android.volley.Request;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import net.kt.el3abeksab.R;
import net.kt.el3abeksab.activities.SettingActivity;
import net.kt.el3abeksab.helper.ApiData;
import net.kt.el3abeksab.helper.SharedPref;

public class SettingInteractor implements ApiData.ApiListener {

    /**
     * Request code given to startActivityForResult; the picked result has to be matched against
     * this same value.
     */
    public static final int READ_REQUEST_CODE = 42;
    private SettingListener mListener;

    public void pickImage(SettingActivity context) {
        Intent intent;
        // ACTION_OPEN_DOCUMENT on KitKat (API 19) and later, ACTION_GET_CONTENT below; both are
        // limited to openable image types.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        } else intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        context.startActivityForResult(intent, READ_REQUEST_CODE);
    }

    /**
     * JPEG quality 20 on the 0 to 100 scale keeps the upload small. Base64.DEFAULT inserts line
     * breaks into the encoded text. A read failure raises IOException and ends as failureIssue
     * without any request being sent.
     */
    public void convertUriToString(Context context, Uri uri, SettingListener listener) {
        Bitmap bitmap = null;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 20, byteArrayOutputStream);
            byte[] b = byteArrayOutputStream.toByteArray();
            String encodedImage = Base64.encodeToString(b, Base64.DEFAULT);
            saveImageToServer(context, encodedImage, listener);

        } catch (IOException e) {
            listener.failureIssue();
            e.printStackTrace();
        }

    }

    private void saveImageToServer(Context context, String encodedImage, SettingListener listener) {
        SharedPref pref = new SharedPref(context);
        String token = pref.getApiToken();
        String id = pref.getUserId();
        Map<String, String> postParam = new HashMap<>();
        postParam.put("api_token", token);
        postParam.put("id", id);
        postParam.put("image", encodedImage);
        String url = context.getResources().getString(R.string.url_change_pic);
        // Set before the request so the callbacks report to this listener.
        mListener = listener;
        ApiData data = new ApiData();
        data.getApiData(context, url, Request.Method.POST, postParam, this);
    }

    @Override
    public void onSuccessListener(String response, Context context) {
        // Markers are tested in order; a reply matching none of them, including an unexpected
        // body, goes to failureIssue.
        if (response.contains("Image Uploaded Succesfully")) {
            mListener.successfulyChangePic();
        } else if (response.contains("The password confirmation does not match")) {
            mListener.passNotMatch();
        } else if (response.contains("User Reset Password Succesfuly")) {
            mListener.successfulyChangePass();
        } else {
            mListener.failureIssue();
        }
    }

    @Override
    public void onFailedListener() {
        mListener.failureIssue();
    }

    @Override
    public void onNetworkErrorListener() {
        mListener.networkIssue();
    }


    public void checkNewPass(Context context, String pass, String passConfirm, SettingListener listener) {
        // passSmall fires only when both fields are under 5 characters; "abcd"/"abcd" gives
        // passSmall and "abc"/"abcdef" gives passNotMatch. Equal strings have equal lengths, so a
        // password reaches the server only when both fields match and are at least 5 characters
        // long.
        if (pass.length() < 5 && passConfirm.length() < 5) {
            listener.passSmall();
        } else if (!TextUtils.equals(passConfirm, pass)) {
            listener.passNotMatch();
        } else {
            saveNewPassToServer(context, pass, passConfirm, listener);
        }
    }

    /**
     * Both fields are sent; a mismatch reply from the server also maps to passNotMatch in
     * onSuccessListener.
     */
    private void saveNewPassToServer(Context context, String pass, String passConfirm, SettingListener listener) {
        SharedPref pref = new SharedPref(context);
        String id = pref.getUserId();
        String token = pref.getApiToken();
        Map<String, String> params = new HashMap<>();
        params.put("password_confirmation", passConfirm);
        params.put("password", pass);
        params.put("api_token", token);
        params.put("id", id);
        String url = context.getResources().getString(R.string.url_change_pass);
        mListener = listener;
        ApiData data = new ApiData();
        data.getApiData(context, url, Request.Method.POST, params, this);
    }

    public interface SettingListener {
        void failureIssue();

        void networkIssue();

        void successfulyChangePic();

        void passSmall();

        void passNotMatch();

        void successfulyChangePass();
    }
}
