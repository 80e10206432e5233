package com.fenlato.manger;

import android.view.View;
import android.widget.MediaController;

/**
 * Interface allowing applications and media controller implementations to communicate.
 */
public interface IMediaController {

    void hide();

    boolean isShowing();

    void setAnchorView(View view);

    void setMediaPlayer(MediaController.MediaPlayerControl player);

    void show(int timeout);

    void show();

    /**
     * Shows the controller together with the given view, as used for the aspect-ratio label.
     */
    void showOnce(View view);

    void setEnabled(boolean enabled);
}
