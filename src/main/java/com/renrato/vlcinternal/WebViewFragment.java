/*
 * Shows one web page in a WebView and turns taps on stream-like links into launches of the player
 * named by the page's WebviewDto, while mail, dial, store and some web links are handed to outside
 * apps through intents. newInstance stores the dto in the arguments, and onCreateView reads it
 * back, loads its URL, then wires the page client, the progress bar and Back-key handling. The
 * anonymous client's shouldOverrideUrlLoading does the routing. startCast and some routing
 * branches show the shared NativeMxAdsPopup, whose play and close callbacks both start the player,
 * so playback follows the popup. Most launches first overwrite the static QueryConstants.userAgent
 * with the dto's user agent.
 */
package com.renrato.vlcinternal;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.fenlato.manger.IJKVideoPlayerActivity;
import com.fenvilia.video.VLCVideoPlayerActivity;
import com.renrato.vlcinternal.ads.DialogMxclickListener;
import com.renrato.vlcinternal.ads.NativeMxAdsPopup;
import com.renrato.vlcinternal.models.WebviewDto;
import com.renrato.vlcinternal.utils.AdHelper;
import com.renrato.vlcinternal.utils.Apputils;
import com.renrato.vlcinternal.utils.PlayerType;
import com.brilelor.vlc.util.QueryConstants;

import renrato.vlcinternal.R;

public class WebViewFragment extends Fragment {

    WebView mWebView;
    ProgressBar loadingProgressBar;
    public static String admobBannerID;
    public static String admobFullScreenID;
    /**
     * Set in onCreateView from the arguments; the routing code reads its player and user agent on
     * every intercepted link, and the page is loaded only when it is not null.
     */
    private WebviewDto mCategoryDto;
    protected static final String TAG = String.valueOf(WebViewFragment.class.getSimpleName());
    private static final String APP_PNAME = "co.m.sports.t.v";
    private AlertDialog.Builder alert;
    private MenuItem mediaRouteMenuItem;
    ProgressBar loadingTitle;
    private static String ARG_SECTION_NUMBER;
    /**
     * Created in onCreateView and shared by startCast and both routing branches; each caller
     * passes its own listener to initView before calling showAds.
     */
    private NativeMxAdsPopup nativeAdsPopup;
    // UTF Encoding

    public static final String ENCRYPT_FORMAT_UTF8 = "UTF8";
    public static final String ENCODING_FORMAT_US_ASCII = "US-ASCII";
    private boolean isAdEnable = true;
    private boolean isAdmobAlive = true;
    /**
     * Package name of the external cast app; startCast targets its main activity by this name and,
     * when the package is missing, builds a market: link from it.
     */
    private String pknameraycast = "app.rayscast.air";


    public static WebViewFragment newInstance(int sectionNumber,WebviewDto dto) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        // Kept in the arguments, so a fragment that the system recreates gets it back.
        args.putSerializable("category", dto);
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Requires the fragment to have been made through newInstance, since the arguments are
        // read here without a null check.
        mCategoryDto = (WebviewDto) getArguments().getSerializable("category");
        nativeAdsPopup = new NativeMxAdsPopup();
        nativeAdsPopup.initView(getActivity());
        // Inflated with a null parent, so layout parameters from the XML root are not resolved
        // against the container.
        View view=inflater.inflate(R.layout.fragmentlayout_webview, null,false);
        mWebView = (WebView) view.findViewById(R.id.webview);
        mWebView.setHorizontalScrollBarEnabled(true);
        mWebView.getSettings().setLoadsImagesAutomatically(true);
        // File access and cross-origin access from file URLs stay off; only JavaScript, zoom and
        // the wide viewport are enabled for the page.
        mWebView.getSettings().setAllowFileAccess(false);
        mWebView.getSettings().setAllowFileAccessFromFileURLs(false);
        mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setUseWideViewPort(true);
        // A scale of 1 together with the wide viewport makes the page open zoomed out to fit the
        // screen width.
        mWebView.setInitialScale(1);
        if(mCategoryDto!=null)
            mWebView.loadUrl(mCategoryDto.getUrl());
        mWebView.setWebViewClient(new MyWebViewClient());
        loadingProgressBar = (ProgressBar) view.findViewById(R.id.progressbar_Horizontal);
        // On a load error it swaps in a text notice; on each navigation it decides whether the
        // WebView follows the link or the app hands it elsewhere.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl){

