/*
 * Binds a list of channels into card views, showing each name and loading its picture with
 * Picasso. In YouTube mode, the picture is a thumbnail built from the channel URL.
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

import com.renrato.vlcinternal.models.Channels;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import renrato.vlcinternal.R;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {

    private final Context mContext;
    /**
     * The list is kept by reference, not copied, so changing it requires a notify call on the
     * adapter.
     */
    private ArrayList<Channels> mChannels;
    private boolean isYoutubeMode=false;

    public RecyclerViewAdapter(Context context, ArrayList<Channels> channels,boolean isTubeMode) {
        mContext = context;
        this.isYoutubeMode = isTubeMode;
        mChannels = channels;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with false gives the card its layout params without attaching it
        // twice.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_card_main, parent, false);
        return new ViewHolder(view);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void onBindViewHolder(final ViewHolder holder, int position) {

        // The holder stores only the root view, so the child views are looked up again on every
        // bind.
        View view = holder.mView;
        ImageView imageView = (ImageView) view.findViewById(R.id.img_preview);
        TextView textTitle = (TextView) view.findViewById(R.id.txtTitle);
        textTitle.setText(mChannels.get(position).getName());

        // The image is requested only for a non-empty link. Otherwise the recycled view is
        // cleared of the image, shown or pending, of the channel it held before.
        if(mChannels.get(position).getImage_link()!=null && !TextUtils.isEmpty(mChannels.get(position).getImage_link())) {
            Picasso.with(mContext).load(mChannels.get(position).getImage_link())
                    .into(imageView);
        } else {
            Picasso.with(mContext).cancelRequest(imageView);
            imageView.setImageDrawable(null);
        }

        // In YouTube mode the channel URL holds the video id, so the thumbnail replaces the image link
        if(isYoutubeMode) {
            Picasso.with(mContext).load("https://img.youtube.com/vi/" +mChannels.get(position).getUrl()+"/1.jpg")
                    .into(imageView);

        }


    }

    @Override
    public int getItemCount() {
        // The grid size tracks the list, so a null list fails as soon as the grid is measured.
        return mChannels.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;

        public ViewHolder(View view) {
            super(view);
            mView = view;
        }
    }
}
