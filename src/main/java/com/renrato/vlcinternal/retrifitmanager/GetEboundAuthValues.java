/*
 * Fetches a text value with an HTTP POST using the Apache client in the background, then passes
 * the body to the listener on the main thread. The dialog shown in onPreExecute closes in
 * onPostExecute whatever the outcome. The listener runs only when a body came back. Unlike
 * GetAuthValues, it adds no token and uses the caller's URL with no fallback.
 */
package com.renrato.vlcinternal.retrifitmanager;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.renrato.vlcinternal.models.AuthDto;

import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class GetEboundAuthValues extends AsyncTask<String, String, String> {

    private TokenListener tokenListener;
    private Context mContext;
    ProgressDialog dialog;
    String url ;
    String password;
    String username;


    public GetEboundAuthValues(Context context, TokenListener listener, AuthDto authDto) {

        this.tokenListener = listener;
        mContext = context;

        this.password = authDto.getAuthUserPass();
        this.url = authDto.getAuthUrl();
        this.username = authDto.getAuthUserName();
    }

    public GetEboundAuthValues(Context context, TokenListener listener, String authUrl) {

        this.tokenListener = listener;
        mContext = context;
        this.url = authUrl;

    }

    @Override
    protected void onPreExecute() {

        dialog = new ProgressDialog(mContext);
        dialog.setMessage("Loading...");
        dialog.show();
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {

        String responseBody = null;
        try {
            DefaultHttpClient httpclient = new DefaultHttpClient();
            HttpPost post = new HttpPost(url);
            // Built with a URL alone, the task sends no credentials.
            if (username != null)
                httpclient.getCredentialsProvider().setCredentials(
                        AuthScope.ANY,
                        new UsernamePasswordCredentials(username, password));
            // The body is read with no status check, so the text of an error reply reaches the
            // listener like a valid one; only exceptions give null. The client sends credentials
            // only after the server asks for them.
            responseBody = EntityUtils.toString(httpclient.execute(post).getEntity());
        } catch (Exception ex) {
            ex.printStackTrace();
            responseBody = null;
        }
        return responseBody;
    }

    @Override
    protected void onPostExecute(String result) {


        dialog.dismiss();
        // A null result skips the listener, so a failed request shows no further sign once the
        // dialog closes.
        if (result != null) {
            tokenListener.onTokenConnected(result);


        } else {
            super.onPostExecute(result);
        }


    }
    /**
     * Receives the response body on the main thread, never null.
     */
    public interface TokenListener {
        void onTokenConnected(String result);
    }
}
