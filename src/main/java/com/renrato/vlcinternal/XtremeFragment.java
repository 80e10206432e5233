/*
 * Fetches an M3U-style playlist from the URL of an Extreme category, shows its entries in a
 * three-column grid, and starts the chosen player when an entry is tapped. newInstance packs the
 * category, player, user agent and position into the arguments, onCreate reads them back, and
 * onCreateView builds the grid and calls callParser. callParser runs parseM3U on a worker thread;
 * parseM3U fills the playlist field, or sets it to null on failure. onPostExecute then stores a
 * good playlist in SessionManager and hands it to the adapter, and taps index into that same
 * field.
 */
package com.renrato.vlcinternal;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.fenlato.manger.IJKVideoPlayerActivity;
import com.fenvilia.video.VLCVideoPlayerActivity;
import com.renrato.vlcinternal.adapter.XtremeRecyclerViewAdapter;
import com.renrato.vlcinternal.ads.NativeMxAdsPopup;
import com.renrato.vlcinternal.models.Extreme;
import com.renrato.vlcinternal.models.SessionManager;
import com.renrato.vlcinternal.utils.AdHelper;
import com.renrato.vlcinternal.utils.Apputils;
import com.renrato.vlcinternal.utils.PlayerType;
import com.renrato.vlcinternal.xtremeparser.AutoDetectParser;
import com.renrato.vlcinternal.xtremeparser.exception.JPlaylistParserException;
import com.renrato.vlcinternal.xtremeparser.playlist.Playlist;
import com.renrato.vlcinternal.xtremeparser.playlist.PlaylistEntry;
import com.brilelor.vlc.util.QueryConstants;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.xml.sax.SAXException;

import renrato.vlcinternal.R;

public class XtremeFragment extends Fragment {
    Playlist playlist;
    private RecyclerView mRecyclerView;
    private Extreme category;
    private String player;
    private String userAgent;
    /**
     * Read from the arguments and changed by setPosition; in this class it is only logged.
     */
    private int position;
    ProgressBar progressBar;
    ProgressDialog pd;
    NativeMxAdsPopup nativeAdsPopup;

    public static XtremeFragment newInstance(Extreme category, String player,String userAgent,int pos) {
        XtremeFragment fragment = new XtremeFragment();
        Bundle args = new Bundle();
        // Kept in the arguments, so a fragment that the system recreates gets them back in onCreate.
        args.putSerializable("category", category);
        args.putString("player", player);
        args.putInt("position", pos);
        args.putString("userAgent", userAgent);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        category = (Extreme) getArguments().getSerializable("category");
        player = getArguments().getString("player");
        position = getArguments().getInt("position");
        userAgent = getArguments().getString("userAgent");
        // The playlist is parsed once, in onCreateView, where its list and progress bar exist.
    }

