/*
 * Holds the login state shared by the Kakao login flow and reports it to Lua. Login stores the Lua
 * handle and opens a session with the first auth type that init found. SessionCallback then saves
 * the access token and hands off to KakaoTalkMain.requestTalkProfile, whose results come back
 * through the public setters before loginCallback serialises every field into one JSON object.
 * Logout, Unlink and MessageBlock share the single luaCallback field, so each overwrites the
 * handle of a call still pending, and each has its own callback method that the other classes
 * invoke. init must run before any login.
 */
package kakao.kakaotalk;

import android.os.Handler;
import android.util.Log;

import com.kakao.auth.AuthType;
import com.kakao.auth.ISessionCallback;
import com.kakao.auth.Session;
import com.kakao.util.exception.KakaoException;
import com.kakao.util.helper.StoryProtocol;
import com.kakao.util.helper.TalkProtocol;
import com.kakao.util.helper.log.Logger;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;
import org.json.JSONException;
import org.json.JSONObject;

// 카카오톡 로그인/로그아웃/링크해제 관련 처리
public class KakaoTalkLogin {
    private static AppActivity context;
    private static SessionCallback callback;
    /**
     * None of these fields is reset between logins, so a failed attempt reports whatever an
     * earlier one stored.
     */
    private static String token = "";
    private static long id = 0;
    private static String uuid = "";
    private static String nickname = "";
    private static String avatarImage = "";
    private static long remainingInviteCount = 0;

    private static int resultCode;          // 리턴 코드
    private static int luaCallback;        // 결과가 출력되는 Lua Callback

    private static boolean messageBlock = false;        // 메세지 차단 취소 기능을 사용할 수 있는지에 대한 여부 변수를 선언합니다.
    private static boolean isKakaoTalkUser = true;
    private static final List<AuthType> availableAuthTypes = new ArrayList<AuthType>();     // 현재 단말에서 로그인이 가능한 AuthType를 구합니다.
    /**
     * try_login overwrites this with the number of the type it opens, so loginCallback reports it
     * even when the login fails.
     */
    private static int authType = AuthType.KAKAO_ACCOUNT.getNumber();

    // 초기화 API
    public static void init(AppActivity activity) {
        context = activity;

        callback = new SessionCallback();                       // 세션 콜백 우선 생성
        Session.getCurrentSession().addCallback(callback);      // 생성한 세션 콜백 등록

        // 카카오톡으로 로그인 여부 캐싱
        if (TalkProtocol.existCapriLoginActivityInTalk(context, Session.getCurrentSession().isProjectLogin())) {
            availableAuthTypes.add(AuthType.KAKAO_TALK);
            availableAuthTypes.add(AuthType.KAKAO_TALK_EXCLUDE_NATIVE_LOGIN);
        }

        // 카카오스토리로 로그인 여부 캐싱
        if (StoryProtocol.existCapriLoginActivityInStory(context, Session.getCurrentSession().isProjectLogin())) {
            availableAuthTypes.add(AuthType.KAKAO_STORY);
        }

        // 계정 로그인은 항상 추가합니다.
        availableAuthTypes.add(AuthType.KAKAO_ACCOUNT);
    }

    // 로그인 API
    public static void try_login() {
        // 사용 가능한 첫 번째 AuthType으로 로그인
        if (availableAuthTypes.size() > 0) {
            // Only the first entry is tried; once init has run, the list holds at least
            // KAKAO_ACCOUNT, so the else branch is reached only without init.
            AuthType type = availableAuthTypes.get(0);
            authType = type.getNumber();
            // The outcome arrives later in SessionCallback, not here.
            Session.getCurrentSession().open(type, context);
        }
        else {
            // 카카오톡 로그인 여부 캐싱 실패 처리 바랍니다.
            resultCode = -1;
            loginCallback();
        }
    }

    // 로그인 API
    public static void Login(int loginCallback) {
        // Set before try_login because its failure branch calls loginCallback, which reads this
        // field.
        luaCallback = loginCallback;
        try_login();
    }

    // 로그아웃 API
    public static void Logout(int logoutCallback) {
        luaCallback = logoutCallback;
        // true makes requestLogout call logoutCallback when the logout completes.
        KakaoTalkMain.requestLogout(true);
    }