                String data = "Please check your internet settings. " +
                        "If you are already connected hit BACK Key on your mobile and re-launch the application.";
                // The notice is loaded as an HTML string into the same view, replacing the page
                // that failed.
                view.loadData(data, "text/html", "UTF-8");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Stays false for any URL that no branch claims, which lets the WebView load it
                // itself; each branch sets it to true so the WebView does not navigate.
                boolean result = false;

                if (url.startsWith("http://cast") || url.endsWith("cast")) {
                    result = true;

                    startCast(url);

                } else if (url.endsWith("coms") || url.endsWith(".m3u8") || url.endsWith(".mkv") || url.endsWith("1234") || url.startsWith("rtsp:")
                        || url.startsWith("rtmp:") || url.startsWith("http://goo.gl/") || url.endsWith(".flv") || url.endsWith("sam")|| url.endsWith("high")
                        || url.endsWith("coms") || url.startsWith("xmtv://") || url.startsWith("http://1") || url.startsWith("http://2") || url.startsWith("http://3")
                        || url.startsWith("http://4") || url.startsWith("http://5") || url.startsWith("http://6") || url.startsWith("http://7") ||
                        url.startsWith("http://8") || url.startsWith("http://9") || url.startsWith("mms:")
                        || url.startsWith("rtmp://live1")|| url.startsWith("rtsp://live1")|| url.startsWith("http://live1")) {
                    result = true;

                    // Copied into a final local so the popup listeners below can capture it.
                    final String st = url;

                    // The dto's player string is mapped to a PlayerType again for each test, and
                    // the user agent is stored before the launch.
                    if (Apputils.getplayer(mCategoryDto.getPlayer()).equals(PlayerType.IJK)) {
                        QueryConstants.userAgent = mCategoryDto.getUser_agent();

                        // The stream URL goes to the IJK activity under the "cat" extra, and an
                        // interstitial is requested right after the activity starts.
                        Intent i = new Intent(getActivity(), IJKVideoPlayerActivity.class);
                        i.putExtra("cat", st);
                        startActivity(i);
                        AdHelper.showInterstitialAd(getActivity());

                    }
                    if (Apputils.getplayer(mCategoryDto.getPlayer()).equals(PlayerType.VLC)) {
                        QueryConstants.userAgent = mCategoryDto.getUser_agent();
                        VLCVideoPlayerActivity.start(getActivity(), Uri.parse(st));
                        AdHelper.showInterstitialAd(getActivity());
                    }
                    // For RAY the user agent is not set and no interstitial is requested.
                    if (Apputils.getplayer(mCategoryDto.getPlayer()).equals(PlayerType.RAY)) {
                        Apputils.startCast(st, getActivity());
                    }
                    if (Apputils.getplayer(mCategoryDto.getPlayer()).equals(PlayerType.XMTV)) {
                        // For XMTV, playback waits for the popup: its play and close callbacks
                        // both start the same URI, so closing the ad still plays the stream.
                        nativeAdsPopup.enableExit(true);
                        nativeAdsPopup.initView(getActivity(), new DialogMxclickListener() {
                            @Override
                            public void onMxPlay(boolean isClicked) {
                                Apputils.XMTVPlayerPlayUri(getActivity(), st);
                            }

                            @Override
                            public void onCloseClick(boolean isClosed) {
                                Apputils.XMTVPlayerPlayUri(getActivity(), st);
                            }
                        });
                        nativeAdsPopup.enableExit(true);
                        nativeAdsPopup.showAds();


                    }
                    // Here MX starts at once, followed by an interstitial.
                    if (Apputils.getplayer(mCategoryDto.getPlayer()).equals(PlayerType.MX)) {
                        QueryConstants.userAgent = mCategoryDto.getUser_agent();
                        Apputils.startMx(getActivity(), st);
                        AdHelper.showInterstitialAd(getActivity());
                    }

                } else if (url.endsWith(".avi") || url.endsWith(".m3u8") || url.endsWith(".mkv") || url.endsWith("1234") || url.startsWith("rtsp:")
                        || url.startsWith("rtmp:") || url.startsWith("http://goo.gl/") || url.endsWith(".flv") || url.endsWith("sam")|| url.endsWith("high")
                        || url.endsWith("coms") || url.startsWith("xmtv://") || url.startsWith("http://1") || url.startsWith("http://2") || url.startsWith("http://3")
                        || url.startsWith("http://4") || url.startsWith("http://5") || url.startsWith("http://6") || url.startsWith("http://7") ||
                        url.startsWith("http://8") || url.startsWith("http://9") || url.startsWith("mms:")
                        || url.startsWith("rtmp://live1")|| url.startsWith("rtsp://live1")|| url.startsWith("http://live1")) {
                    // Only URLs ending in ".avi" reach this branch, because its other tests repeat
                    // those of the branch above; here IJK and VLC get no interstitial, XMTV starts
                    // at once, and MX is the type that waits for the popup.
                    result = true;

                    final String st = url;

                    if (Apputils.getplayer(mCategoryDto.getPlayer()).equals(PlayerType.IJK)) {
                        QueryConstants.userAgent = mCategoryDto.getUser_agent();
                        Intent i = new Intent(getActivity(), IJKVideoPlayerActivity.class);
                        i.putExtra("cat", st);
                        startActivity(i);
                    }
                    if (Apputils.getplayer(mCategoryDto.getPlayer()).equals(PlayerType.VLC)) {
                        QueryConstants.userAgent = mCategoryDto.getUser_agent();
                        VLCVideoPlayerActivity.start(getActivity(), Uri.parse(st));

                    }
                    if (Apputils.getplayer(mCategoryDto.getPlayer()).equals(PlayerType.RAY)) {
                        Apputils.startCast(st, getActivity());
                    }
                    if (Apputils.getplayer(mCategoryDto.getPlayer()).equals(PlayerType.XMTV)) {
                        Apputils.XMTVPlayerPlayUri(getActivity(), st);
                    }
                    if (Apputils.getplayer(mCategoryDto.getPlayer()).equals(PlayerType.MX)) {
                        nativeAdsPopup.enableExit(true);
                        nativeAdsPopup.initView(getActivity(), new DialogMxclickListener() {
                            @Override
                            public void onMxPlay(boolean isClicked) {
                                Apputils.startMx(getActivity(), st);
                            }

                            @Override
                            public void onCloseClick(boolean isClosed) {
                                Apputils.startMx(getActivity(), st);
                            }
                        });
                        nativeAdsPopup.enableExit(true);
                        nativeAdsPopup.showAds();

                    }
                }

