/*
 * Startup screen that either stops on an ad-blocker warning or loads the app's data and opens
 * HomeScreen. When /etc/hosts has none of the listed ad hosts and the device is online, it sends a
 * GET_CATEGORY request. onAsyncCompleteListener stores the categories and sends GET_SETTINGS. The
 * settings reply is then stored, its user agents are copied into QueryConstants.userAgent and
 * HomeScreen starts. The second request is sent only from the first one's callback, so the order
 * is fixed. Offline, no request is made and the splash stays open.
 */
package com.renrato.vlcinternal;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.crashlytics.android.Crashlytics;
import com.renrato.vlcinternal.models.SessionManager;
import com.renrato.vlcinternal.retrifitmanager.AppKey;
import com.renrato.vlcinternal.retrifitmanager.AsyncCompleteListener;
import com.renrato.vlcinternal.retrifitmanager.AsyncPostTask;
import com.renrato.vlcinternal.retrifitmanager.CallType;
import com.renrato.vlcinternal.retrifitmanager.PostResponse;
import com.renrato.vlcinternal.utils.Apputils;
import com.brilelor.vlc.util.QueryConstants;

import io.fabric.sdk.android.Fabric;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.UnknownHostException;

import renrato.vlcinternal.R;

public class SplashScreen extends Activity implements AsyncCompleteListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Crashlytics is registered before anything else so that crashes during the rest of
        // start-up are reported.
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_splash);


        // Back and outside taps cannot dismiss the dialog, and its single button finishes this
        // activity, so no data request is made.
        if (checkForAdBlocker()) {
            AlertDialog ad = new AlertDialog.Builder(this).create();
            ad.setTitle("Warning!");
            ad.setCancelable(false);
            ad.setCanceledOnTouchOutside(false);
            ad.setMessage("It looks like you're using an ad blocker." +
                    "That's okay.Who doesn't ? \n" +
                    "But without advertising-income,we can't keep making this app awesome," +
                    "we got few cents from Advertising to keep serving streams free for you. \n" +
                    "Thank you");
            ad.setIcon(R.drawable.ic_launcher);
            ad.setButton(AlertDialog.BUTTON_NEGATIVE, "Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();// close app

                }

            });
            ad.show();
        } else {
            if (Apputils.isOnline(this)) {
                AppKey appKey = new AppKey();
                // The same app key goes with both requests.
                appKey.setApp_key("APP_KEY_PLACEHOLDER");
                AsyncPostTask asyncPostTask = new AsyncPostTask(this, CallType.GET_CATEGORY, this, false, appKey);
                asyncPostTask.execute();
            }
        }
    }


    /**
     * Looks for blocked ad hosts in /etc/hosts.
     */
    private boolean checkForAdBlocker() {
        // Each line of the hosts file is checked for four substrings, and the first match ends the
        // scan. A missing or unreadable file counts as no ad blocker, since the IOException is
        // only printed.
        boolean adBlockDetected = false;
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream("/etc/hosts")));
            String line = null;
            while ((line = in.readLine()) != null) {
                if (line.contains("admob") || line.contains("googleadservices") || line.contains("startapp") || line.contains("chartboost")) {
                    adBlockDetected = true;
                    break;
                }
            }
            in.close();
        } catch (UnknownHostException e) {

        } catch (IOException e) {
            e.printStackTrace();
        }
        return adBlockDetected;
    }



    @Override
    public void onAsyncCompleteListener(PostResponse response, CallType callType) {

        // This branch ignores callType and is checked first, so settings are taken only from a
        // reply without categories. A null response, or one with neither field, leaves the splash
        // as it is.
        if (response != null && response.getCategories() != null) {
            SessionManager.getInstance().setCategory(response.getCategories());
            // Online state is checked again; if the device is offline now, GET_SETTINGS is never
            // sent and the splash stays.
            if (Apputils.isOnline(this)) {
                AppKey appKey = new AppKey();
                appKey.setApp_key("APP_KEY_PLACEHOLDER");
                AsyncPostTask asyncPostTask = new AsyncPostTask(this, CallType.GET_SETTINGS, this, false, appKey);
                asyncPostTask.execute();
            }
        } else if (response != null && callType.equals(CallType.GET_SETTINGS) && response.getData() != null) {
            SessionManager.getInstance().setSettingsDto(response.getData());
            // This must follow setSettingsDto, since it reads the value just stored, and it runs
            // before HomeScreen starts.
            QueryConstants.userAgent = SessionManager.getInstance().getSettingsDto().getUser_agents();
            startActivity(new Intent(this, HomeScreen.class));
            // Finishing removes the splash, so going back from HomeScreen does not return to it.
            finish();
        }


    }
}