    public static void setResultCode(int code) {
        resultCode = code;
    }
    public static void setId(long value) {
        id = value;
    }
    public static void setUuid(String value) {
        uuid = value;
    }
    public static void setNickName(String value) {
        nickname = value;
    }
    public static String getNickName() {
        return nickname;
    }
    public static void setAvatarImage(String value) {
        avatarImage = value;
    }
    public static void setRemainingInviteCount(long value) {
        remainingInviteCount = value;
    }
    public static void setMessageBlock(boolean result) {
        messageBlock = result;
    }
    public static void setKakaoTalkUser(boolean result) {
        isKakaoTalkUser = result;
    }
    private static void callBack(int rhand, String param) {
        context.runOnGLThread(new Runnable() {
            public void run() {
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(rhand, param);
                Cocos2dxLuaJavaBridge.releaseLuaFunction(rhand);
            }
        });
    }
    /**
     * Serialises the static fields as they stand, e.g. a failure before any login gives resultCode
     * -1, an empty token and id 0; on a JSON error nothing is sent.
     */
    public static void loginCallback() {
        JSONObject jsonObj = new JSONObject();

        try {
            jsonObj.put("resultCode", resultCode);
            jsonObj.put("token", token);
            jsonObj.put("id", id);
            jsonObj.put("uuid", uuid);
            jsonObj.put("nickname", nickname);
            jsonObj.put("avatarImage", avatarImage);
            jsonObj.put("remainingInviteCount", remainingInviteCount);
            jsonObj.put("messageBlock", messageBlock);
            jsonObj.put("authType", authType);
            jsonObj.put("isKakaoTalkUser", isKakaoTalkUser);
            String param = jsonObj.toString();

            callBack(luaCallback, param);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public static void logoutCallback() {
        // Logout answers with an empty string, not a result code.
        String param = "";
        callBack(luaCallback, param);
    }

    // 링크해제 API 의 콜백에서 결과를 Return
    public static void Unlink(int callback)
    {
        luaCallback = callback;
        KakaoTalkSignup.unlink();
    }
    public static void unlinkCallback() {
        // Sends whatever resultCode the unlink handler left, as decimal text.
        String param = Integer.toString(resultCode);
        callBack(luaCallback, param);
    }
    public static void MessageBlock(int callback) {
        luaCallback = callback;
        KakaoTalkMain.requestMessageBlock(context);
    }
    public static void msgBlockCallback() {
        // Sends "true" or "false" from the current messageBlock value.
        String param = Boolean.toString(messageBlock);
        callBack(luaCallback, param);
    }

    /**
     * Registered on the current session by init; the SDK calls it when opening the session
     * succeeds or fails.
     */
    private static class SessionCallback implements ISessionCallback {
        @Override
        public void onSessionOpened() {
            // API를 이용하다.
            token = Session.getCurrentSession().getAccessToken();
            // Login is not reported here; the profile request continues the chain, and its
            // handlers end in loginCallback.
            KakaoTalkMain.requestTalkProfile();     // API 호출
        }

        @Override
        public void onSessionOpenFailed(KakaoException exception) {
            // 로그인을 실패했다는 메시지를 표시하다.
            if (exception != null) {
                Logger.e(exception);
                Log.d("Kakao", "exception = " + exception.getErrorType());
                // Retries through try_login, which picks index 0 of the list again.
                if (exception.getErrorType() == KakaoException.ErrorType.AUTHORIZATION_FAILED) {
                    KakaoTalkLogin.try_login();
                }
                else if (exception.getErrorType() == KakaoException.ErrorType.CANCELED_OPERATION) {
                    // A cancel is reported after 100 ms through a Handler on the current thread's
                    // looper; other errors report at once, both with -1.
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            resultCode = -1;    // 카카오톡 로그인 오류 처리 바랍니다.
                            loginCallback();
                        }
                    }, 100);
                }
                else {
                    resultCode = -1;    // 카카오톡 로그인 오류 처리 바랍니다.
                    loginCallback();
                }
            }
        }
    }

    // 카카오톡 로그인에 대한 세션 의 콜백 등록 해제
    public static void removeSessionCallback() {
        // Undoes the addCallback made in init.
        Session.getCurrentSession().removeCallback(callback);
    }
}
