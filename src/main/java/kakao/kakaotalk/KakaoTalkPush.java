/*
 * Sends Kakao invite and game messages to friends picked by UUID, answering a Lua handle with a
 * numeric result code as text. sendInviteMessage and sendGameMessage parse a JSON request of uuid,
 * templatedId and mapKey. They look the friend up in the lists cached by KakaoTalkFriends,
 * invitable or registered respectively, and build the optional template argument map. Each request
 * copies the handle into a final local before the asynchronous call, and every result callback
 * answers that copy. Codes: 0 sent, -1 not sent or bad JSON, -11 friend not found, -1002 and -1004
 * for SDK conditions, otherwise the SDK's error code.
 */
package kakao.kakaotalk;

import com.kakao.friends.response.model.FriendInfo;
import com.kakao.game.GameAPI;
import com.kakao.kakaotalk.callback.TalkResponseCallback;
import com.kakao.network.ErrorResult;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class KakaoTalkPush {
    private static AppActivity context;

    /**
     * The handle of the latest send; each request keeps its own copy, so overlapping sends answer
     * their own handles.
     */
    private static int luaCallback;        // 전송 결과가 출력되는 Lua Callback
    /**
     * Persists across sends; onSuccess(false) reports -1.
     */
    private static int resultCode = -1;          // 리턴 코드

    // 초기화 API
    public static void init(AppActivity activity) {
        context = activity;
    }

    private static void requestSendInviteMessage(FriendInfo friendInfo, String templateId, Map<String, String> args) {
        final int rhand = luaCallback;
        GameAPI.requestSendInviteMessage(new TalkResponseCallback<Boolean>() {
            @Override
            public void onNotKakaoTalkUser() {
                resultCode = -1002;     // 카카오톡으로 로그인 중인 사용자가 아닙니다.
                callBack(rhand, Integer.toString(resultCode));
            }

            @Override
            public void onDidStart() {
            }

            @Override
            public void onDidEnd() {
            }

            @Override
            public void onFailure(ErrorResult errorResult) {
                resultCode = errorResult.getErrorCode();
                callBack(rhand, Integer.toString(resultCode));
            }

            @Override
            public void onSessionClosed(ErrorResult errorResult) {
                resultCode = errorResult.getErrorCode();
                callBack(rhand, Integer.toString(resultCode));
            }

            @Override
            public void onNotSignedUp() {
                resultCode = -1004;     // 카카오 로그인을 이용한 회원가입이 되어있지 않습니다.
                callBack(rhand, Integer.toString(resultCode));
            }

            @Override
            public void onSuccess(Boolean sent) {
                // A true result gives 0 and a false one gives -1, the same code as a JSON parse
                // error.
                if(sent) {
                    resultCode = 0;     // 초대 메시지를 전송하였습니다.
                } else {
                    resultCode = -1;
                }
                callBack(rhand, Integer.toString(resultCode));
            }
        }, friendInfo, templateId, args);
    }

    public static void sendInviteMessage(String args, int rhand) {
        try {
            JSONObject json = new JSONObject(args);
            String uuid = json.getString("uuid");
            // The key is spelled templatedId; its integer becomes the string the SDK takes, e.g. 7
            // becomes "7".
            String templateId = Integer.toString(json.getInt("templatedId"));
            String key = json.getString("mapKey");

            // Set only after all keys parse. A JSON error answers rhand with -1.
            luaCallback = rhand;
            // Needs KakaoTalkFriends.inviteableFriendInfo to have completed a fetch; an unknown
            // UUID returns null and leads to the -11 branch.
            FriendInfo friend = KakaoTalkFriends.getInviteableFriendByUUID(uuid);
            Map<String, String> map = new HashMap<>();
            // An empty mapKey sends a null map; otherwise mapKey "sender" yields {"${sender}":
            // current nickname}.
            if (key.isEmpty()){
                map = null;
            }
            else {
                String nickName = KakaoTalkLogin.getNickName();
                map.put("${" + key + "}", nickName);
            }
            if (friend != null) {
                requestSendInviteMessage(friend, templateId, map);
            }
            else {
                resultCode = -11;   // SendInviteMessage Error - FriendInfo null
                callBack(luaCallback, Integer.toString(resultCode));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            resultCode = -1;
            // Answers rhand directly, since a parse error can happen before luaCallback is
            // updated.
            callBack(rhand, Integer.toString(resultCode));
        }
    }

    private static void requestSendGameMessage(FriendInfo friendInfo, String templateId, Map<String, String> args) {
        final int rhand = luaCallback;
        GameAPI.requestSendGameMessage(new TalkResponseCallback<Boolean>() {
            @Override
            public void onNotKakaoTalkUser() {
                resultCode = -1002;     // 카카오톡으로 로그인 중인 사용자가 아닙니다.
                callBack(rhand, Integer.toString(resultCode));
            }

            @Override
            public void onDidStart() {
            }

            @Override
            public void onDidEnd() {
            }

            @Override
            public void onFailure(ErrorResult errorResult) {
                resultCode = errorResult.getErrorCode();
                callBack(rhand, Integer.toString(resultCode));
            }

            @Override
            public void onSessionClosed(ErrorResult errorResult) {
                resultCode = errorResult.getErrorCode();
                callBack(rhand, Integer.toString(resultCode));
            }

            @Override
            public void onNotSignedUp() {
                resultCode = -1004;     // 카카오 로그인을 이용한 회원가입이 되어있지 않습니다.
                callBack(rhand, Integer.toString(resultCode));
            }

            @Override
            public void onSuccess(Boolean sent) {
                if(sent) {
                    resultCode = 0;     // 메시지를 전송하였습니다.
                } else {
                    resultCode = -1;
                }
                callBack(rhand, Integer.toString(resultCode));
            }
        }, friendInfo, templateId, args);
    }

    public static void sendGameMessage(String args, int rhand) {
        try {
            JSONObject json = new JSONObject(args);
            String uuid = json.getString("uuid");
            String templateId = Integer.toString(json.getInt("templatedId"));
            String key = json.getString("mapKey");

            luaCallback = rhand;
            // Game messages go to registered friends, invites to invitable ones; parsing and map
            // building otherwise match sendInviteMessage.
            FriendInfo friend = KakaoTalkFriends.getRegisteredFriendByUUID(uuid);
            Map<String, String> map = new HashMap<>();
            if (key.isEmpty()){
                map = null;
            }
            else {
                String nickName = KakaoTalkLogin.getNickName();
                map.put("${" + key + "}", nickName);
            }
            if (friend != null) {
                requestSendGameMessage(friend, templateId, map);
            }
            else {
                resultCode = -11;   // SendGameMessage Error - FriendInfo null
                callBack(luaCallback, Integer.toString(resultCode));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            resultCode = -1;
            callBack(rhand, Integer.toString(resultCode));
        }
    }

    /**
     * Posted to the GL thread, where the Lua functions are run; the handle is released after the
     * call, so Lua must supply a fresh function for each send.
     */
    private static void callBack(int rhand, String param) {
        context.runOnGLThread(new Runnable() {
            public void run() {
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(rhand, param);
                Cocos2dxLuaJavaBridge.releaseLuaFunction(rhand);
            }
        });
    }
}
