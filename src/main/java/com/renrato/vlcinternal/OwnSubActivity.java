/*
 * Shows the channel list held in SessionManager as a three-column grid and plays the tapped
 * channel. A tap records the position and starts a GetAuthValues request with this activity as its
 * TokenListener. When onTokenConnected is called back, the token is joined to that channel's URL
 * and handed to the player chosen in Apputils. mPosition is the only link between tap and
 * callback, so a second tap before the callback arrives changes which channel plays.
 */
package com.renrato.vlcinternal;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.fenlato.manger.IJKVideoPlayerActivity;
import com.fenvilia.video.VLCVideoPlayerActivity;
import com.renrato.vlcinternal.adapter.RecyclerViewAdapter;
import com.renrato.vlcinternal.models.AuthDto;
import com.renrato.vlcinternal.models.Channels;
import com.renrato.vlcinternal.models.SessionManager;
import com.renrato.vlcinternal.retrifitmanager.GetAuthValues;
import com.renrato.vlcinternal.utils.Apputils;
import com.renrato.vlcinternal.utils.PlayerType;

import java.util.ArrayList;

import renrato.vlcinternal.R;

public class OwnSubActivity extends AppCompatActivity implements GetAuthValues.TokenListener {
    RecyclerView mRecyclerView;
    /**
     * This is the same list the adapter shows, so grid positions index straight into it.
     */
    ArrayList<Channels> channelsArrayList;
    private int mPosition;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_own_sub);
        channelsArrayList = SessionManager.getInstance().getChannelsArrayList();
        Log.e("sam", channelsArrayList.size() + "");
        mRecyclerView = (RecyclerView) findViewById(R.id.recylierView);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mRecyclerView.getContext(), 3);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        RecyclerViewAdapter channelAdapter = new RecyclerViewAdapter(this, channelsArrayList, false);
        mRecyclerView.setAdapter(channelAdapter);

        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, mRecyclerView,
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The position is stored before the request starts, because
                        // onTokenConnected reads it later to pick the channel.
                        mPosition = position;
                        getAuthValue();
                    }

                    @Override
                    public void onLongItemClick(View view, final int position) {

                    }
                })
        );
    }

    private void getAuthValue() {
        // The activity is passed twice: as Context and as the TokenListener that receives the
        // token.
        GetAuthValues getAuthValues = new GetAuthValues(this, this, new AuthDto());
        getAuthValues.execute();
    }

    @Override
    public void onTokenConnected(String token) {
        // The key starts with 13 characters of user agent; only the part after them is appended
        // to the channel URL. A refused request never gets here: GetAuthValues hands on nothing.
        String returnTok = token.substring(13, token.length());
        // Example: a URL U and a key of 13 agent characters followed by "xyz" give the path U +
        // "xyz". A key shorter than 13 characters makes substring throw.
        String path = channelsArrayList.get(mPosition).getUrl() + returnTok;

        // The three checks are separate ifs; if the setting matches none of them, nothing starts.
        if (Apputils.getplayer().equals(PlayerType.IJK)) {
            Intent i = new Intent(this, IJKVideoPlayerActivity.class);
            // The IJK player reads the path from the "cat" extra; VLC takes it as a Uri and MX
            // receives it through Apputils.
            i.putExtra("cat", path);
            startActivity(i);
        }
        if (Apputils.getplayer().equals(PlayerType.VLC)) {
            VLCVideoPlayerActivity.start(this, Uri.parse(path));
        }


        if (Apputils.getplayer().equals(PlayerType.MX)) {
            Apputils.startMx(this, path);
        }


    }
}
