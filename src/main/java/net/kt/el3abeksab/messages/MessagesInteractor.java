/*
 * Posts the stored user id and API token to the chat URL or the send-message URL through ApiData,
 * and turns the reply into MessageListener calls. Both requests share one listener field that each
 * call overwrites, so every reply goes to the listener of the latest request. Replies are
 * classified by substring: a chat payload is parsed into MessagesModel objects, the send
 * confirmation text signals success, and anything else counts as a failure.
 */
package net.kt.el3abeksab.messages;

import android.content.Context;

import com.android.volley.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.kt.el3abeksab.R;
import net.kt.el3abeksab.helper.ApiData;
import net.kt.el3abeksab.helper.Echo;
import net.kt.el3abeksab.helper.SharedPref;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessagesInteractor implements ApiData.ApiListener {
    
    /**
     * Set by sendMessage and getMessages, and read by every ApiData callback below.
     */
    MessageListener listener ;
    
    public void sendMessage(Context context, String messageBody, MessageListener listener) {
        SharedPref sharedPref = new SharedPref(context);
        String userId = sharedPref.getUserId();
        String token = sharedPref.getApiToken();
        
        Map<String , String > maps = new HashMap<>();
        maps.put("id" , userId);
        maps.put("api_token" , token);
        maps.put("message" , messageBody);
        
        String url = context.getResources().getString(R.string.send_mess_url);
        
        new ApiData().getApiData(context , url , Request.Method.POST , maps , this);
        
        this.listener = listener ;
        
    }

    public void getMessages(Context context, MessagesInteractor.MessageListener listener) {
        SharedPref sharedPref = new SharedPref(context);
        String userId = sharedPref.getUserId();
        String token = sharedPref.getApiToken();

        Map<String , String > maps = new HashMap<>();
        maps.put("id" , userId);
        maps.put("api_token" , token);


        String url = context.getResources().getString(R.string.chats_url);

        new ApiData().getApiData(context , url , Request.Method.POST , maps , this);

        this.listener = listener ;
    }

    @Override
    public void onSuccessListener(String response, Context context) {
        new Echo(response);

        // The checks run in this order, so a reply that contains both the quoted chat key and the
        // confirmation text is parsed as a chat list.
        if (response.contains("\"chat\"")) {
            decodeJsonResponse(response);

        } else if (response.contains("Data Send Succesfully")) {
            listener.messageSendSuccess();

        } else {
            // Any unrecognized reply is reported the same way as a server failure, through
            // showIssue.
            onFailedListener();
        }

    }

    void decodeJsonResponse (String response) {
        List<MessagesModel> models = new ArrayList<>();

        try {
            JSONObject object = new JSONObject(response);
            JSONArray array = object.getJSONArray("chat");

            // An empty chat array yields one placeholder entry from sender "admin" carrying a
            // fixed Arabic prompt, so showMessages receives at least one entry on this path.
            if (array.length() < 1){
                String user = "admin" ;
                String message = "اكتب رسالة للتواصل معنا" ;
                MessagesModel model = new MessagesModel(user , message);
                models.add(model);
            } else {
                for (int i = 0 ; i < array.length() ; i++){
                    JSONObject chat = array.getJSONObject(i);
                    // getString throws when a key is missing, which abandons the whole list; no
                    // partial result reaches the listener.
                    String sender = chat.getString("sender");
                    String message = chat.getString("message");

                    MessagesModel model = new MessagesModel(sender , message);
                    models.add(model);
                }
            }

            listener.showMessages(models);

        } catch (JSONException e) {
            onFailedListener();
            e.printStackTrace();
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

    public interface MessageListener {
        void showMessages(List<MessagesModel> messages);
        void messageSendSuccess();
        void showNetworkError();
        void showIssue();
    }

}
