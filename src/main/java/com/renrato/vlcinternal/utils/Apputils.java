/*
 * Network check, player choice, and hand-off of a stream url to an external player app. Each
 * launcher builds its intent and checks isPackageExisted for the target package. It then either
 * starts the app or falls back to offerFromStore, which asks before opening the store page of that
 * package. getplayer maps a stored name onto PlayerType and gives IJK when nothing matches.
 */
package com.renrato.vlcinternal.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.renrato.vlcinternal.ads.DialogMxclickListener;
import com.renrato.vlcinternal.ads.NativeMxAdsPopup;
import com.renrato.vlcinternal.models.SessionManager;

import renrato.vlcinternal.R;

public class Apputils {

    /**
     * These package names serve as the installed check, the explicit launch target and the store
     * link.
     */
    private static final String PKNAME_MX_FREE = "com.mxtech.videoplayer.ad";
    private static final String PKNAME_MX_PRO = "com.mxtech.videoplayer.pro";
    private static final String PKNAME_RAYCAST = "app.rayscast.air";
    private static final String PKNAME_XMTV = "com.xmtvplayer.watch.live.streams";

    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // No active network gives null and counts as offline, as does a network that exists but is
        // not yet connected.
        return netInfo != null && netInfo.isConnected();
    }

    /**
     * The player of that name in any case; a missing or unknown name gives IJK, the in-app player.
     */
    public static PlayerType getplayer(String player) {
        for (PlayerType type : PlayerType.values()) {
            // The match ignores case on the constant's name, so "ijk" and "Ijk" both give IJK. A
            // null name matches nothing, because equalsIgnoreCase(null) is false.
            if (type.name().equalsIgnoreCase(player)) {
                return type;
            }
        }
        return PlayerType.IJK;
    }

    /**
     * The app-wide player from the session's settings.
     */
    public static PlayerType getplayer() {
        // Reads the session settings on each call, so a changed player setting applies to the next
        // launch.
        return getplayer(SessionManager.getInstance().getSettingsDto().getPlayer());
    }

    /**
     * Opens url in MX Player, free first, then pro; otherwise offers the free one from the store.
     */
    public static void startMx(Activity activity, String url) {
        Intent urlIntentfree = new Intent(Intent.ACTION_VIEW);
        // The free and pro intents differ only in package and activity class; both carry the same
        // extras.
        urlIntentfree.setComponent(new ComponentName(PKNAME_MX_FREE, "com.mxtech.videoplayer.ad.ActivityScreen"));
        urlIntentfree.setData(Uri.parse(url));
        // The cast stores the extra as a byte rather than an int.
        urlIntentfree.putExtra("decode_mode", (byte) 2);
        urlIntentfree.putExtra("title", "WSS 2.0");
        urlIntentfree.putExtra("secure_uri", true);
        Intent urlIntentpro = new Intent(Intent.ACTION_VIEW);
        urlIntentpro.setComponent(new ComponentName(PKNAME_MX_PRO, "com.mxtech.videoplayer.ActivityScreen"));
        urlIntentpro.setData(Uri.parse(url));
        urlIntentpro.putExtra("decode_mode", (byte) 2);
        urlIntentpro.putExtra("title", "WSS 2.0");
        urlIntentpro.putExtra("secure_uri", true);
        // The free edition is used when both are installed, and only the free edition is offered
        // from the store when neither is.
        if (isPackageExisted(activity, PKNAME_MX_FREE)) {
            activity.startActivity(urlIntentfree);
        } else if (isPackageExisted(activity, PKNAME_MX_PRO)) {
            activity.startActivity(urlIntentpro);
        } else {
            offerFromStore(activity, "You Must Install MX player to view this Channel install it now", PKNAME_MX_FREE);
        }
    }

    /**
     * Opens url in XMTV Player when installed; otherwise offers it from the store.
     */
    public static void XMTVPlayerPlayUri(Activity activity, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Limited by package rather than by component, so the system picks the XMTV activity that
        // handles the data.
        intent.setPackage(PKNAME_XMTV);
        intent.setData(Uri.parse(url));
        if (isPackageExisted(activity, PKNAME_XMTV)) {
            activity.startActivity(intent);
        } else {
            offerFromStore(activity, "You Must Install XMTV Player to view this Channel install it now", PKNAME_XMTV);
        }
    }

    /**
     * Opens url in RayCast after the ad popup's Play when installed; otherwise offers it from the
     * store.
     */
    public static void startCast(String url, final Activity activity) {
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setComponent(new ComponentName(PKNAME_RAYCAST, "app.rayscast.air.activity.MainActivity"));
        intent.setData(Uri.parse(url));
        intent.putExtra("decode_mode", (byte) 2);
        // Unlike the MX intents, the title here comes from a string resource.
        intent.putExtra("title", activity.getString(R.string.msg_gmail));
        intent.putExtra("secure_uri", true);

        // Unlike the other launchers, this intent is sent only from the ad popup's callbacks and
        // never directly.
        if (isPackageExisted(activity, PKNAME_RAYCAST)) {
            NativeMxAdsPopup nativeAdsPopup = new NativeMxAdsPopup();
            nativeAdsPopup.enableExit(true);
            nativeAdsPopup.initView(activity, new DialogMxclickListener() {
                @Override
                public void onMxPlay(boolean isClicked) {
                    activity.startActivity(intent);
                }

                @Override
                public void onCloseClick(boolean isClosed) {
                    // Closing the popup also launches, so both outcomes end in RayCast.
                    activity.startActivity(intent);
                }
            });
            nativeAdsPopup.showAds();
        } else {
            offerFromStore(activity, "You Must Install RayCast to view this Channel install it now", PKNAME_RAYCAST);
        }
    }

    private static void offerFromStore(final Activity activity, String message, final String packageName) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(message);
        // Back or a tap outside dismisses the dialog, with the same effect as No.
        builder.setCancelable(true);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                Intent myIntent = new Intent(Intent.ACTION_VIEW);
                // Opens the store page of the same package that was found missing.
                myIntent.setData(Uri.parse("market://details?id=" + packageName));
                activity.startActivity(myIntent);
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        builder.create().show();
    }

    /**
     * True if an installed application has exactly that package name.
     */
    public static boolean isPackageExisted(Context context, String targetPackage) {
        // A linear scan over every installed app; flag 0 asks for no extra metadata, and the first
        // exact, case-sensitive match returns.
        for (ApplicationInfo packageInfo : context.getPackageManager().getInstalledApplications(0)) {
            if (packageInfo.packageName.equals(targetPackage)) {
                return true;
            }
        }
        return false;
    }
}
