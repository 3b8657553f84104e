// Stand-in for the JPush SDK: no push server is reached. It keeps, in memory, what each call set,
// and the public fields let a test or the example read what reached the SDK.
package cn.jpush.android.api;

import android.content.Context;

import cn.jpush.android.data.JPushLocalNotification;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class JPushInterface {
    public static boolean debugMode;
    public static String registrationId = "";
    public static boolean pushStopped;
    public static String alias;
    public static Set<String> tags = new HashSet<>();
    public static Set<Integer> pushDays;
    public static int pushStartHour = 0, pushEndHour = 23;
    public static int[] silenceTime;
    public static final Map<Long, JPushLocalNotification> localNotifications = new LinkedHashMap<>();

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /** Registers the device once; the registration id stays for later inits. */
    public static void init(Context context) {
        if (registrationId.isEmpty()) {
            registrationId = UUID.randomUUID().toString().replace("-", "");
        }
    }

    public static String getRegistrationID(Context context) {
        return registrationId;
    }

    public static void stopPush(Context context) {
        pushStopped = true;
    }

    public static void resumePush(Context context) {
        pushStopped = false;
    }

    public static boolean isPushStopped(Context context) {
        return pushStopped;
    }

    /** A null alias or null tags leaves that part as it was. */
    public static void setAliasAndTags(Context context, String newAlias, Set<String> newTags, TagAliasCallback callback) {
        if (newAlias != null) {
            alias = newAlias;
        }
        if (newTags != null) {
            tags = new HashSet<>(newTags);
        }
        callback.gotResult(0, alias, tags);
    }

    /** Null days allow pushes at any time, so the hours are not kept. */
    public static void setPushTime(Context context, Set<Integer> weekDays, int startHour, int endHour) {
        pushDays = weekDays;
        pushStartHour = weekDays == null ? 0 : startHour;
        pushEndHour = weekDays == null ? 23 : endHour;
    }

    public static void setSilenceTime(Context context, int startHour, int startMinute, int endHour, int endMinute) {
        silenceTime = new int[] {startHour, startMinute, endHour, endMinute};
    }

    public static void addLocalNotification(Context context, JPushLocalNotification notification) {
        localNotifications.put(notification.getNotificationId(), notification);
    }

    public static void removeLocalNotification(Context context, long notificationId) {
        localNotifications.remove(notificationId);
    }

    public static void clearLocalNotifications(Context context) {
        localNotifications.clear();
    }
}
