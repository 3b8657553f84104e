/*
 * Checks the share.Api calls that Lua makes. App info must come from the manifest and the device
 * id from the telephony service. showLogo1 must start VideoActivity playing the raw video, which
 * finishes when playback completes. After 1200 ms it must also add a centred logo image to the
 * content view, which hideLogo makes invisible.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowVideoView;

import share.Api;
import video.VideoActivity;

public class ApiTest extends GameTestBase {
    @Test
    public void appInfoComesFromTheManifest() throws Exception {
        assertEquals("org.cocos2dx.lua", Api.getPackage());
        assertEquals("1", Api.getVersionCode());
        assertEquals("1.0", Api.getVersionName());
    }

    @Test
    public void deviceIdComesFromTelephony() {
        // The Robolectric shadows grant the phone-state permission and set a known device id, so
        // getDeviceId has a value to read.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setDeviceId("356938035643809");
        assertEquals("356938035643809", Api.getDeviceId());
    }

    @Test
    public void introVideoPlaysAndFinishesOnCompletion() {
        Api.showLogo1();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), intent.getComponent().getClassName());
        // Robolectric only records started intents, so the test builds VideoActivity from the
        // captured intent itself.
        VideoActivity video = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
        ViewGroup content = video.findViewById(android.R.id.content);
        // The test expects the VideoView to be the first child of the content view.
        ShadowVideoView player = shadowOf((VideoView) content.getChildAt(0));
        assertEquals("android.resource://org.cocos2dx.lua/raw/video", player.getVideoURIString());
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
        // Calling the completion listener by hand, with null for the player, stands for the end of
        // playback.
        player.getOnCompletionListener().onCompletion(null);
        assertTrue(video.isFinishing());
    }

    @Test
    public void logoShowsCentredAfter1200msAndHides() {
        // Api.image is static, so it is cleared first; otherwise an image left by an earlier test
        // would pass the null check.
        Api.image = null;
        Api.showLogo1();
        // Idling 1199 ms and then 1 ms more pins the delay at exactly 1200 ms: no image at 1199,
        // an image at 1200.
        ShadowLooper.idleMainLooper(1199, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(null, Api.image);
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertSame(activity.findViewById(android.R.id.content), Api.image.getParent());
        assertNotNull(Api.image.getDrawable());
        assertEquals(Gravity.CENTER, ((FrameLayout.LayoutParams) Api.image.getLayoutParams()).gravity);
        assertEquals(View.VISIBLE, Api.image.getVisibility());
        Api.hideLogo();
        assertEquals(View.INVISIBLE, Api.image.getVisibility());
    }
}
