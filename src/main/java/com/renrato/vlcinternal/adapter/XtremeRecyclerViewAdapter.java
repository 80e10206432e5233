/*
 * Binds the entries of a playlist into the same card layout used for channels, filling only the
 * title. Entries are read from the playlist on every bind and count, so a change to its entry list
 * shows after a notify call.
 */
package com.renrato.vlcinternal.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrato.vlcinternal.xtremeparser.playlist.Playlist;
import com.renrato.vlcinternal.xtremeparser.playlist.PlaylistEntry;

import renrato.vlcinternal.R;

public class XtremeRecyclerViewAdapter extends RecyclerView.Adapter<XtremeRecyclerViewAdapter.ViewHolder> {

    private final Context mContext;
    private Playlist mPlaylist;

    public XtremeRecyclerViewAdapter(Context context, Playlist playlist) {
        mContext = context;
        mPlaylist = playlist;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_card_main, parent, false);
        return new ViewHolder(view);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void onBindViewHolder(final ViewHolder holder, int position) {

        View view = holder.mView;
        // The entry is fetched by adapter position, so the entry order sets the grid order.
        PlaylistEntry pe = mPlaylist.getPlaylistEntries().get(position);

        ImageView imageView = (ImageView) view.findViewById(R.id.img_preview);
        TextView textTitle = (TextView) view.findViewById(R.id.txtTitle);
        // An empty or missing "playlist_metadata" value falls back to a numbered label. For
        // example, position 4 gives "Sports_4".
        if (!TextUtils.isEmpty(pe.get("playlist_metadata")))
            textTitle.setText(pe.get("playlist_metadata"));
        else
            textTitle.setText("Sports_"+position);


    }

    @Override
    public int getItemCount() {
        return mPlaylist.getPlaylistEntries().size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;

        public ViewHolder(View view) {
            super(view);
            mView = view;
        }
    }
}
