// Stand-in for the JPush SDK: a local notification, with the setters the game calls and their getters.
package cn.jpush.android.data;

public class JPushLocalNotification {
    private long builderId;
    private String title;
    private String content;
    private long notificationId;
    private long broadcastTime;

    public void setBuilderId(long builderId) { this.builderId = builderId; }
    public long getBuilderId() { return builderId; }
    public void setTitle(String title) { this.title = title; }
    public String getTitle() { return title; }
    public void setContent(String content) { this.content = content; }
    public String getContent() { return content; }
    public void setNotificationId(long notificationId) { this.notificationId = notificationId; }
    public long getNotificationId() { return notificationId; }
    public void setBroadcastTime(long broadcastTime) { this.broadcastTime = broadcastTime; }
    public long getBroadcastTime() { return broadcastTime; }
}
