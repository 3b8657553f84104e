/*
 * Fetches the player's friend lists through the Kakao game API, returns them to Lua as JSON
 * strings, and keeps the raw FriendInfo lists for later lookup by UUID. registeredFriendInfo and
 * inviteableFriendInfo store a Lua handle, build a request context with offset 0 and limit 2000,
 * and fire an asynchronous request. The success handler serialises the list and answers the handle
 * on the GL thread, while failures go through FriendsResponseCallback. The cached lists feed the
 * UUID getters that KakaoTalkPush uses, so those getters need a completed fetch of the matching
 * list. init must run first so callBack has an activity.
 */
package kakao.kakaotalk;

import android.util.Log;

import com.kakao.auth.ApiResponseCallback;
import com.kakao.friends.response.FriendsResponse;
import com.kakao.friends.response.model.FriendInfo;
import com.kakao.game.GameAPI;
import com.kakao.game.InvitableFriendContext;
import com.kakao.game.RegisteredFriendContext;
import com.kakao.network.ErrorResult;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KakaoTalkFriends {
    private static AppActivity context;

    /**
     * Replaced on each request; the inner methods read them when issuing the call.
     */
    private static RegisteredFriendContext registeredFriendContext = null;
    private static InvitableFriendContext invitableFriendContext = null;
    /**
     * Raw lists from the last successful fetch; the UUID getters scan them and need them to be
     * non-null.
     */
    private static List<FriendInfo> registeredFriendInfo;
    private static List<FriendInfo> inviteableFriendInfo;
    /**
     * Lua handles for the latest requests; onFailure answers the handle captured when the request
     * was built, but onSuccess reads this field when the result arrives.
     */
    private static int registeredFriendCallback;
    private static int inviteFriendCallback;
    /**
     * Last JSON strings sent to Lua; they stay set after the callback.
     */
    private static String registeredFriends = "";
    private static String inviteableFriends = "";

    /**
     * A failure or a closed session answers the Lua callback with the error code; start/end
     * events are ignored.
     */
    private abstract static class FriendsResponseCallback extends ApiResponseCallback<FriendsResponse> {
        /**
         * Captured at construction, so a failure answers the handle current when the request
         * started.
         */
        private final int rhand;

        FriendsResponseCallback(int rhand) {
            this.rhand = rhand;
        }

        @Override
        public void onFailure(ErrorResult errorResult) {
            callBack(rhand, Integer.toString(errorResult.getErrorCode()));
        }

        @Override
        public void onSessionClosed(ErrorResult errorResult) {
            callBack(rhand, Integer.toString(errorResult.getErrorCode()));
        }

        @Override
        public void onDidStart() {
        }

        @Override
        public void onDidEnd() {
        }
    }

    // 초기화 API
    public static void init(AppActivity activity) {
        context = activity;
    }

    // 이미 회원가입한 카카오톡 친구에 대한 조회를 요청합니다.
    private static void requestRegisteredFriends(int offset, int limit) {
        registeredFriendContext = RegisteredFriendContext.createContext(offset, limit);
        requestRegisteredFriendsInner();
    }

    // 카카오톡 친구 중 회원가입을 하지 않은 친구에 대한 조회를 요청합니다.
    private static void requestInvitableFriends(int offset, int limit) {
        invitableFriendContext = InvitableFriendContext.createContext(offset, limit);
        requestInvitableFriendsInner();
    }

    /**
     * 이미 회원가입한 카카오톡 친구에 대한 조회를 요청합니다.
     */
    private static void requestRegisteredFriendsInner() {
        GameAPI.requestRegisteredFriends(new FriendsResponseCallback(registeredFriendCallback) {
            @Override
            public void onSuccess(FriendsResponse result) {
                Log.d("Kakao", "requestRegisteredFriendsInner onSuccess");
                if (result != null) {
                    // Each friend becomes {"uid","uuid","nickName","imageUrl"} at the same index
                    // as in the list, e.g. three friends give a three-element array in list order.
                    registeredFriendInfo = result.getFriendInfoList();

                    JSONArray jsonArray = new JSONArray();
                    Log.d("Kakao", "registeredFriendInfo = " + registeredFriendInfo.size());
                    for (int i = 0; i < registeredFriendInfo.size(); i++) {
                        long uid = registeredFriendInfo.get(i).getId();
                        String uuid = registeredFriendInfo.get(i).getUUID();
                        String nickName = registeredFriendInfo.get(i).getProfileNickname();
                        String imageUrl = registeredFriendInfo.get(i).getProfileThumbnailImage();

                        JSONObject jsonObj = new JSONObject();
                        try {
                            jsonObj.put("uid", uid);
                            jsonObj.put("uuid", uuid);
                            jsonObj.put("nickName", nickName);
                            jsonObj.put("imageUrl", imageUrl);

                            // If one object fails, its slot is skipped; a later put at a higher
                            // index pads the gap with null, so positions still line up with the
                            // list.
                            jsonArray.put(i, jsonObj);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    registeredFriends = jsonArray.toString();
                    // callBack releases the handle after calling it, so the Lua side must supply a
                    // fresh function for each request.
                    callBack(registeredFriendCallback, registeredFriends);
                }
            }

            // A user who is not signed up gets no answer on this path.
            @Override
            public void onNotSignedUp() {
            }
        }, registeredFriendContext);
    }

    /**
     * 카카오톡 친구 중 회원가입을 하지 않은 친구에 대한 조회를 요청합니다.
     */
    private static void requestInvitableFriendsInner() {
        GameAPI.requestInvitableFriends(new FriendsResponseCallback(inviteFriendCallback) {
            @Override
            public void onSuccess(FriendsResponse result) {
                if (result != null) {
                    inviteableFriendInfo = result.getFriendInfoList();

                    JSONArray jsonArray = new JSONArray();
                    Log.d("Kakao", "inviteableFriendInfo = " + inviteableFriendInfo.size());
                    for (int i = 0; i < inviteableFriendInfo.size(); i++) {
                        String uuid = inviteableFriendInfo.get(i).getUUID();
                        String nickName = inviteableFriendInfo.get(i).getProfileNickname();
                        String imageUrl = inviteableFriendInfo.get(i).getProfileThumbnailImage();
                        // Only invitable nicknames go through EmojiFilter, and these entries carry
                        // no uid; registered nicknames are sent unchanged.
                        nickName = EmojiFilter.filterEmoji(nickName);

                        JSONObject jsonObj = new JSONObject();
                        try {
                            jsonObj.put("uuid", uuid);
                            jsonObj.put("nickName", nickName);
                            jsonObj.put("imageUrl", imageUrl);

                            jsonArray.put(i, jsonObj);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    inviteableFriends = jsonArray.toString();
                    callBack(inviteFriendCallback, inviteableFriends);
                }
            }

            @Override
            public void onNotSignedUp() {
            }
        }, invitableFriendContext);
    }

    private static void callBack(int rhand, String param) {
        // Posted to the GL thread, where the Lua functions are run; releasing after the call makes
        // each handle single-use.
        context.runOnGLThread(new Runnable() {
            public void run() {
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(rhand, param);
                Cocos2dxLuaJavaBridge.releaseLuaFunction(rhand);
            }
        });
    }

    // 카카오톡 친구 정보
    public static void registeredFriendInfo(int callback) {
        registeredFriendCallback = callback;

        requestRegisteredFriends(0, 2000);
    }

    // 카카오톡 친구 정보
    public static void inviteableFriendInfo(int callback) {
        inviteFriendCallback = callback;

        requestInvitableFriends(0, 2000);
    }

    // 카카오톡 친구 정보
    public static FriendInfo getRegisteredFriendByUUID(String uuid) {
        // Linear scan returning the first friend whose UUID equals the argument, or null when none
        // does; a null uuid never matches.
        for (int i = 0; i < registeredFriendInfo.size(); i++) {
            FriendInfo friendInfo = registeredFriendInfo.get(i);
            if (friendInfo.getUUID().equals(uuid)) {
                return friendInfo;
            }
        }
        return null;
    }

    // 카카오톡 친구 정보
    public static FriendInfo getInviteableFriendByUUID(String uuid) {
        // Same scan over the invitable list; sendInviteMessage resolves its target here.
        for (int i = 0; i < inviteableFriendInfo.size(); i++) {
            FriendInfo friendInfo = inviteableFriendInfo.get(i);
            if (friendInfo.getUUID().equals(uuid)) {
                return friendInfo;
            }
        }
        return null;
    }
}
