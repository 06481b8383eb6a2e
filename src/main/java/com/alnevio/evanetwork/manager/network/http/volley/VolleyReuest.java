/*
 * Builds Volley string, JSON-object and JSON-array requests on one shared request queue and
 * enqueues them. Each call first cancels queued requests with the same tag, so a repeated tag
 * leaves only the newest request to answer. Results reach the caller through the listeners that
 * the passed adapter creates.
 */
package com.alnevio.evanetwork.manager.network.http.volley;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.alnevio.utils.EvaLog;

import java.util.Map;

import org.json.JSONObject;

public class VolleyReuest{
    private static VolleyReuest instance;
    private Context mCtx;
    /**
     * Created once, from the Context given to the first getInstance call. The request fields below
     * only hold the most recently built request.
     */
    private static RequestQueue queues;
    private static StringRequest stringRequest;
    private static JsonObjectRequest jsonObjectRequest;
    private static JsonArrayRequest jsonArrayRequest;
    
    private VolleyReuest(Context c){
        this.mCtx=c;
        queues=Volley.newRequestQueue(mCtx);
        EvaLog.e("Volley.newRequestQueue(mCtx);");
    }
    
    /**
     * Not synchronized, and later Context arguments are ignored.
     */
    public static VolleyReuest getInstance(Context c){
        if (instance==null) {
            instance=new VolleyReuest(c);
        }
        return instance;
    }
    
    public void StringGet(String url,final String tag,IVolleyString vif){
        // Cancelled Volley requests deliver no response, so an earlier caller using the same tag
        // gets neither success nor error.
        queues.cancelAll(tag);
        stringRequest=new StringRequest(StringRequest.Method.GET, url, vif.loadingListener(), vif.errorListener());
        stringRequest.setTag(tag);
        //设置连接超时，重连次数和倍数
        stringRequest.setRetryPolicy(
                new DefaultRetryPolicy(5000, 1, 1.0f));
        queues.add(stringRequest);
        queues.start();
    }
    
    public void StringPost(String url,final String tag,final Map<String, String> map,IVolleyString vif){
        queues.cancelAll(tag);
        stringRequest = new StringRequest(StringRequest.Method.POST, url, vif.loadingListener(), vif.errorListener()){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return map;
            }
        };
        stringRequest.setTag(tag);
        // The first attempt waits 5000 ms, and the single retry grows the timeout by 5000 × 1.0 to
        // 10000 ms, so a request can take about 15 s before the error listener runs.
        stringRequest.setRetryPolicy(
                new DefaultRetryPolicy(5000, 1, 1.0f) );
        queues.add(stringRequest);
        queues.start();
    }
    
    public void JsonObjectGet(String url,final String tag,JSONObject object,IVolleyJsonObject vif){
        queues.cancelAll(tag);
         jsonObjectRequest = new JsonObjectRequest(JsonObjectRequest.Method.GET,
                url, object, vif.loadingListener(), vif.errorListener()) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return super.getParams();
            }
        };
        jsonObjectRequest.setTag(tag);
        jsonObjectRequest.setRetryPolicy(
                new DefaultRetryPolicy(5000, 1, 1.0f) );
        queues.add(jsonObjectRequest);
        queues.start();
    }
    
    public void JsonObjectPost(String url,final String tag,JSONObject object,IVolleyJsonObject vif){
        queues.cancelAll(tag);
        // Volley sends the JSONObject as the JSON body of this POST.
        jsonObjectRequest = new JsonObjectRequest(JsonObjectRequest.Method.POST,
                url, object, vif.loadingListener(), vif.errorListener());
        jsonObjectRequest.setTag(tag);
        jsonObjectRequest.setRetryPolicy(
                new DefaultRetryPolicy(5000, 1, 1.0f) );
        queues.add(jsonObjectRequest);
        queues.start();
    }
    
    public void JsonArrayGet(String url,final String tag,JSONObject object,IVolleyJsonArray vif){
        queues.cancelAll(tag);
        jsonArrayRequest = new JsonArrayRequest(url,vif.loadingListener(), vif.errorListener());
        jsonArrayRequest.setTag(tag);
        jsonArrayRequest.setRetryPolicy(
          new DefaultRetryPolicy(5000, 1, 1.0f));
        queues.add(jsonArrayRequest);
        queues.start();
    }
    
}
