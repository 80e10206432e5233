// Stand-in for libVLC's IVLCVout (org.videolan.libvlc), which Maven does not serve: the video output
// of a MediaPlayer, drawn on a SurfaceView once attached.
package org.videolan.libvlc;

import android.view.SurfaceView;

public interface IVLCVout {

    void setVideoView(SurfaceView videoSurfaceView);

    void attachViews();

    void detachViews();
}