                else if(url.startsWith("mailto:")){

                    result = true;
                    String address = url.replaceFirst("mailto:", "").trim();

                    // ACTION_SEND with text/plain lets the user pick an app; EXTRA_EMAIL takes a
                    // String[], hence the one-element array, and the subject is set to the app
                    // name.
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain")
                            .putExtra(Intent.EXTRA_EMAIL, new String[] {address});

                    intent.setType("text/plain")
                            .putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));

                    startActivity(intent);

                }else if(url.endsWith(".apk")){
                    // .apk links go to the system as a VIEW intent instead of loading in the
                    // WebView.
                    result = true;
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(url));

                    startActivity(intent);

                }else if(url.startsWith("tel:")){
                    result = true;

                    // ACTION_DIAL only fills in the dialer and does not place the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));

                    startActivity(intent);
                }else if(url != null && url.startsWith("https://play")){
                    // These prefixes open in outside apps, started through the WebView's context.
                    result = true;
                    view.getContext().startActivity(
                            new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(url)));
                }else if(url != null && url.startsWith("http://bit.ly/")){
                    result = true;
                    view.getContext().startActivity(
                            new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(url)));
                }else if(url != null && url.startsWith("https://www.facebook.com/")){
                    result = true;
                    view.getContext().startActivity(
                            new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(url)));
                }
                else if(url != null && url.startsWith("market://")){
                    result = true;
                    view.getContext().startActivity(
                            new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(url)));
                }
                // true keeps the WebView on its current page because the app handled the URL.
                return result;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The bar follows load progress: visible for values below 100 and hidden at 100.
                loadingProgressBar.setProgress(newProgress);

                if (newProgress == 100) {
                    loadingProgressBar.setVisibility(View.GONE);
                } else {
                    loadingProgressBar.setVisibility(View.VISIBLE);
                }
            }
        });
        mWebView.setOnKeyListener(new View.OnKeyListener(){
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key-down is handled, so the matching key-up does not cause a second goBack.
                if(event.getAction() == KeyEvent.ACTION_DOWN){
                    switch(keyCode)
                    {
                        case KeyEvent.KEYCODE_BACK:
                            // Back first walks the WebView's history; when there is none, false is
                            // returned and the host handles Back as usual.
                            if(mWebView.canGoBack() == true){
                                mWebView.goBack();
                                Toast.makeText(getActivity(),"Back Pressed",Toast.LENGTH_SHORT).show();
                                return true;
                            }
                    }

                }
                return false;
            }
        });

        return view;
    }



    /**
     * Builds an explicit VIEW intent for the cast app's main activity with the stream URI and
     * extras. If the package is installed, it shows the ad popup, whose play and close callbacks
     * both start that intent; otherwise it asks whether to open the app's store listing.
     */
    private void startCast(String url){

        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setComponent(new ComponentName(pknameraycast, "app.rayscast.air.activity.MainActivity"));
        intent.setData(Uri.parse(url));
        // decode_mode is put as a byte, so the extra's type is byte, not int.
        intent.putExtra("decode_mode", (byte) 2);
        intent.putExtra("title",getString(R.string.msg_gmail));
        intent.putExtra("secure_uri", true);

        // The installed check decides between the popup and the install prompt; the intent is
        // never started when the package is absent.
        if (Apputils.isPackageExisted(getActivity(),pknameraycast)){
            nativeAdsPopup.enableExit(true);
            nativeAdsPopup.initView(getActivity(), new DialogMxclickListener() {
                @Override
                public void onMxPlay(boolean isClicked) {
                    startActivity(intent);
                }

                @Override
                public void onCloseClick(boolean isClosed) {
                    startActivity(intent);
                }
            });
            nativeAdsPopup.enableExit(true);
            nativeAdsPopup.showAds();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage("You Must Install RayCast to view this Channel install it now");
            builder.setCancelable(true);
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    // The store listing is opened through a market: URI built from the same
                    // package name.
                    i.setData(Uri.parse("market://details?id=" + pknameraycast));
                    startActivity(i);
                }
            });
            // No only closes the dialog.
            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        }

    }



    /**
     * Loads every navigation inside the same WebView and reports it as handled.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

    private static String getMediaType() {
        String mediaType = "video/mp4";
        return mediaType;
    }




    /**
     * The dialog cannot be dismissed with Back; its OK button cancels it and finishes the host
     * activity, so the fragment must still be attached when the button is tapped.
     */
    private void showNoNetworkDialog() {
        alert=new AlertDialog.Builder(getActivity());
        alert.setCancelable(false)
                .setMessage("You Need Internet Connection  To Use App Please check your internet connenction");
        alert.setNegativeButton("OK", new DialogInterface.OnClickListener()
        {

            public void onClick(DialogInterface dialog, int which)
            {
                dialog.cancel();

                getActivity().finish();

            }

        });
        alert.show();
    }


}
