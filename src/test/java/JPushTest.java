/*
 * Checks that JPushApplication's Lua-facing calls reach JPushInterface's static fields. The calls
 * cover stopping and resuming, alias and tags, the registration id, push and silence times, and
 * local notifications. Each test reads the fields right after the call, so it relies on the calls
 * taking effect at once. Malformed input must leave the earlier values unchanged.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.data.JPushLocalNotification;

import java.util.Set;

import jpush.JPushApplication;

import org.cocos2dx.lua.AppActivity;
import org.junit.Test;
import org.robolectric.Robolectric;

public class JPushTest extends GameTestBase {
    @Test
    public void stopAndResumePush() {
        JPushApplication.stopPush();
        assertTrue(JPushInterface.isPushStopped(activity));
        JPushApplication.resumePush();
        assertFalse(JPushInterface.isPushStopped(activity));
    }

    @Test
    public void aliasAndDeduplicatedTagsReachTheSdkAndMalformedJsonChangesNothing() {
        JPushApplication.setAlias("player1");
        // Tags arrive as a JSON array string; the duplicate "a" collapses, so the SDK receives {a,
        // b}.
        JPushApplication.setTags("[\"a\",\"a\",\"b\"]");
        assertEquals("player1", JPushInterface.alias);
        assertEquals(Set.of("a", "b"), JPushInterface.tags);
        // A truncated array must leave the earlier tags in place rather than clearing them.
        JPushApplication.setTags("[\"c\",");
        assertEquals(Set.of("a", "b"), JPushInterface.tags);
    }

    @Test
    public void registrationIdIsTheOneTheSdkGaveAtInit() {
        // Emptying the id and restarting the activity makes init create a fresh one.
        // getRegistrationID must then return that id, not the old value.
        JPushInterface.registrationId = "";
        controller.destroy();
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
        assertFalse(JPushApplication.getRegistrationID().isEmpty());
        assertEquals(JPushInterface.registrationId, JPushApplication.getRegistrationID());
    }

    @Test
    public void pushTimeAndSilenceTimeReachTheSdkAndAMissingKeyChangesNothing() {
        // setPushTime(9, 21) is expected to enable all seven days, 0 to 6, between hours 9 and 21.
        JPushApplication.setPushTime(9, 21);
        assertEquals(Set.of(0, 1, 2, 3, 4, 5, 6), JPushInterface.pushDays);
        assertEquals(9, JPushInterface.pushStartHour);
        assertEquals(21, JPushInterface.pushEndHour);
        JPushApplication.setSilenceTime("{\"startHour\":22,\"startMinute\":30,\"endHour\":7,\"endMinute\":15}");
        assertArrayEquals(new int[] {22, 30, 7, 15}, JPushInterface.silenceTime);
        // This JSON has no endMinute, so the earlier silence time of 22:30 to 7:15 must stay.
        JPushApplication.setSilenceTime("{\"startHour\":1,\"startMinute\":0,\"endHour\":2}");
        assertArrayEquals(new int[] {22, 30, 7, 15}, JPushInterface.silenceTime);
    }

    @Test
    public void localNotificationsAreScheduledRemovedAndCleared() {
        long before = System.currentTimeMillis();
        // broadcastTime is an offset: 60000 must become the current time plus 60000 ms, so it is
        // checked against clocks read before and after the call.
        JPushApplication.addLocalNotification("{\"builderId\":3,\"title\":\"Energy\",\"content\":\"Full\",\"notificationId\":1,\"broadcastTime\":60000}");
        long after = System.currentTimeMillis();
        // A second notification, id 2, shows that removing id 1 leaves only id 2.
        JPushApplication.addLocalNotification("{\"builderId\":3,\"title\":\"Gift\",\"content\":\"Open\",\"notificationId\":2,\"broadcastTime\":0}");
        JPushLocalNotification ln = JPushInterface.localNotifications.get(1L);
        assertEquals(3, ln.getBuilderId());
        assertEquals("Energy", ln.getTitle());
        assertEquals("Full", ln.getContent());
        assertTrue(ln.getBroadcastTime() >= before + 60000 && ln.getBroadcastTime() <= after + 60000);
        JPushApplication.removeLocalNotification(1);
        assertEquals(Set.of(2L), JPushInterface.localNotifications.keySet());
        JPushApplication.clearLocalNotifications();
        assertTrue(JPushInterface.localNotifications.isEmpty());
    }
}
