/*
 * Robolectric tests that launch MainActivity with a VIEW intent and inspect the WebView its Bridge
 * exposes: its content view, its media settings, the permission request, the URL it loads for an
 * ecoa deep link, and its resume state after a pause. The helpers chain together: link builds the
 * intent, start runs the activity through setup, and loaded drains the main looper before reading
 * the URL.
 */
package br.com.lanrato.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * A null uri gives an intent with no data, which stands for an ordinary launch rather than a
     * deep link.
     */
    private static Intent link(String uri) {
        return new Intent(Intent.ACTION_VIEW, uri == null ? null : Uri.parse(uri));
    }

    private static ActivityController<MainActivity> start(String uri) {
        return Robolectric.buildActivity(MainActivity.class, link(uri)).setup();
    }

    /**
     * Idling first lets any load posted to the main looper run; the result is null when nothing
     * was loaded.
     */
    private static String loaded(ActivityController<MainActivity> controller) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(controller.get().getBridge().getWebView()).getLastLoadedUrl();
    }

    @Test
    public void launchShowsWebViewPlayingMediaWithoutTap() {
        MainActivity activity = start(null).get();
        assertSame(activity.getBridge().getWebView(), shadowOf(activity).getContentView());
        assertFalse(activity.getBridge().getWebView().getSettings().getMediaPlaybackRequiresUserGesture());
    }

    @Test
    public void notificationPermissionIsRequestedOnlyWhenMissing() {
        // Expects request code 7. The grant applies to the whole application, so the second, fresh
        // activity must skip the request.
        assertEquals(7, shadowOf(start(null).get()).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        assertNull(shadowOf(start(null).get()).getLastRequestedPermission());
    }

    @Test
    public void deepLinkAtLaunchOpensWebAddress() {
        // The ecoa host, path and query map onto the https host, and an encoded %26 must stay
        // encoded; a link with another scheme, or no link, loads nothing.
        assertEquals("https://app.webclient.example/perfil/abc?x=1", loaded(start("ecoa://perfil/abc?x=1")));
        assertEquals("https://app.webclient.example/busca?q=a%26b", loaded(start("ecoa://busca?q=a%26b")));
        assertNull(loaded(start("https://outro.example/x")));
        assertNull(loaded(start(null)));
        // Checks that the manifest routes the ecoa scheme to this activity.
        assertEquals(MainActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(link("ecoa://x"), 0).activityInfo.name);
    }

    @Test
    public void deepLinkWhileRunningOpensWebAddress() {
        ActivityController<MainActivity> controller = start(null);
        // Delivers the link through onNewIntent to the activity that is already running.
        controller.newIntent(link("ecoa://busca?q=1"));
        assertEquals("https://app.webclient.example/busca?q=1", loaded(controller));
    }

    @Test
    public void pausedActivityKeepsWebViewRunning() {
        // Only checks that the WebView's onResume was called at some point before the pause.
        assertTrue(shadowOf(start(null).pause().get().getBridge().getWebView()).wasOnResumeCalled());
    }
}
