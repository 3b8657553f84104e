/*
 * Issues the Kakao game API calls that the login flow chains together and routes their outcomes
 * back into KakaoTalkLogin. Once a session opens, requestTalkProfile stores the nickname and
 * thumbnail, or marks a non-KakaoTalk user, then continues with KakaoTalkSignup.requestMe(1). A
 * closed session or missing sign-up logs out silently and reports -1003 or -1004 through
 * loginCallback. requestLogout's flag decides whether Lua hears about the logout, and
 * requestMessageBlock refreshes user data only when the dialog reports a change.
 */
package kakao.kakaotalk;

import com.kakao.auth.ApiResponseCallback;
import com.kakao.game.GameAPI;
import com.kakao.kakaotalk.callback.TalkResponseCallback;
import com.kakao.kakaotalk.response.KakaoTalkProfile;
import com.kakao.network.ErrorResult;
import com.kakao.usermgmt.callback.LogoutResponseCallback;

import org.cocos2dx.lua.AppActivity;

public class KakaoTalkMain {
    public static void requestTalkProfile() {
        GameAPI.requestTalkProfile(new TalkResponseCallback<KakaoTalkProfile>() {
            @Override
            public void onSuccess(KakaoTalkProfile talkProfile) {
                String nickName = talkProfile.getNickName();
                String thumbnailURL = talkProfile.getThumbnailUrl();

                KakaoTalkLogin.setNickName(nickName);
                KakaoTalkLogin.setAvatarImage(thumbnailURL);
                // Both profile outcomes continue with requestMe(1); requestMessageBlock uses 2
                // instead.
                KakaoTalkSignup.requestMe(1);
            }

            @Override
            public void onNotKakaoTalkUser() {
                // Nickname and avatar keep their previous values here; only the flag changes.
                KakaoTalkLogin.setKakaoTalkUser(false);
                KakaoTalkSignup.requestMe(1);
            }

            @Override
            public void onSessionClosed(ErrorResult errorResult) {
                // Logs out with notifyLua false so logoutCallback does not fire; the login callback
                // reports -1003 instead.
                KakaoTalkMain.requestLogout(false);
                KakaoTalkLogin.setResultCode(-1003);     // 세션이 닫혀 있습니다.
                KakaoTalkLogin.loginCallback();
            }

            @Override
            public void onNotSignedUp() {
                KakaoTalkMain.requestLogout(false);
                KakaoTalkLogin.setResultCode(-1004);         // 카카오 로그인을 이용한 회원가입이 되어있지 않습니다.
                KakaoTalkLogin.loginCallback();
            }
        });
    }

    public static void requestLogout(final boolean notifyLua) {
        GameAPI.requestLogout(new LogoutResponseCallback() {
            @Override
            public void onCompleteLogout() {
                if (notifyLua) {
                    KakaoTalkLogin.logoutCallback();
                }
            }
        });
    }

    public static void requestMessageBlock(AppActivity activity) {
        GameAPI.showMessageBlockDialog(activity, new ApiResponseCallback<Boolean>() {
            @Override
            public void onSessionClosed(ErrorResult errorResult) {
            }

            @Override
            public void onNotSignedUp() {
            }

            @Override
            public void onSuccess(Boolean changed) {
                // Only a reported change triggers requestMe(2); an unchanged result, failure or
                // closed session does nothing.
                if (changed) {
                    KakaoTalkSignup.requestMe(2);
                }
            }

            @Override
            public void onFailure(ErrorResult errorResult) {
            }
        });
    }
}