    public void setPosition(int pos){
        position=pos;

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        nativeAdsPopup = new NativeMxAdsPopup();
        nativeAdsPopup.initView(getActivity());
        View view = inflater.inflate(R.layout.list_xtreme_fragment, container, false);
        this.progressBar = (ProgressBar) view.findViewById(R.id.progressbar);
        this.mRecyclerView = (RecyclerView) view.findViewById(R.id.recylierView);
        Log.e("position", "" + position);
        // The fetch starts before the layout manager and touch listener are attached; its result
        // arrives later on the main thread, in onPostExecute.
        callParser();
        // Three columns per row.
        this.mRecyclerView.setLayoutManager(new GridLayoutManager(this.mRecyclerView.getContext(), 3));
        this.mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), this.mRecyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override  public void onLongItemClick(View view, int position) {
                // do none
            }
            @Override
            public void onItemClick(View view, int position) {


                // The static user agent is set before any player starts, whatever the player type.
                QueryConstants.userAgent = userAgent;
                // The tapped grid position indexes the playlist directly, so the adapter must list
                // entries in the same order.
                PlaylistEntry entry = playlist.getPlaylistEntries().get(position);
                // Every type requests the interstitial first, then starts its player with the
                // entry's "uri" value.
                if (Apputils.getplayer(player).equals(PlayerType.IJK)) {
                    AdHelper.showInterstitialAd(getActivity());
                    Intent i = new Intent(getActivity(), IJKVideoPlayerActivity.class);
                    i.putExtra("cat", entry.get("uri"));
                    startActivity(i);
                }
                if (Apputils.getplayer(player).equals(PlayerType.VLC)) {
                    AdHelper.showInterstitialAd(getActivity());
                    VLCVideoPlayerActivity.start(getActivity(), Uri.parse(entry.get("uri")));
                }
                if (Apputils.getplayer(player).equals(PlayerType.RAY)) {
                    AdHelper.showInterstitialAd(getActivity());
                    Apputils.startCast(entry.get("uri"), getActivity());
                }
                if (Apputils.getplayer(player).equals(PlayerType.XMTV)) {
                    AdHelper.showInterstitialAd(getActivity());
                    Apputils.XMTVPlayerPlayUri(getActivity(), entry.get("uri"));
                }
                if (Apputils.getplayer(player).equals(PlayerType.MX)) {
                    AdHelper.showInterstitialAd(getActivity());
                    Apputils.startMx(getActivity(), entry.get("uri"));
                }



            }
        }));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }


    private void callParser() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                pd = new ProgressDialog(getActivity());
                pd.setMessage("Loading...");
                pd.setCancelable(false);
                super.onPreExecute();
            }

            @Override
            protected Void doInBackground(Void... voids) {
                // Blocking network and parse work, which is why it runs in doInBackground and not
                // on the main thread.
                parseM3U(category.getUrl().trim());
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // null here means parseM3U caught a fetch or parse failure.
                if (playlist != null) {
                    // Each successful load appends to the shared session list, so building this
                    // fragment again adds another playlist.
                    SessionManager.getInstance().getPlaylistArrayList().add(playlist);
                    progressBar.setVisibility(View.GONE);
                    if (mRecyclerView != null) {
                        mRecyclerView.setAdapter(new XtremeRecyclerViewAdapter(getActivity(), playlist));
                    }
                } else {
                    // The playlist could not be fetched or parsed: nothing is stored or shown.
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(progressBar.getContext(), "The playlist could not be loaded.", Toast.LENGTH_LONG).show();
                }

                super.onPostExecute(aVoid);
            }
        }.execute();
    }


    private void parseM3U(String urlPath) {
        // A new empty Playlist is filled in place by the parser; any caught failure replaces it
        // with null so onPostExecute can tell the two cases apart.
        playlist = new Playlist();
        HttpURLConnection conn = null;
        InputStream is = null;
        try {
            URL url = new URL(urlPath);

            conn = (HttpURLConnection) url.openConnection();
            // Six-second connect and read limits; a timeout is raised as an IOException and so
            // also leaves playlist null.
            conn.setConnectTimeout(6000);
            conn.setReadTimeout(6000);
            conn.setRequestMethod("GET");
            // The response content type is passed to the parser together with the URL and the body
            // stream.
            String contentType = conn.getContentType();
            is = conn.getInputStream();
            AutoDetectParser parser = new AutoDetectParser();
            parser.parse(url.toString(), contentType, is, playlist);


        } catch (MalformedURLException e) {
            e.printStackTrace();
            playlist = null;
        } catch (IOException e) {
            e.printStackTrace();
            playlist = null;
        } catch (JPlaylistParserException e) {
            e.printStackTrace();
            playlist = null;
        } catch (SAXException e) {
            e.printStackTrace();
            playlist = null;
        } finally {
            // Runs on success and failure alike; a failing close is ignored because the result is
            // already settled.
            if (conn != null) {
                conn.disconnect();
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    // do nothing
                }
            }
        }
    }


}
