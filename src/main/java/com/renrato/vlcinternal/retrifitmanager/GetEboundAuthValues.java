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

    private TokenListerner tokenListenr;
    private Context mContext;
    ProgressDialog dialog;
    String url ;
    String Password;
    String Username;


    public GetEboundAuthValues(Context context, TokenListerner listerner, AuthDto authDto) {

        this.tokenListenr = listerner;
        mContext = context;

        this.Password = authDto.getAuthUserPass();
        this.url = authDto.getAuthUrl();
        this.Username = authDto.getAuthUserName();
    }

    public GetEboundAuthValues(Context context, TokenListerner listerner, String authDto) {

        this.tokenListenr = listerner;
        mContext = context;
        this.url = authDto;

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
            if (Username != null)
                httpclient.getCredentialsProvider().setCredentials(
                        AuthScope.ANY,
                        new UsernamePasswordCredentials(Username, Password));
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
        if (result != null) {
            tokenListenr.onTokenConnected(result);


        } else {
            super.onPostExecute(result);
        }


    }
    public interface TokenListerner {
        void onTokenConnected(String result);
    }
}
