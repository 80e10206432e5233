// Stand-in for libVLC's Media (org.videolan.libvlc), which Maven does not serve: a URI with its options;
// open() reads the start of it as the player would, sending the ":http-user-agent=" option as User-Agent.
package org.videolan.libvlc;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class Media {

    private static final String USER_AGENT_OPTION = ":http-user-agent=";

    private final Uri uri;
    private String userAgent;

    public Media(LibVLC libVLC, Uri uri) {
        this.uri = uri;
    }

    public void addOption(String option) {
        // Other options are dropped; libVLC applies all of them.
        if (option.startsWith(USER_AGENT_OPTION))
            userAgent = option.substring(USER_AGENT_OPTION.length());
    }

    public void release() {
        // the player that was given this media keeps its own hold on it
    }

    /** Opens the URI and reads its first bytes; false when it cannot be opened. */
    boolean open() {
        try {
            // Schemes that java.net.URL cannot open, such as rtsp, fail here; libVLC opens them.
            URLConnection connection = new URL(uri.toString()).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (userAgent != null)
                connection.setRequestProperty("User-Agent", userAgent);
            try (InputStream in = connection.getInputStream()) {
                return in.read(new byte[4096]) >= 0;
            }
        } catch (IOException e) {
            return false;
        }
    }
}
