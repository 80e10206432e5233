/*
 * Fetches a key as text over HTTP in the background. It builds a time-based token, appends it to
 * the request address and sends Basic authorization. On a 200 reply it reads the whole body and
 * hands the trimmed text to the listener on the main thread. A progress dialog shows from
 * onPreExecute until onPostExecute, so the task must start on the main thread with a Context able
 * to host a dialog. On any failure, or on an empty body, nothing reaches the listener.
 */
package com.renrato.vlcinternal.retrifitmanager;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Base64;
import android.util.Log;

import com.renrato.vlcinternal.models.AuthDto;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class GetAuthValues extends AsyncTask<String, String, String> {

    private TokenListener tokenListener;
    private Context mContext;
    ProgressDialog dialog;
    String url ;
    String password;
    String username;
    /**
     * Used whenever no user name was given, so a task built from a URL alone still sends fixed
     * credentials.
     */
    final String basicAuth ="Basic "+ Base64.encodeToString("USERNAME:PASSWORD".getBytes(), Base64.NO_WRAP);





    public GetAuthValues(Context context, TokenListener listener, AuthDto authDto) {

        this.tokenListener = listener;
        mContext = context;
        this.url = authDto.getAuthUrl();
        this.password = authDto.getAuthUserPass();
        this.username = authDto.getAuthUserName();
    }
    /**
     * Leaves username and password null, which selects basicAuth when the header is built.
     */
    public GetAuthValues(Context context, TokenListener listener, String authUrl) {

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


        final StringBuilder sb = new StringBuilder();
        // Formatting and then parsing the current time can throw ParseException, which is caught
        // at the end and leaves the result null.
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        final String currentDateandTime = sdf.format(new Date());
        try {
            final Date date = sdf.parse(currentDateandTime);
            // Java evaluates the expression below left to right, so the two longs are added as
            // numbers before any text is joined. For example, if orgtime is 100, the token text is
            // 69297029@2nd2@100.
            final long orgtime = date.getTime()/1000;
            // Token: offset seconds, separator and current seconds, Base64-encoded
            String tokenresult = sdf.parse(currentDateandTime).getTime()/1000 + 69296929L + "@2nd2@" +orgtime;
            // NO_WRAP keeps line breaks out of the encoded token, which is placed straight into
            // the address.
            tokenresult = Base64.encodeToString(tokenresult.getBytes("UTF-8"), Base64.NO_WRAP);
            Log.e("onAuthCall", "hello");

            // The given address and account, else the built-in keys server and account.
            URL url = new URL((this.url != null ? this.url : "https://keys.example/keys/android_key.php?token=") + tokenresult);
            URLConnection urlConnection = url.openConnection();
            urlConnection.setRequestProperty("Authorization", username == null ? basicAuth
                    : "Basic " + Base64.encodeToString((username + ":" + password).getBytes(), Base64.NO_WRAP));
            // Only connecting is limited, to 3000 ms; reading the body has no timeout set here.
            urlConnection.setConnectTimeout(3000);
            urlConnection.connect();



            HttpURLConnection httpConn = (HttpURLConnection) urlConnection;

            // Any code other than 200 leaves the builder empty, so the task returns null.
            if (httpConn.getResponseCode() == HttpURLConnection.HTTP_OK) {

                InputStream stream = null;
                stream = urlConnection.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
                try {
                    String line = "";
                    // Each line gets its newline back, so a multi-line body keeps its inner
                    // breaks; trim later removes only the outer whitespace.
                    while ((line = reader.readLine()) != null) {
                        sb.append(line + "\n");
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        // Closing in finally releases the stream even when reading a line fails
                        // partway.
                        stream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The trailing newline of the last line is no part of the key.
        return sb.length() > 0 ? sb.toString().trim() : null;
    }

    @Override
    protected void onPostExecute(String result) {


        dialog.dismiss();
        // On null the listener is never called, so callers get no failure signal beyond the closed
        // dialog.
        if (result != null) {
            tokenListener.onTokenConnected(result);


        } else {
            super.onPostExecute(result);
        }


    }
    /**
     * Receives the non-null, trimmed body on the main thread.
     */
    public interface TokenListener {
        void onTokenConnected(String result);
    }
}
