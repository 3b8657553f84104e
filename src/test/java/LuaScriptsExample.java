/*
 * Runs one session through the Lua-facing calls in the order a game would use them, printing what
 * each call reached instead of asserting. The order is device and app info, the intro video and
 * logo, JPush settings and notifications, then Kakao login, message block, friend lists, both
 * messages, unlink and logout. It ends by destroying the activity and logging in again, which
 * shows that a login after destroy gets no answer.
 */
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.widget.VideoView;

import cn.jpush.android.api.JPushInterface;

import java.util.concurrent.TimeUnit;

import jpush.JPushApplication;
import kakao.kakaotalk.KakaoTalkFriends;
import kakao.kakaotalk.KakaoTalkLogin;
import kakao.kakaotalk.KakaoTalkPush;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import share.Api;
import video.VideoActivity;

/**
 * Does the Lua scripts' part: the game has started (GameTestBase starts AppActivity with a Kakao
 * account filled in), and each Lua-facing method is called once. Answers sent to a Lua function
 * handle are printed by the engine's stand-in as "lua function N: value".
 * Run: mvn test -Dtest=LuaScriptsExample
 */
public class LuaScriptsExample extends GameTestBase {
    @Test
    public void runTheScripts() throws Exception {
        System.out.println("package " + Api.getPackage() + ", version " + Api.getVersionCode() + " / " + Api.getVersionName());
        // As in ApiTest, the shadows grant the permission and set a known device id.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
        System.out.println("device id " + Api.getDeviceId());

        // showLogo1 starts VideoActivity and also schedules the logo. The intent is taken from the
        // shadow because Robolectric only records it.
        Api.showLogo1();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        System.out.println("started " + intent.getComponent().getClassName());
        VideoActivity video = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
        VideoView player = (VideoView) ((ViewGroup) video.findViewById(android.R.id.content)).getChildAt(0);
        System.out.println("playing " + shadowOf(player).getVideoURIString());
        shadowOf(player).getOnCompletionListener().onCompletion(null);
        System.out.println("video activity finished after playback: " + video.isFinishing());
        // The logo appears 1200 ms after showLogo1, so the looper is advanced by exactly that
        // much.
        ShadowLooper.idleMainLooper(1200, TimeUnit.MILLISECONDS);
        System.out.println("logo shown: " + Api.image.isShown());
        Api.hideLogo();
        System.out.println("logo shown after hideLogo: " + Api.image.isShown());

        JPushApplication.stopPush();
        System.out.println("push stopped: " + JPushInterface.isPushStopped(activity));
        JPushApplication.resumePush();
        System.out.println("push stopped after resume: " + JPushInterface.isPushStopped(activity));
        JPushApplication.setAlias("player1");
        // The duplicate "vip" is dropped, so two tags are printed.
        JPushApplication.setTags("[\"vip\",\"vip\",\"korea\"]");
        System.out.println("alias " + JPushInterface.alias + ", tags " + JPushInterface.tags);
        System.out.println("registration id " + JPushApplication.getRegistrationID());
        JPushApplication.setPushTime(9, 21);
        // Silence runs from 22:30 to 7:00, across midnight; JPushInterface only keeps the four
        // numbers.
        JPushApplication.setSilenceTime("{\"startHour\":22,\"startMinute\":30,\"endHour\":7,\"endMinute\":0}");
        System.out.println("push hours " + JPushInterface.pushStartHour + "-" + JPushInterface.pushEndHour + " on days " + JPushInterface.pushDays
                + ", silence " + java.util.Arrays.toString(JPushInterface.silenceTime));
        JPushApplication.addLocalNotification("{\"builderId\":1,\"title\":\"Energy\",\"content\":\"Full\",\"notificationId\":7,\"broadcastTime\":60000}");
        // broadcastTime is stored as an absolute time, so this prints slightly under 60000.
        System.out.println("notification 7 in ms: " + (JPushInterface.localNotifications.get(7L).getBroadcastTime() - System.currentTimeMillis()));
        JPushApplication.removeLocalNotification(7);
        // After 7 is removed the list is already empty, so the print shows 0.
        JPushApplication.clearLocalNotifications();
        System.out.println("notifications left: " + JPushInterface.localNotifications.size());

        KakaoTalkLogin.Login(11);
        KakaoTalkLogin.MessageBlock(14);
        KakaoTalkFriends.registeredFriendInfo(15);
        KakaoTalkFriends.inviteableFriendInfo(16);
        KakaoTalkPush.sendInviteMessage("{\"uuid\":\"inv-uuid\",\"templatedId\":1234,\"mapKey\":\"name\"}", 17);
        KakaoTalkPush.sendGameMessage("{\"uuid\":\"reg-uuid\",\"templatedId\":1234,\"mapKey\":\"name\"}", 18);
        // As KakaoFriendsTest shows, the answers to the two sends appear only after the main
        // looper is idled, which is why this runs before Unlink.
        ShadowLooper.idleMainLooper();
        KakaoTalkLogin.Unlink(13);
        KakaoTalkLogin.Logout(12);
        controller.destroy();
        System.out.println("session callback removed: a login now answers nothing");
        // Handle 19 gets no answer because onDestroy removed the session callback.
        KakaoTalkLogin.Login(19);
    }
}
