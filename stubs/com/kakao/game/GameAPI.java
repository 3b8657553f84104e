// Stand-in for the Kakao game SDK: no server is reached. Every answer is computed from the
// in-memory account: the user in UserManagement, and the talk profile (null: no KakaoTalk user)
// and friends held here. A message send is answered later on the main looper, as a server's
// answer would be.
package com.kakao.game;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.kakao.auth.ApiResponseCallback;
import com.kakao.auth.Session;
import com.kakao.friends.response.FriendsResponse;
import com.kakao.friends.response.model.FriendInfo;
import com.kakao.kakaotalk.callback.TalkResponseCallback;
import com.kakao.kakaotalk.response.KakaoTalkProfile;
import com.kakao.usermgmt.UserManagement;
import com.kakao.usermgmt.callback.LogoutResponseCallback;
import com.kakao.usermgmt.callback.UnLinkResponseCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GameAPI {
    public static KakaoTalkProfile talkProfile;
    public static List<FriendInfo> registeredFriends = new ArrayList<>();
    public static List<FriendInfo> invitableFriends = new ArrayList<>();

    private static boolean sessionClosed(ApiResponseCallback<?> callback) {
        return Session.getCurrentSession().reportClosed(callback);
    }

    public static void requestTalkProfile(TalkResponseCallback<KakaoTalkProfile> callback) {
        if (sessionClosed(callback)) {
            return;
        }
        if (talkProfile == null) {
            callback.onNotKakaoTalkUser();
        } else {
            callback.onSuccess(talkProfile);
        }
    }

    public static void requestLogout(LogoutResponseCallback callback) {
        Session.getCurrentSession().close();
        callback.onCompleteLogout();
    }

    public static void requestSignUp(ApiResponseCallback<Long> callback, Map<String, String> properties) {
        if (sessionClosed(callback)) {
            return;
        }
        if (properties != null) {
            UserManagement.user.getProperties().putAll(properties);
        }
        UserManagement.signedUp = true;
        callback.onSuccess(UserManagement.user.getId());
    }

    public static void requestUnlink(UnLinkResponseCallback callback) {
        if (sessionClosed(callback)) {
            return;
        }
        if (!UserManagement.signedUp) {
            callback.onNotSignedUp();
            return;
        }
        UserManagement.signedUp = false;
        callback.onSuccess(UserManagement.user.getId());
    }

    /** The dialog turns the user's message block over. */
    public static void showMessageBlockDialog(Activity activity, ApiResponseCallback<Boolean> callback) {
        if (sessionClosed(callback)) {
            return;
        }
        // No dialog is shown in this stub: the msg_blocked property flips between "true" and
        // "false" at once, and the callback always gets true. The Kakao SDK instead opens a dialog
        // where the user chooses.
        Map<String, String> properties = UserManagement.user.getProperties();
        properties.put("msg_blocked", String.valueOf(!"true".equals(properties.get("msg_blocked"))));
        callback.onSuccess(true);
    }

    public static void requestRegisteredFriends(ApiResponseCallback<FriendsResponse> callback, RegisteredFriendContext context) {
        if (!sessionClosed(callback)) {
            callback.onSuccess(page(registeredFriends, context));
        }
    }

    public static void requestInvitableFriends(ApiResponseCallback<FriendsResponse> callback, InvitableFriendContext context) {
        if (!sessionClosed(callback)) {
            callback.onSuccess(page(invitableFriends, context));
        }
    }

    private static FriendsResponse page(List<FriendInfo> friends, FriendContext context) {
        int from = Math.min(context.offset, friends.size());
        int to = Math.min(from + context.limit, friends.size());
        return new FriendsResponse(new ArrayList<>(friends.subList(from, to)));
    }

    /**
     * The stub ignores templateId and args. The answer only tells whether the friend's UUID is
     * among invitableFriends, whereas the Kakao SDK sends a message built from the given template.
     * requestSendGameMessage does the same against registeredFriends.
     */
    public static void requestSendInviteMessage(TalkResponseCallback<Boolean> callback, FriendInfo friend, String templateId, Map<String, String> args) {
        if (!sessionClosed(callback)) {
            boolean sent = contains(invitableFriends, friend);
            new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(sent));
        }
    }

    public static void requestSendGameMessage(TalkResponseCallback<Boolean> callback, FriendInfo friend, String templateId, Map<String, String> args) {
        if (!sessionClosed(callback)) {
            boolean sent = contains(registeredFriends, friend);
            new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(sent));
        }
    }

    private static boolean contains(List<FriendInfo> friends, FriendInfo friend) {
        return friends.stream().anyMatch(f -> f.getUUID().equals(friend.getUUID()));
    }
}
