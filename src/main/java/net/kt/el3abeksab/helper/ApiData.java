/*
 * Sends one HTTP request through Volley to Config.BASE_URL plus a relative path and reports the
 * outcome. Each call makes its own RequestQueue, starts it, and stops it once its single request
 * finishes. The first overload routes the text response and the error type to an ApiListener; the
 * second only passes them to Echo.
 */
package net.kt.el3abeksab.helper;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.Map;

public class ApiData {

    public ApiData(){

    }

    /**
     * method is a Volley Request.Method constant. parm must not be null, because its toString runs
     * before the request is built.
     */
    public void getApiData(final Context context, String url, int method, final Map<String,String> parm, final ApiListener listener){

        RequestQueue mQueue = Volley.newRequestQueue(context);
        mQueue.start();
        // Stops the queue when its one request finishes, on success or error, so the queue's
        // dispatcher threads end there.
        mQueue.addRequestFinishedListener(request -> mQueue.stop());
        new Echo(parm.toString());
        StringRequest stringRequest = new StringRequest(method,
                Config.BASE_URL+url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                         listener.onSuccessListener(response,context);
                         new Echo(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // In Volley, NoConnectionError is a subclass of NetworkError, so it must be tested
                // before the NetworkError branch, or it would be reported as a plain failure. An
                // error of any type not listed here calls no listener method.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    listener.onNetworkErrorListener();
                } else if (error instanceof AuthFailureError) {
                    listener.onFailedListener();
                } else if (error instanceof ServerError) {
                    listener.onFailedListener();
                } else if (error instanceof NetworkError) {
                    listener.onFailedListener();
                } else if (error instanceof ParseError) {
                    listener.onFailedListener();
                }
            }
        }){
            // Volley sends this map as the form-encoded body for POST and PUT requests. For GET
            // the map is not sent.
            protected Map<String,String> getParams(){
                return parm;
            }
        };

        mQueue.add(stringRequest);
    }

    public void getApiData(final Context context, String url, int method, final Map<String,String> parm){

        RequestQueue mQueue = Volley.newRequestQueue(context);
        mQueue.start();
        mQueue.addRequestFinishedListener(request -> mQueue.stop());
        new Echo(parm.toString());
        StringRequest stringRequest = new StringRequest(method,
                Config.BASE_URL+url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        new Echo(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                new Echo("error"+error.getMessage());

            }
        }){
            protected Map<String,String> getParams(){
                return parm;
            }
        };
        mQueue.add(stringRequest);
    }


    public interface ApiListener{
        public void onSuccessListener(String response,Context context);
        public void onFailedListener();
        public void onNetworkErrorListener();
    }
}
