/*
 * Static wrapper that lets the Lua side of a cocos2d-x game drive the JPush SDK, with every method
 * forwarding to JPushInterface through the activity saved by init. init must run before any other
 * call, since each one passes that static context to the SDK. Lua hands over tags, silence time
 * and local notifications as JSON strings; a malformed string is only printed, and the SDK call is
 * then skipped. Alias and tag updates share one callback that only logs the result code.
 */
package jpush;

import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.jpush.android.data.JPushLocalNotification;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.cocos2dx.lua.AppActivity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JPushApplication {
    private static AppActivity context;

    // 对tag / alias操作（设置tags / alias）的回调
    private static final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            // Only code 0 and code 6002 get their own message; any other code is logged as an
            // error, and nothing here retries.
            switch (code) {
                case 0:
                    Log.i("JPush", "Set tag and alias success");
                    break;
                case 6002:
                    Log.i("JPush", "Failed to set alias and tags due to timeout. Try again after 60s.");
                    break;
                default:
                    Log.e("JPush", "Failed with errorCode = " + code);
                    break;
            }
        }
    };

    // 初始化API
    public static void init(AppActivity activity) {
        context = activity;
        JPushInterface.setDebugMode(false);
        JPushInterface.init(context);
    }

    // 停止推送功能
    public static void stopPush() {
        JPushInterface.stopPush(context);
    }

    // 回复推送功能（与stopPush函数对应）
    public static void resumePush() {
        JPushInterface.resumePush(context);
    }

    // 设置别名
    public static void setAlias(String alias) {
        // Passes null for tags so this call carries only the alias; setTags does the reverse with
        // a null alias.
        JPushInterface.setAliasAndTags(context, alias, null, mAliasCallback);
    }

    // 设置tags
    public static void setTags(String args) {
        // Parses a JSON array of strings, e.g. ["vip","beta","vip"] becomes the set {vip, beta}
        // because the set drops duplicates; an empty array yields an empty set.
        Set<String> tags = new HashSet<>();
        try {
            JSONArray json = new JSONArray(args);
            for (int i = 0; i < json.length(); i++) {
                String tag = json.getString(i);
                tags.add(tag);
            }
            // Reached only if every element parsed; a JSONException at any index skips the SDK
            // call entirely.
            JPushInterface.setAliasAndTags(context, null, tags, mAliasCallback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public static String getRegistrationID() {
        return JPushInterface.getRegistrationID(context);
    }

    /**
     * startHour and endHour are passed through unchecked.
     */
    public static void setPushTime(int startHour, int endHour) {
        // Every weekday (0 is Sunday): null days would let pushes through at any hour.
        JPushInterface.setPushTime(context, new HashSet<>(Arrays.asList(0, 1, 2, 3, 4, 5, 6)), startHour, endHour);
    }

    /**
     * Expects an object with startHour, startMinute, endHour and endMinute; all four are read
     * before the SDK call, so a missing or non-integer key applies nothing at all.
     */
    public static void setSilenceTime(String args) {
        try {
            JSONObject json = new JSONObject(args);
            int startHour = json.getInt("startHour");
            int startMinute = json.getInt("startMinute");
            int endHour = json.getInt("endHour");
            int endMinute = json.getInt("endMinute");
            JPushInterface.setSilenceTime(context, startHour, startMinute, endHour, endMinute);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 添加本地通知
    public static void addLocalNotification(String args) {
        // Expects builderId, title, content, notificationId and broadcastTime; any missing key
        // aborts before a notification is built.
        try {
            JSONObject json = new JSONObject(args);
            long builderId = json.getLong("builderId");
            String title = json.getString("title");
            String content = json.getString("content");
            long notificationId = json.getLong("notificationId");
            long broadcastTime = json.getLong("broadcastTime");
            JPushLocalNotification ln = new JPushLocalNotification();
            ln.setBuilderId(builderId);
            ln.setContent(content);
            ln.setTitle(title);
            // The same id is what removeLocalNotification takes to cancel this notification.
            ln.setNotificationId(notificationId);
            // broadcastTime is a delay in milliseconds from now, not an absolute time: 60000
            // schedules the notification one minute after this call.
            ln.setBroadcastTime(System.currentTimeMillis() + broadcastTime);
            JPushInterface.addLocalNotification(context, ln);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 删除本地通知
    public static void removeLocalNotification(long notificationId) {
        JPushInterface.removeLocalNotification(context, notificationId);
    }

    public static void clearLocalNotifications() {
        JPushInterface.clearLocalNotifications(context);
    }
}
