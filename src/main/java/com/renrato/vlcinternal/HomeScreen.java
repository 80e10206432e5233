/*
 * Runs the main screen: it reads remote settings and the category tree from SessionManager, lists
 * each non-empty category in a side drawer in a configured order, and shows the chosen category's
 * channels as tabbed pages. Below the categories, the drawer holds optional Share, Facebook and
 * Contact entries that start outside activities. The drawer's click handler, setupViewPager and
 * onShareAppClick all read the titleCategory and stickyItems lists, which are built once in
 * onCreate. onCreate also places a banner ad, may queue an APK download or show an update prompt,
 * and pressing back shows an exit popup.
 */
package com.renrato.vlcinternal;

import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.SecondaryDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.Nameable;
import com.renrato.vlcinternal.adapter.FragmentAdapter;
import com.renrato.vlcinternal.ads.DialogclickListener;
import com.renrato.vlcinternal.ads.NativeExitAdsPopup;
import com.renrato.vlcinternal.models.Category;
import com.renrato.vlcinternal.models.Extreme;
import com.renrato.vlcinternal.models.FacebookDto;
import com.renrato.vlcinternal.models.Own;
import com.renrato.vlcinternal.models.SessionManager;
import com.renrato.vlcinternal.models.WebviewDto;
import com.renrato.vlcinternal.models.Youtube;
import com.renrato.vlcinternal.utils.AdHelper;
import com.renrato.vlcinternal.xtremeparser.playlist.Playlist;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import renrato.vlcinternal.R;

public class HomeScreen extends AppCompatActivity {

    /**
     * The category tree taken from SessionManager in onCreate; setupViewPager reads its four lists
     * directly each time a category is shown.
     */
    Category category;
    private TabLayout mTabLayout;
    private Drawer drawer;
    private ViewPager mViewPager;
    private ArrayList<Category> mCategories;
    private AdView adView;
    /**
     * Set by the drawer click handler, first to the clicked label's index in titleCategory and
     * then overwritten by its index in stickyItems; -1 means the label was not found in the list
     * searched last.
     */
    int selectedIndex = 0, totalItemCount = 0;
    /**
     * Zero-based drawer positions derived from the 1-based order settings, e.g. an order of "2"
     * gives 1. A value left at -1, or one at or past the number of titles, never equals a loop
     * index, so that title keeps its place.
     */
    private int posWeb = -1, posOwn = -1, posExtreme = -1, posYoutube = -1;
    /**
     * Labels of the non-empty categories in final drawer order. Drawer items, click lookups and
     * the index passed to setupViewPager all use this order, and a category is recognised only by
     * its label text.
     */
    ArrayList<String> titleCategory = new ArrayList<>();
    /**
     * Enabled footer entries, each tagged "Share", "Facebook" or "Contact". The tag is also the
     * drawer label, and it is how clicks and onShareAppClick find the entry.
     */
    ArrayList<FacebookDto> stickyItems = new ArrayList<>();
    SharedPreferences preferences;
    /**
     * Defaults that onCreate replaces with the aliases from settings. Labels are compared with
     * equals, so every lookup finds a category by the first title equal to its alias.
     */
    private String WEBCATEGORY = "Main Channels";
    private String OWNCATEGORY = "Pakistan Channels";
    private String EXTREMECATEGORY = "More";
    private String YOUTUBECATEGORY = "Youtube";
    private ArrayList<Playlist> playlistArrayList = new ArrayList<>();

    /**
     * Built once in onCreate and given a fresh click listener on every back press.
     */
    NativeExitAdsPopup nativeAdsPopupOuter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The aliases are read before any title is added, so the drawer labels and the lookups in
        // setupViewPager use the configured names.
        WEBCATEGORY = SessionManager.getInstance().getSettingsDto().getWebview_alias();
        OWNCATEGORY = SessionManager.getInstance().getSettingsDto().getOwn_alias();
        EXTREMECATEGORY = SessionManager.getInstance().getSettingsDto().getExtreme_alias();
        YOUTUBECATEGORY = SessionManager.getInstance().getSettingsDto().getYoutube_alias();

        nativeAdsPopupOuter = new NativeExitAdsPopup();
        nativeAdsPopupOuter.initView(this);
        nativeAdsPopupOuter.enableExit(true);

        // The layout must be set before handleAdmobBannerAds and the findViewById calls below,
        // because they look up views inside it.
        setContentView(R.layout.activity_home);

