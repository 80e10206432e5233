/*
 * Shows a list of channels as a three-column grid and plays the one the user taps in the player
 * chosen by the player string. Channels flagged as own channels play from their stored URL at
 * once. Other channels first ask GetEboundAuthValues for a token using the credentials in ownInfo,
 * then play URL plus token when onTokenConnected is called back. The click handler stores the
 * tapped index in selectedPosition, and that callback reads it. All values come from the arguments
 * bundle in onCreate, the view is inflated in onCreateView, and the adapter and click handling are
 * attached in onActivityCreated.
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
import com.renrato.vlcinternal.models.Own;
import com.renrato.vlcinternal.retrifitmanager.GetEboundAuthValues;
import com.renrato.vlcinternal.utils.AdHelper;
import com.renrato.vlcinternal.utils.Apputils;
import com.renrato.vlcinternal.utils.PlayerType;
import com.brilelor.vlc.util.QueryConstants;

import java.util.ArrayList;

import renrato.vlcinternal.R;

public class GridFragment extends Fragment implements GetEboundAuthValues.TokenListener {
    /**
     * Channels shown in the grid; the adapter position of a tap is used directly as an index into
     * this list.
     */
    private ArrayList<Channels> category;
    private RecyclerView mRecyclerView;
    private String userAgent;
    private String player;
    private int position;
    private Own ownInfo;
    /**
     * Tapped index, kept because the token arrives later through onTokenConnected, which carries
     * no position.
     */
    private int selectedPosition;


    /**
     * The values are kept in the arguments bundle, so a fragment that the system recreates gets
     * them back in onCreate.
     */
    public static GridFragment newInstance(ArrayList<Channels> category, int pos, String player, String ua, Own own) {
        GridFragment fragment = new GridFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("category", category);
        bundle.putInt("position", pos);
        bundle.putString("player", player);
        bundle.putString("userAgent", ua);
        bundle.putSerializable("ownInfo", own);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bundle returns a plain Serializable, so the cast to the generic list is unchecked, hence
        // the suppression.
        category = (ArrayList<Channels>) getArguments().getSerializable("category");
        position = getArguments().getInt("position");
        player = getArguments().getString("player");
        userAgent = getArguments().getString("userAgent");
        ownInfo = (Own) getArguments().getSerializable("ownInfo");
    }
    NativeMxAdsPopup nativeAdsPopup;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A popup is built and set up each time the view is created.
        nativeAdsPopup=new NativeMxAdsPopup();
        nativeAdsPopup.initView(getActivity());
        nativeAdsPopup.enableExit(true);
        // The layout's root is the RecyclerView itself, so the inflated view is cast and returned
        // as is.
        mRecyclerView = (RecyclerView) inflater.inflate(R.layout.list_fragment, container, false);
        return mRecyclerView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Three items per row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mRecyclerView.getContext(), 3));
        mRecyclerView.setAdapter(new RecyclerViewAdapter(getActivity(), category, false));
        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), mRecyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Sets the shared QueryConstants user agent before any player starts, so later
                // code that reads it sees this fragment's value.
                QueryConstants.userAgent = userAgent;
                // This position parameter shadows the field of the same name; the tapped index is
                // what gets stored.
                selectedPosition = position;
                // A channel not flagged as own needs a token first; when the device is offline the
                // tap does nothing.
                if (!category.get(position).is_own_channel()) {
                    if (Apputils.isOnline(getActivity())) {
                        getAuthValue();
                    }
                } else {
                    // Own channels use their URL unchanged, with no token.
                    String path = category.get(position).getUrl();
                    Log.e("dev-Path", path);
                    if (Apputils.getplayer(player).equals(PlayerType.IJK)) {
                        Intent i1 = new Intent(getActivity(), IJKVideoPlayerActivity.class);
                        i1.putExtra("cat", path);
                        startActivity(i1);
                    }

                    if (Apputils.getplayer(player).equals(PlayerType.VLC)) {
                        VLCVideoPlayerActivity.start(getActivity(), Uri.parse(path));
                        AdHelper.showInterstitialAd(getActivity());
                    }

                    if (Apputils.getplayer(player).equals(PlayerType.RAY)) {
                        Apputils.startCast(path, getActivity());
                    }

                    if (Apputils.getplayer(player).equals(PlayerType.XMTV)) {
                        AdHelper.showInterstitialAd(getActivity());
                        Apputils.XMTVPlayerPlayUri(getActivity(), path);
                    }
                    if (Apputils.getplayer(player).equals(PlayerType.MX)) {
                        AdHelper.showInterstitialAd(getActivity());
                        Apputils.startMx(getActivity(), path);
                    }
                }
            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));
    }


    /**
     * Sends the auth URL, user name and password from ownInfo. The request runs through execute(),
     * and this fragment, as the listener, gets the token in onTokenConnected.
     */
    private void getAuthValue() {
        AuthDto authDto = new AuthDto();
        authDto.setAuthUrl(ownInfo.getWms_auth_url());
        authDto.setAuthUserName(ownInfo.getWms_auth_username());
        authDto.setAuthUserPass(ownInfo.getWms_auth_password());
        GetEboundAuthValues getAuthValues = new GetEboundAuthValues(getActivity(), this, authDto);
        getAuthValues.execute();
    }

    @Override
    public void onTokenConnected(final String token) {
        // The token is added straight after the stored URL with no separator, so a URL ending
        // "stream?t=" and token "abc" give "stream?t=abc".
        final String path = category.get(selectedPosition).getUrl() + token;
        // log the channel url without the auth token
        Log.e("dev-Path", category.get(selectedPosition).getUrl());

        if (Apputils.getplayer(player).equals(PlayerType.IJK)) {
            Intent i = new Intent(getActivity(), IJKVideoPlayerActivity.class);
            i.putExtra("cat", path);
            startActivity(i);
        }

        if (Apputils.getplayer(player).equals(PlayerType.VLC)) {
            VLCVideoPlayerActivity.start(getActivity(), Uri.parse(path));
        }

        if (Apputils.getplayer(player).equals(PlayerType.RAY)) {
            Apputils.startCast(path, getActivity());
        }

        if (Apputils.getplayer(player).equals(PlayerType.XMTV)) {

            // For XMTV, playback waits on a popup. Choosing play and closing it both start the
            // same stream, so it starts whichever the user picks.
            NativeMxAdsPopup nativeAdsPopup = new NativeMxAdsPopup();
            nativeAdsPopup.initView(getActivity(), new DialogMxclickListener() {
                @Override
                public void onMxPlay(boolean isClicked) {
                    Apputils.XMTVPlayerPlayUri(getActivity(), path);
                }

                @Override
                public void onCloseClick(boolean isClosed) {
                    Apputils.XMTVPlayerPlayUri(getActivity(), path);
                }
            });
            nativeAdsPopup.enableExit(true);
            nativeAdsPopup.showAds();

        }


        if (Apputils.getplayer(player).equals(PlayerType.MX)) {
            // The interstitial is requested before MX playback is launched.
            AdHelper.showInterstitialAd(getActivity());
            Apputils.startMx(getActivity(), path);
        }

    }
}
