/*
 * Tests Player directly with a SurfaceHolder built as a dynamic proxy that records setFixedSize
 * arguments and answers every call with null. Start must size the surface to the 640x360 video,
 * and a second Stop must not throw.
 */
package com.fenlato.manger;

import static org.junit.Assert.assertArrayEquals;

import android.view.SurfaceHolder;

import com.renrato.vlcinternal.TestSupport;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    @Test
    public void startSizesTheSurfaceToTheVideoAndStopReleasesOnce() {
        TestSupport.startServers();
        int[] fixedSize = new int[2];
        SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{SurfaceHolder.class}, (proxy, method, args) -> {
                    if (method.getName().equals("setFixedSize")) {
                        fixedSize[0] = (int) args[0];
                        fixedSize[1] = (int) args[1];
                    }
                    return null;
                });
        Player player = new Player();
        player.Start("rtmp://$OPT:rtmp-raw=http://content.example/streams/own1.m3u8", holder);
        // fixedSize[0] stays 0 until setFixedSize is called, so any nonzero width means the size
        // has arrived.
        TestSupport.until("the surface sized", () -> fixedSize[0] != 0);
        assertArrayEquals(new int[]{640, 360}, fixedSize);
        player.Stop();
        player.Stop();
    }
}
