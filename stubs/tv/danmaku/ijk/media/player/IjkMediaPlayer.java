// Stand-in for ijkplayer's IjkMediaPlayer (tv.danmaku.ijk.media.player), a native FFmpeg player that
// Maven does not serve. It decodes and draws nothing: prepareAsync opens the data source off the main
// thread (for http(s) a GET with the "user_agent" format option as User-Agent), takes the video size
// from an HLS playlist's RESOLUTION=WxH when the data has one, and reports the size and then prepared,
// or an error when the source cannot be opened, on the main thread. start reports one info event.
package tv.danmaku.ijk.media.player;

import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IjkMediaPlayer implements IMediaPlayer {

    public static final int OPT_CATEGORY_FORMAT = 1;
    private static final Pattern RESOLUTION = Pattern.compile("RESOLUTION=(\\d+)x(\\d+)");

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, String> formatOptions = new HashMap<>();
    private String dataSource;
    private boolean renderingStarted;
    private volatile boolean released;
    private OnPreparedListener onPreparedListener;
    private OnVideoSizeChangedListener onVideoSizeChangedListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;

    public static void loadLibrariesOnce(Object libLoader) {
        // no native library to load
    }

    public static void native_profileBegin(String libName) {
        // no native profiler
    }

    public void setOption(int category, String name, String value) {
        // Options of other categories, such as player or codec ones, are ignored; ijkplayer
        // applies them.
        if (category == OPT_CATEGORY_FORMAT)
            formatOptions.put(name, value);
    }

    public void setDataSource(String path) {
        dataSource = path;
    }

    public void setDisplay(SurfaceHolder sh) {
        // nothing is decoded, so nothing is drawn on it
    }

    public void setAudioStreamType(int streamType) {
        // nothing is decoded, so no audio is played
    }

    /**
     * The listener is not kept, so buffering updates never come; ijkplayer reports them while
     * loading.
     */
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
    }

    /**
     * Not kept either, so completion is never reported; ijkplayer calls it when playback ends.
     */
    public void setOnCompletionListener(OnCompletionListener listener) {
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        onVideoSizeChangedListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void prepareAsync() {
        if (released || dataSource == null)
            throw new IllegalStateException("no data source");
        final String path = dataSource;
        final String userAgent = formatOptions.get("user_agent");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final int[] size = open(path, userAgent);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (released)
                                return;
                            // Without RESOLUTION in the head no size is reported; ijkplayer
                            // reports the decoded frame size.
                            if (size != null && onVideoSizeChangedListener != null)
                                onVideoSizeChangedListener.onVideoSizeChanged(IjkMediaPlayer.this, size[0], size[1], 1, 1);
                            if (onPreparedListener != null)
                                onPreparedListener.onPrepared(IjkMediaPlayer.this);
                        }
                    });
                } catch (IOException e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!released && onErrorListener != null)
                                onErrorListener.onError(IjkMediaPlayer.this, MEDIA_ERROR_UNKNOWN, MEDIA_ERROR_IO);
                        }
                    });
                }
            }
        }).start();
    }

    /** Reads the head of the source; returns the video size it names, or null. */
    private static int[] open(String path, String userAgent) throws IOException {
        // Schemes java.net.URL has no handler for, such as rtmp, throw and end as an error;
        // ijkplayer opens them.
        URL url = path.contains("://") ? new URL(path) : new File(path).toURI().toURL();
        URLConnection connection = url.openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        if (userAgent != null)
            connection.setRequestProperty("User-Agent", userAgent);
        byte[] head = new byte[64 * 1024];
        int length = 0;
        try (InputStream in = connection.getInputStream()) {
            for (int n; length < head.length && (n = in.read(head, length, head.length - length)) > 0; )
                length += n;
        }
        Matcher m = RESOLUTION.matcher(new String(head, 0, length, StandardCharsets.ISO_8859_1));
        return m.find() ? new int[]{Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2))} : null;
    }

    @Override
    public void start() {
        if (released)
            throw new IllegalStateException("released");
        if (renderingStarted)
            return;
        renderingStarted = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!released && onInfoListener != null)
                    onInfoListener.onInfo(IjkMediaPlayer.this, MEDIA_INFO_VIDEO_RENDERING_START, 0);
            }
        });
    }

    public void pause() {
        if (released)
            throw new IllegalStateException("released");
    }

    public void stop() {
        if (released)
            throw new IllegalStateException("released");
    }

    public void release() {
        released = true;
    }
}