        String downloadUrl = SessionManager.getInstance().getSettingsDto().getDownload_url();
        // The download offer appears only when the flag is on and the URL is non-empty; it runs
        // before the rest of the screen is built.
        if (SessionManager.getInstance().getSettingsDto().isDownload_status() && downloadUrl != null && !TextUtils.isEmpty(downloadUrl)) {
            showCustomDialog(SessionManager.getInstance().getSettingsDto().getDownload_message(), downloadUrl);
        }
        handleAdmobBannerAds();
        preferences = getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        AdHelper.showInterstitialAd(this);
        // category is dereferenced below without a null check, so SessionManager must already hold
        // it when this activity starts.
        category = SessionManager.getInstance().getCategory();

        try {
            // Integer.parseInt throws on a null or non-numeric order, and the catch then skips the
            // remaining assignments. For example, a bad webview order leaves posWeb, posOwn and
            // posYoutube at -1 even though posExtreme was set.
            posExtreme = Integer.parseInt(SessionManager.getInstance().getSettingsDto().getExtreme_order()) - 1;
            posWeb = Integer.parseInt(SessionManager.getInstance().getSettingsDto().getWebview_order()) - 1;
            posOwn = Integer.parseInt(SessionManager.getInstance().getSettingsDto().getOwn_order()) - 1;
            posYoutube = Integer.parseInt(SessionManager.getInstance().getSettingsDto().getYoutube_order()) - 1;
        } catch (Exception e) {

        }

        // Titles are appended in the fixed order web, own, extreme, youtube, and a null or empty
        // list adds no title; this sequence is the starting point for the reordering below.
        if (category.getWebview() != null && category.getWebview().size() > 0) {
            titleCategory.add(WEBCATEGORY);
        }
        if (category.getOwn() != null && category.getOwn().size() > 0) {
            titleCategory.add(OWNCATEGORY);
        }

        if (category.getExtreme() != null && category.getExtreme().size() > 0) {
            titleCategory.add(EXTREMECATEGORY);
        }
        if (category.getYoutube() != null && category.getYoutube().size() > 0) {
            titleCategory.add(YOUTUBECATEGORY);
        }


        // Reorder the category titles according to the configured positions, swapping so that
        // each title stays once when orders are missing or clash
        for (int i = 0; i < titleCategory.size(); i++) {

            // Trace: with titles [Web, Own, Extreme, Youtube] and orders extreme 1, web 2, own 3,
            // youtube 4, step 0 swaps Extreme from index 2 to give [Extreme, Own, Web, Youtube],
            // step 1 swaps Web from 2 to give [Extreme, Web, Own, Youtube], and steps 2 and 3 swap
            // an item with itself.
            if (posExtreme == i) {
                if (category.getExtreme() != null && category.getExtreme().size() > 0) {
                    Collections.swap(titleCategory, i, titleCategory.indexOf(EXTREMECATEGORY));
                }
            }
            if (posWeb == i) {
                if (category.getWebview() != null && category.getWebview().size() > 0) {
                    Collections.swap(titleCategory, i, titleCategory.indexOf(WEBCATEGORY));
                }
            }
            if (posOwn == i) {
                if (category.getOwn() != null && category.getOwn().size() > 0) {
                    Collections.swap(titleCategory, i, titleCategory.indexOf(OWNCATEGORY));
                }
            }
            if (posYoutube == i) {
                if (category.getYoutube() != null && category.getYoutube().size() > 0) {
                    Collections.swap(titleCategory, i, titleCategory.indexOf(YOUTUBECATEGORY));
                }
            }
        }


        // Sized after the reordering, so drawer item i carries titleCategory.get(i).
        IDrawerItem[] iDrawerItems = new IDrawerItem[titleCategory.size()];

        ArrayList<Integer> icons = new ArrayList<>();

        // Sticky entries are added in the order share, Facebook, contact, and each one adds its
        // icon to icons at the same moment, so icons.get(temp) always belongs to
        // stickyItems.get(temp).
        FacebookDto shareApp = SessionManager.getInstance().getSettingsDto().getShare();
        if (shareApp != null && shareApp.isStatus()) {
            shareApp.setTag("Share");
            stickyItems.add(shareApp);
            icons.add(R.drawable.ico_share);
        }

        FacebookDto facebook = SessionManager.getInstance().getSettingsDto().getFacebook();
        if (facebook != null && facebook.isStatus()) {
            facebook.setTag("Facebook");
            stickyItems.add(facebook);
            icons.add(R.drawable.fb_ico);
        }

        FacebookDto contact = SessionManager.getInstance().getSettingsDto().getContact();
        if (contact != null && contact.isStatus()) {
            contact.setTag("Contact");
            stickyItems.add(contact);
            icons.add(R.drawable.contact_ico);
        }

