// Stand-in for libVLC's LibVLC (org.videolan.libvlc), a native library that Maven does not serve: the
// library instance that media and players are made with.
package org.videolan.libvlc;

import android.content.Context;

public class LibVLC {

    public LibVLC(Context context) {
    }

    public void release() {
        // no native instance to free
    }
}
