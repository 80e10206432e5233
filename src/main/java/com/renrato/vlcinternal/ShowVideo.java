/*
 * Plays, in a VideoView, the stream whose base URL arrives in the "url" extra. onCreate starts a
 * background thread because playVideo does network I/O. playVideo builds a time-based token,
 * requests a key with Basic authentication and splits the reply into a user agent and a stream
 * token. It then switches to the UI thread to start the VideoView with that agent as a header. If
 * the server answers with anything but 200, nothing is shown.
 */
package com.renrato.vlcinternal;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.widget.VideoView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import renrato.vlcinternal.R;

public class ShowVideo extends Activity {
    /**
     * The Authorization header value is built once per instance; NO_WRAP keeps the Base64 text on
     * one line, as a header requires.
     */
    final String basicAuth = "Basic " + Base64.encodeToString("USERNAME:PASSWORD".getBytes(), Base64.NO_WRAP);
    VideoView vidView;
    MediaPlayer mediaPlayer = new MediaPlayer();
    String tokenresult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_video);
        final String url = getIntent().getStringExtra("url");

        vidView = (VideoView) findViewById(R.id.myVideo);


        // Android refuses network access on the main thread, so the whole fetch runs here; runtime
        // errors from playVideo, such as a short reply, end in this catch.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    playVideo(url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mediaPlayer.release();
    }

    private void playVideo(final String urls) {
        String result = "";
        try {
            // The format-then-parse round trip drops the milliseconds, so the parsed Date is the
            // current instant truncated to the second.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String utcTime = dateFormat.format(new Date());

            try {
                Date date = dateFormat.parse(utcTime);
                long currentSeconds = date.getTime() / 1000;

                try {
                    // The same string is parsed again, so nextJobSeconds always equals
                    // currentSeconds.
                    Date nextJob = dateFormat.parse(utcTime);
                    long nextJobSeconds = nextJob.getTime() / 1000;


                    // Example: at 100 seconds, next is "69297029" and data is "69297029@2nd2@100",
                    // which is then Base64-encoded into the token.
                    final String next = String.valueOf(nextJobSeconds + 69296929);
                    final String data = next + "@2nd2@" + currentSeconds;
                    tokenresult = Base64.encodeToString(data.getBytes("UTF-8"), Base64.NO_WRAP);


                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }


            } catch (ParseException e) {
                e.printStackTrace();
            }

            String execute = "https://app.streams.example/keys/android_key.php?token=" + tokenresult;
            URL url = new URL(execute);
            URLConnection urlConnection = url.openConnection();
            urlConnection.setRequestProperty("Authorization", basicAuth);
            // Only connecting is limited to 3 seconds; no read timeout is set, so a slow body can
            // block this thread.
            urlConnection.setConnectTimeout(3000);
            urlConnection.connect();
            // The cast holds because an https URL yields an HttpURLConnection subclass.
            if (((HttpURLConnection) urlConnection).getResponseCode() == HttpURLConnection.HTTP_OK) {

                final BufferedReader reader = new BufferedReader(new InputStreamReader(
                        urlConnection.getInputStream()));

                StringBuilder sb = new StringBuilder();
                String line = null;

                try {
                    while ((line = reader.readLine()) != null) {
                        // Every line, including the last, gets "\n"; the trailing one is trimmed
                        // below, so it does not reach the URL.
                        sb.append(line + "\n");
                    }
                } finally {
                    reader.close();
                }


                // trim removes the final newline and any surrounding whitespace before the split.
                result = sb.toString().trim();

                // The first 13 characters are the user agent, the rest is the stream token
                final String agent = result.substring(0, 13);
                // A reply shorter than 13 characters throws here, and nothing plays.
                final String token = result.substring(13, result.length());

                final Uri parse = Uri.parse(urls + token);


                // VideoView may only be touched on the UI thread, so the captured agent and Uri
                // are handed over in a Runnable.
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        Map<String, String> headers = new HashMap<String, String>();
                        headers.put("User-Agent", agent);
                        // Passing the header map makes the stream request carry the reply's agent
                        // as User-Agent.
                        vidView.setVideoURI(parse, headers);
                        vidView.start();

                    }
                });
            }

        } catch (IOException e) {

        }
    }
}
