/*
 * Maps each aspect-ratio mode to a label and to a measured size; IjkVideoView.onMeasure and
 * toggleAspectRatio use it. The mode value also serves as the index into the label array.
 */
package com.fenlato.manger;

import android.content.Context;

import renrato.vlcinternal.R;

/**
 * The aspect ratios IjkVideoView cycles through, their labels, and the size each gives the video.
 */
public class MeasureHelper {

    public static final int AR_ASPECT_FIT_PARENT = 0;
    public static final int AR_ASPECT_FILL_PARENT = 1;
    public static final int AR_MATCH_PARENT = 2;
    public static final int AR_16_9_FIT_PARENT = 3;
    public static final int AR_4_3_FIT_PARENT = 4;
    /**
     * Number of modes; toggleAspectRatio wraps around at this value.
     */
    static final int AR_COUNT = 5;

    public static String getAspectRatioText(Context context, int aspectRatio) {
        // The mode indexes the array directly, so a value outside the array throws.
        return context.getResources().getStringArray(R.array.aspect_ratio_labels)[aspectRatio];
    }

    /**
     * The {width, height} of a video of videoWidth x videoHeight (0 when not known yet) in a view of
     * viewWidth x viewHeight: fit keeps all of it inside, fill covers the view, match stretches it.
     */
    static int[] measure(int aspectRatio, int videoWidth, int videoHeight, int viewWidth, int viewHeight) {
        float ratio;
        // Fixed ratios ignore the video's own size. Match mode, or a video whose size is still
        // unknown, takes the whole view.
        if (aspectRatio == AR_16_9_FIT_PARENT)
            ratio = 16f / 9f;
        else if (aspectRatio == AR_4_3_FIT_PARENT)
            ratio = 4f / 3f;
        else if (aspectRatio != AR_MATCH_PARENT && videoWidth > 0 && videoHeight > 0)
            ratio = (float) videoWidth / videoHeight;
        else
            return new int[]{viewWidth, viewHeight};
        boolean videoWider = ratio > (float) viewWidth / viewHeight;
        // Fit sizes the video by its wider side and fill by its narrower one. Example: a 1920x1080
        // video (ratio 1.78) in a 1000x1000 view is wider than the view, so fit gives 1000 x 562
        // and fill gives 1777 x 1000.
        if (videoWider != (aspectRatio == AR_ASPECT_FILL_PARENT))
            return new int[]{viewWidth, (int) (viewWidth / ratio)};
        return new int[]{(int) (viewHeight * ratio), viewHeight};
    }
}
