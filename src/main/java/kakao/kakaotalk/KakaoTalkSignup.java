/*
 * Fetches the signed-in Kakao user's profile and passes each outcome to KakaoTalkLogin through its
 * static setters and callbacks. requestMe reports failures through loginCallback. On success it
 * stores the id, UUID, remaining invite count and message-block flag, then picks a callback by
 * type. An unregistered user is first signed up through GameAPI, and requestMe then runs again.
 * unlink asks GameAPI to unlink the user, and only a successful unlink reaches unlinkCallback.
 */
package kakao.kakaotalk;

import android.util.Log;

import com.kakao.auth.ApiResponseCallback;
import com.kakao.game.GameAPI;
import com.kakao.network.ErrorResult;
import com.kakao.usermgmt.UserManagement;
import com.kakao.usermgmt.callback.MeResponseCallback;
import com.kakao.usermgmt.callback.UnLinkResponseCallback;
import com.kakao.usermgmt.response.model.UserProfile;

public class KakaoTalkSignup {

    /**
     * type only matters on success: 1 fires loginCallback, 2 fires msgBlockCallback, and any other
     * value stores the profile without firing either callback.
     */
    public static void requestMe(final int type) {
        //유저의 정보를 받아오는 함수
        UserManagement.requestMe(new MeResponseCallback() {
            @Override
            public void onFailure(ErrorResult errorResult) {
                Log.d("Kakao", "onFailure");
                KakaoTalkLogin.setResultCode(errorResult.getErrorCode());
                KakaoTalkLogin.loginCallback();
            }

            @Override
            public void onSessionClosed(ErrorResult errorResult) {
                Log.d("Kakao", "onSessionClosed");
                // A closed session is reported with the fixed code -1003, not the error result's
                // own code.
                KakaoTalkLogin.setResultCode(-1003);
                KakaoTalkLogin.loginCallback();
            }

            @Override
            public void onSuccess(UserProfile userProfile) {
                Log.d("Kakao", "onSuccess");
                // The code is set to 0 before the fields are stored, so whichever callback runs
                // next reads a success code together with the new profile data.
                KakaoTalkLogin.setResultCode(0);
                long id = userProfile.getId();
                String uuid = userProfile.getUUID();
                long remainingInviteCount = userProfile.getRemainingInviteCount();

                KakaoTalkLogin.setId(id);
                KakaoTalkLogin.setUuid(uuid);
                KakaoTalkLogin.setRemainingInviteCount(remainingInviteCount);

                String msg_blocked = userProfile.getProperties().get("msg_blocked");
                // Only the exact string "true" marks messages as blocked; a missing property or
                // any other value gives false.
                KakaoTalkLogin.setMessageBlock(msg_blocked != null && msg_blocked.equals("true"));

                if(type == 1) {
                    KakaoTalkLogin.loginCallback();
                } else if(type == 2) {
                    KakaoTalkLogin.msgBlockCallback();
                }
            }

            // Every sign-up outcome except success ends in loginCallback with a stored code.
            @Override
            public void onNotSignedUp() {
                Log.d("Kakao", "onNotSignedUp");
                //가입되어 있지 않을때 하는 작업
                GameAPI.requestSignUp(new ApiResponseCallback<Long>() {
                    @Override
                    public void onSessionClosed(ErrorResult errorResult) {
                        KakaoTalkLogin.setResultCode(-1003);
                        KakaoTalkLogin.loginCallback();
                    }

                    @Override
                    public void onNotSignedUp() {
                        KakaoTalkLogin.setResultCode(-1004);
                        KakaoTalkLogin.loginCallback();
                    }

                    @Override
                    public void onFailure(ErrorResult errorResult) {
                        KakaoTalkLogin.setResultCode(errorResult.getErrorCode());
                        KakaoTalkLogin.loginCallback();
                    }

                    // After sign-up, requestMe always runs again with type 1, so a request that
                    // started with type 2 ends in loginCallback rather than msgBlockCallback.
                    @Override
                    public void onSuccess(Long result) {
                        //가입 완료되면 재로그인 함수 실행 하기
                        KakaoTalkSignup.requestMe(1);
                    }
                }, null);
            }
        });
    }

    /**
     * Only success calls unlinkCallback; failure, closed session and not-signed-up just store a
     * code. Here a closed session keeps the error's own code, unlike the fixed -1003 in requestMe.
     */
    public static void unlink() {
        GameAPI.requestUnlink(new UnLinkResponseCallback() {
            @Override
            public void onFailure(ErrorResult errorResult) {
                //알수 없는 에러
                KakaoTalkLogin.setResultCode(errorResult.getErrorCode());
            }

            @Override
            public void onSuccess(Long result) {
                //탈퇴 성공
                KakaoTalkLogin.setResultCode(0);
                KakaoTalkLogin.unlinkCallback();
            }

            @Override
            public void onSessionClosed(ErrorResult errorResult) {
                //세션인증 실패
                KakaoTalkLogin.setResultCode(errorResult.getErrorCode());
            }

            @Override
            public void onNotSignedUp() {
                //가입되어 있지 않음
                KakaoTalkLogin.setResultCode(-1004);
            }
        });
    }
}
