/*
 * Builds NotificationScreen through setup() with one link and reads the last loaded url from its
 * WebView's shadow. It then hands a second intent to the same instance with newIntent and expects
 * that same WebView to load the new link.
 */
package com.renrato.vlcinternal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import renrato.vlcinternal.R;

// NotificationScreen shows its link, and the link of a new intent on the open screen.
@RunWith(RobolectricTestRunner.class)
public class NotificationScreenTest {

    @Test
    public void showsTheLinkThenTheNewIntentsLink() {
        ActivityController<NotificationScreen> screen = Robolectric.buildActivity(NotificationScreen.class,
                new Intent().putExtra("link", "http://content.example/pages/one.html")).setup();
        WebView webView = (WebView) screen.get().findViewById(R.id.webview);
        assertEquals("http://content.example/pages/one.html", shadowOf(webView).getLastLoadedUrl());

        // The WebView looked up before is reused here, so the screen must load two.html in place
        // rather than being rebuilt.
        screen.newIntent(new Intent().putExtra("link", "http://content.example/pages/two.html"));
        assertEquals("http://content.example/pages/two.html", shadowOf(webView).getLastLoadedUrl());
    }
}