        // One sticky drawer item per enabled footer entry; an empty array when none is enabled.
        IDrawerItem[] iDrawerSticky = new IDrawerItem[stickyItems.size()];

        int temp;
        for (temp = 0; temp < titleCategory.size(); temp++) {
            String txt = titleCategory.get(temp);
            // Category items carry only the label, which the click handler later matches against
            // titleCategory.
            iDrawerItems[temp] = new PrimaryDrawerItem().withName(txt);
        }


        for (temp = 0; temp < stickyItems.size(); temp++) {


            String txt = stickyItems.get(temp).getTag();

            iDrawerSticky[temp] = new SecondaryDrawerItem().withName(txt).withIcon(icons.get(temp)).withBadge("");
        }

        // The drawer is tied to the toolbar so its toggle opens it; category items form the main
        // list and the enabled footer entries stay pinned at the bottom.
        drawer = new DrawerBuilder().withActivity(this).withHeader(R.layout.header)
                .addDrawerItems(iDrawerItems)
                .addStickyDrawerItems(iDrawerSticky)
                .withToolbar(toolbar)
                .withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
                    @Override
                    public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {
                        if (drawerItem instanceof Nameable) {
                            // The click is resolved from the item's label text, not its position,
                            // because the position argument also counts the header and the sticky
                            // entries.
                            String title = ((Nameable) drawerItem).getName().getText(HomeScreen.this);

                            Log.e("drawer:", title);

                            // After this loop selectedIndex holds the first matching index, or -1
                            // when the last comparison failed.
                            for (int i = 0; i < titleCategory.size(); i++) {

                                if (title.equals(titleCategory.get(i))) {
                                    selectedIndex = i;
                                    break;
                                } else {
                                    selectedIndex = -1;
                                }
                            }

                            // A matched category rebuilds the pager with that category's channels.
                            if (selectedIndex != -1) {
                                setupViewPager(selectedIndex);
                            }


                            // selectedIndex is reused for the footer entries, so any category
                            // index found above is overwritten here whenever stickyItems is
                            // non-empty.
                            for (int i = 0; i < stickyItems.size(); i++) {

                                if (title.equals(stickyItems.get(i).getTag())) {
                                    selectedIndex = i;
                                    break;
                                } else {
                                    selectedIndex = -1;
                                }
                            }


                            if (title.equals("Facebook")) {
                                if (selectedIndex != -1) {
                                    String url = null;
                                    try {
                                        url = stickyItems.get(selectedIndex).getData();
                                        // A null or unusable link, or no app that can open it,
                                        // throws; the catch swallows the exception, so the click
                                        // does nothing.
                                        Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                                        startActivity(viewIntent);
                                    } catch (Exception ex) {

                                    }

                                }
                            }

                            if (title.equals("Share")) {
                                if (selectedIndex != -1) {
                                    // The entry's data is the text that is shared, sent through a
                                    // chooser titled with the app name.
                                    String shareBody = stickyItems.get(selectedIndex).getData();
                                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                                    sharingIntent.setType("text/plain");
                                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                                    sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                                    startActivity(Intent.createChooser(sharingIntent, getResources().getString(R.string.app_name)));
                                }
                            }

                            if (title.equals("Contact")) {
                                if (selectedIndex != -1) {
                                    Intent emailIntent = new Intent(Intent.ACTION_SEND);
                                    emailIntent.setType("plain/text");
                                    // The entry's data is the single recipient address; the
                                    // subject is the app name followed by " - Feedback".
                                    emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{stickyItems.get(selectedIndex).getData()});

                                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " - Feedback");

                                    startActivity(Intent.createChooser(emailIntent, "Send Feedback/Suggetions using.."));


                                }
                            }

                        }
                        // Returning false leaves the drawer library's own handling of the click in
                        // place.
                        return false;
                    }
                }).build();


        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // With every category empty there is no first category to show.
        if (!titleCategory.isEmpty())
            setupViewPager(0);

        // The update prompt is checked last, so it can appear on top of the download dialog when
        // both conditions hold.
        showCustomDialog();


    }

    /**
     * Shares the same text as the drawer's Share entry. It is called from the exit popup's share
     * button.
     */
    public void onShareAppClick(Context context) {
        int shareIndex = -1;
        for (int i = 0; i < stickyItems.size(); i++) {
            if ("Share".equals(stickyItems.get(i).getTag())) {
                shareIndex = i;
                break;
            }
        }
        // With no enabled Share entry the call does nothing.
        if (shareIndex == -1) {
            return;
        }
        String shareBody = stickyItems.get(shareIndex).getData();
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(sharingIntent, getResources().getString(R.string.app_name)));
    }


    @Override
    public void onBackPressed() {

        // The shared playlist list in SessionManager is cleared on every back press, even when the
        // press only closes the drawer.
        if (SessionManager.getInstance().getPlaylistArrayList() != null && SessionManager.getInstance().getPlaylistArrayList().size() > 0) {
            SessionManager.getInstance().getPlaylistArrayList().clear();
        }

        // An open drawer takes the first back press; only a press with the drawer closed shows the
        // exit popup.
        if (drawer != null && drawer.isDrawerOpen()) {
            drawer.closeDrawer();
        } else {

            // initView is given a new listener each time, so the popup's exit button finishes this
            // activity and its share button calls onShareAppClick.
            nativeAdsPopupOuter.initView(HomeScreen.this, new DialogclickListener() {
                @Override
                public void onExitClick(boolean status) {
                    finish();
                }

                @Override
                public void onShareClick(boolean status) {
                    onShareAppClick(HomeScreen.this);
                }
            });
            nativeAdsPopupOuter.showAds();

        }


    }

    /**
     * Queues the download of url and then shows message in a dialog that cannot be dismissed by
     * tapping outside. The download is queued before the dialog appears, and the dialog's only
     * button closes the dialog without touching the download.
     */
    private void showCustomDialog(String message, String url) {

        try {

            DownloadManager mgr = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

            Uri downloadUri = Uri.parse(url);
            // DownloadManager.Request accepts only http and https URIs and throws otherwise; that
            // exception, like any other failure here, is caught, and the dialog is still shown.
            DownloadManager.Request request = new DownloadManager.Request(
                    downloadUri);

            // Downloads run over Wi-Fi or mobile data but not while roaming, and the file is saved
            // in this app's external Downloads folder under a name built from the app name.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
                    | DownloadManager.Request.NETWORK_MOBILE)
                    .setAllowedOverRoaming(false).setTitle("New Version of" + getString(R.string.app_name))
                    .setDescription("Downloading new version.")
                    .setDestinationInExternalFilesDir(this,
                            Environment.DIRECTORY_DOWNLOADS, getString(R.string.app_name) + ".apk  ");

            mgr.enqueue(request);

        } catch (Exception ex) {

        }


        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        View view = this.getLayoutInflater().inflate(R.layout.ad_dialog, null);
        TextView textView = (TextView) view.findViewById(R.id.textView1);
        textView.setText(message);


        alert.setView(view);
        alert.setCancelable(false);
        alert.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        alert.show();
    }

    /**
     * Shows the update prompt when the update flag is on. The two branches are exclusive: with no
     * download package the prompt always shows, and with one it shows only while that package is
     * not installed.
     */
    private void showCustomDialog() {
        if (SessionManager.getInstance().getSettingsDto().getUpdate_status() && SessionManager.getInstance().getSettingsDto().getDownload_package() == null) {

            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            View view = this.getLayoutInflater().inflate(R.layout.ad_dialog, null);
            TextView textView = (TextView) view.findViewById(R.id.textView1);
            textView.setText(SessionManager.getInstance().getSettingsDto().getUpdate_app_message());


            alert.setView(view);
            alert.setCancelable(false);
            // "OK" is registered as the negative button and "Cancel" as the positive one; OK
            // closes the dialog and, when an update URL is present, opens it with ACTION_VIEW.
            alert.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                    if (SessionManager.getInstance().getSettingsDto().getUpdate_app_url() != null) {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(SessionManager.getInstance().getSettingsDto().getUpdate_app_url()));
                        startActivity(browserIntent);
                    }

                }
            });
            alert.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });

            alert.show();

        }



        if (SessionManager.getInstance().getSettingsDto().getUpdate_status() && SessionManager.getInstance().getSettingsDto().getDownload_package() != null) {
            AlertDialog.Builder alert;
            PackageManager pm = getPackageManager();
            // The prompt is skipped when the named package is already installed, so the update is
            // offered only until the user has it.
            boolean isInstalled = isPackageInstalled(SessionManager.getInstance().getSettingsDto().getDownload_package(), pm);
            if (!isInstalled) {
                alert = new AlertDialog.Builder(this);
                View view = this.getLayoutInflater().inflate(R.layout.ad_dialog, null);
                TextView textView = (TextView) view.findViewById(R.id.textView1);
                textView.setText(SessionManager.getInstance().getSettingsDto().getUpdate_app_message());


                alert.setView(view);
                alert.setCancelable(false);
                alert.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        // Unlike the first branch, this one also skips an empty update URL, not
                        // just a null one.
                        if (SessionManager.getInstance().getSettingsDto().getUpdate_app_url() != null && !TextUtils.isEmpty(SessionManager.getInstance().getSettingsDto().getUpdate_app_url())) {
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(SessionManager.getInstance().getSettingsDto().getUpdate_app_url()));
                            startActivity(browserIntent);
                        }

                    }
                });
                alert.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

                alert.show();
            }

        }


    }

    private boolean isPackageInstalled(String packageName, PackageManager packageManager) {
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed; its
            // return value is not used, only whether it throws.
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {

            return false;
        }
    }

    /**
     * Rebuilds the tabs and pages for the category at position in titleCategory, so position must
     * be a valid index there. Each call creates a new adapter that replaces the previous one, and
     * every entry in the chosen list becomes one page, titled by that entry.
     */
    private void setupViewPager(int position) {
        mTabLayout = (TabLayout) findViewById(R.id.tabs);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        final ArrayList<String> title = new ArrayList<>();

        List<Fragment> fragments = new ArrayList<>();


        // Exactly one branch matches, because the label at position equals one of the four
        // aliases; its fragments and titles are added in the same loop, so they keep the same
        // order.
        if (titleCategory.get(position).equals(EXTREMECATEGORY)) {
            ArrayList<Extreme> extremeList = category.getExtreme();
            title.clear();

            for (int i = 0; i < extremeList.size(); i++) {
                fragments.add(XtremeFragment.newInstance(category.getExtreme().get(i), category.getExtreme().get(i).getPlayer(), category.getExtreme().get(i).getUser_agent(), i));
                title.add(category.getExtreme().get(i).getTitle());
            }
        }

        if (titleCategory.get(position).equals(OWNCATEGORY)) {
            ArrayList<Own> ownList = category.getOwn();
            title.clear();

            for (int i = 0; i < ownList.size(); i++) {
                fragments.add(GridFragment.newInstance(category.getOwn().get(i).getChannel(), i,
                        category.getOwn().get(i).getPlayer(), category.getOwn().get(i).getUser_agent(), category.getOwn().get(i)));
                title.add(category.getOwn().get(i).getTitle());
            }
        }

        if (titleCategory.get(position).equals(WEBCATEGORY)) {
            ArrayList<WebviewDto> webviewList = category.getWebview();
            title.clear();

            for (int i = 0; i < webviewList.size(); i++) {
                // These placeholder tabs do not last: setupWithViewPager below rebuilds the tabs
                // from the adapter's pages.
                mTabLayout.addTab(mTabLayout.newTab().setText("Title" + i));
                // Web pages get position, the category's index in titleCategory, while the other
                // page types get i, the entry's index within its list.
                fragments.add(WebViewFragment.newInstance(position, category.getWebview().get(i)));
                title.add(category.getWebview().get(i).getTitle());
            }
        }

        if (titleCategory.get(position).equals(YOUTUBECATEGORY)) {
            ArrayList<Youtube> youtubeList = category.getYoutube();
            title.clear();

            for (int i = 0; i < youtubeList.size(); i++) {
                mTabLayout.addTab(mTabLayout.newTab().setText("Title" + i));
                fragments.add(YoutubeFragment.newInstance(category.getYoutube().get(i).getChannel(), i, category.getYoutube().get(i).getPlayer(), category.getYoutube().get(i).getUser_agent()));
                title.add(category.getYoutube().get(i).getTitle());
            }
        }

        // Fragments and titles are parallel lists; page i shows fragments.get(i) under
        // title.get(i).
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), fragments, title);
        mViewPager.setAdapter(adapter);
        // Linking the tabs to the pager after the adapter is set makes the tab strip follow the
        // new pages.
        mTabLayout.setupWithViewPager(mViewPager);


    }

    /**
     * Adds a smart banner to the layoutAdmobAds container and requests an ad, so it must run after
     * setContentView.
     */
    private void handleAdmobBannerAds() {

        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(getString(R.string.admob_banner_id));

        final LinearLayout layoutTop = (LinearLayout) findViewById(R.id.layoutAdmobAds);
        layoutTop.addView(adView);
        final AdRequest adRequests = new AdRequest.Builder().build();
        adView.loadAd(adRequests);

        adView.setAdListener(new AdListener() {


            @Override
            public void onAdLoaded() {

                super.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {

                // When the ad fails to load, the container is emptied so no blank banner space
                // remains.
                layoutTop.removeAllViews();
                super.onAdFailedToLoad(errorCode);
            }

        });
    }
}
