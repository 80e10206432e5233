/*
 * Shows a three-column grid of channels taken from the fragment arguments. Tapping a cell sets the
 * shared user agent and opens the YouTube player with that channel's URL. A second path runs
 * through the token callback. getAuthValue starts a GetEboundAuthValues task, and onTokenConnected
 * then adds the token to the URL of the last tapped cell and launches the player picked by the
 * player string. For the MX player, the ad dialog is shown first. The lifecycle order matters:
 * onCreate reads the arguments, onCreateView builds the ad popup and the list view, and
 * onActivityCreated wires the grid.
 */
package com.renrato.vlcinternal;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenlato.manger.IJKVideoPlayerActivity;
import com.fenvilia.video.VLCVideoPlayerActivity;
import com.renrato.vlcinternal.adapter.RecyclerViewAdapter;
import com.renrato.vlcinternal.ads.DialogMxclickListener;
import com.renrato.vlcinternal.ads.NativeMxAdsPopup;
import com.renrato.vlcinternal.models.AuthDto;
import com.renrato.vlcinternal.models.Channels;
import com.renrato.vlcinternal.retrifitmanager.GetEboundAuthValues;
import com.renrato.vlcinternal.utils.Apputils;
import com.renrato.vlcinternal.utils.PlayerType;
import com.brilelor.vlc.util.QueryConstants;
import com.belmevo.app.YoutubePlayerActivity;

import java.util.ArrayList;

import renrato.vlcinternal.R;

public class YoutubeFragment extends Fragment implements GetEboundAuthValues.TokenListener {

    private RecyclerView mRecyclerView;
    private ArrayList<Channels> category;
    /**
     * Index of the most recently tapped cell, read later by onTokenConnected. It stays 0 until the
     * first tap.
     */
    private int selectedPosition;
   private String player, userAgent;
    private int position;
    /**
     * Created in onCreateView with exit mode on, so the later listener-based initView wires its
     * Play button.
     */
    NativeMxAdsPopup nativeAdsPopup;

    /**
     * State is kept in the arguments bundle, so a fragment that the system recreates gets it back
     * in onCreate. category must be non-null because the adapter sizes the grid from it.
     */
    public static YoutubeFragment newInstance(ArrayList<Channels> category, int pos,String player,String ua) {
        YoutubeFragment fragment = new YoutubeFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("category", category);
        bundle.putInt("position", pos);
        bundle.putString("player", player);
        bundle.putString("userAgent", ua);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is non-null only when the fragment came from newInstance or was recreated
        // from it.
        category = (ArrayList<Channels>) getArguments().getSerializable("category");
        position = getArguments().getInt("position");
        player = getArguments().getString("player");
        userAgent = getArguments().getString("userAgent");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The first initView builds the dialog and starts loading an ad right away.
        // enableExit(true) must be set before onTokenConnected calls initView again, or the Play
        // button is never wired.
        nativeAdsPopup = new NativeMxAdsPopup();
        nativeAdsPopup.initView(getActivity());
        nativeAdsPopup.enableExit(true);
        mRecyclerView = (RecyclerView) inflater.inflate(R.layout.list_fragment, container, false);
        return mRecyclerView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This is done here rather than in onCreateView because mRecyclerView exists only after
        // the view is inflated.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mRecyclerView.getContext(), 3));
        mRecyclerView.setAdapter(new RecyclerViewAdapter(getActivity(), category,true));
        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), mRecyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The user agent is a shared static, so it is set before the player starts and
                // stays set for any later launch.
                QueryConstants.userAgent = userAgent;
                selectedPosition = position;
                // The URL is passed as the video id, matching the adapter, which builds thumbnails
                // from the same field in YouTube mode.
                String path = category.get(position).getUrl();
                Intent intent = new Intent(getActivity(), YoutubePlayerActivity.class);
                intent.putExtra("id", path);
                startActivity(intent);

            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));
    }

    /**
     * Starts the token request with this fragment as listener. The result arrives in
     * onTokenConnected.
     */
    private void getAuthValue() {
        GetEboundAuthValues getAuthValues = new GetEboundAuthValues(getActivity(), this, new AuthDto());
        getAuthValues.execute();
    }

    @Override
    public void onTokenConnected(String token) {
        // The token is appended directly. For example, URL "abc" with token "T1" gives "abc" +
        // "T1" = "abcT1".
        final String path = category.get(selectedPosition).getUrl() + token;
        Log.e("dev-Path", path);
        // The three checks are separate ifs. A player value matching none of them launches
        // nothing.
        if (Apputils.getplayer(player).equals(PlayerType.IJK)) {
            Intent intent = new Intent(getActivity(), IJKVideoPlayerActivity.class);
            intent.putExtra("cat", path);
            startActivity(intent);
        }
        if (Apputils.getplayer(player).equals(PlayerType.VLC)) {
            VLCVideoPlayerActivity.start(getActivity(), Uri.parse(path));
        }
        if (Apputils.getplayer(player).equals(PlayerType.MX)) {
            // Because onCreateView already built the dialog, this call reuses it and attaches the
            // listener and Play button. It also reloads the ad. Both callbacks start MX with the
            // same path.
            nativeAdsPopup.initView(getActivity(), new DialogMxclickListener() {
                @Override
                public void onMxPlay(boolean isClicked) {
                    Apputils.startMx(getActivity(), path);
                }

                @Override
                public void onCloseClick(boolean isClosed) {
                    Apputils.startMx(getActivity(), path);
                }
            });
            // Shows the dialog. The ad area appears one second later.
            nativeAdsPopup.showAds();


        }
    }
}
