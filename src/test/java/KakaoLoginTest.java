/*
 * Checks KakaoTalkLogin against the session and user classes. A login answers its handle with JSON
 * holding the result code, token, user and talk-profile fields, auth type and KakaoTalk-user flag.
 * A user who has not signed up is signed up first, and failures give negative codes. Logout
 * answers "", Unlink answers "0" and clears sign-up, and MessageBlock answers the new blocked
 * value.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.kakao.auth.AuthType;
import com.kakao.auth.Session;
import com.kakao.game.GameAPI;
import com.kakao.usermgmt.UserManagement;

import java.util.concurrent.TimeUnit;

import kakao.kakaotalk.KakaoTalkLogin;
import kakao.kakaotalk.KakaoTalkMain;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

public class KakaoLoginTest extends GameTestBase {
    @Test
    public void loginOfASignedUpUserSendsTheLoginJson() throws Exception {
        KakaoTalkLogin.Login(11);
        JSONObject login = luaJson(11);
        assertEquals(0, login.getInt("resultCode"));
        assertEquals(Session.getCurrentSession().getAccessToken(), login.getString("token"));
        assertEquals(1001, login.getLong("id"));
        assertEquals("me-uuid", login.getString("uuid"));
        assertEquals("Chulsoo", login.getString("nickname"));
        assertEquals("https://img.test/me.png", login.getString("avatarImage"));
        assertEquals(7, login.getLong("remainingInviteCount"));
        assertFalse(login.getBoolean("messageBlock"));
        // AuthType numbers its values from 1 by ordinal, so KAKAO_ACCOUNT is 3 here.
        assertEquals(AuthType.KAKAO_ACCOUNT.getNumber(), login.getInt("authType"));
        // True because GameTestBase sets the flag and fills in a talk profile.
        assertTrue(login.getBoolean("isKakaoTalkUser"));
    }

    @Test
    public void loginOfAUserWhoHasNotSignedUpSignsUpFirst() throws Exception {
        UserManagement.signedUp = false;
        KakaoTalkLogin.Login(11);
        assertTrue(UserManagement.signedUp);
        assertEquals(0, luaJson(11).getInt("resultCode"));
        assertEquals(1001, luaJson(11).getLong("id"));
    }

    @Test
    public void loginErrorsAndBranches() throws Exception {
        // no account: the session open is cancelled, reported as -1 100 ms later
        UserManagement.user = null;
        KakaoTalkLogin.Login(1);
        assertNull(lua(1));
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(-1, luaJson(1).getInt("resultCode"));

        // the session closed before the talk profile: -1003, and the inner logout sends no ""
        KakaoTalkLogin.Logout(2);
        // The test reads -1003 from handle 2, the handle that was passed to Logout.
        KakaoTalkMain.requestTalkProfile();
        assertEquals(-1003, luaJson(2).getInt("resultCode"));

        // a user who is no KakaoTalk user still logs in, with the flag cleared
        UserManagement.user = new com.kakao.usermgmt.response.model.UserProfile(5, "u5", 0, new java.util.HashMap<>());
        GameAPI.talkProfile = null;
        KakaoTalkLogin.Login(3);
        assertEquals(0, luaJson(3).getInt("resultCode"));
        assertFalse(luaJson(3).getBoolean("isKakaoTalkUser"));
    }

    @Test
    public void logoutSendsAnEmptyString() {
        KakaoTalkLogin.Login(11);
        KakaoTalkLogin.Logout(12);
        assertEquals("", lua(12));
        // The session counts as open while it holds a token, so logout must drop the token.
        assertFalse(Session.getCurrentSession().isOpened());
    }

    @Test
    public void unlinkSendsZero() {
        KakaoTalkLogin.Login(11);
        KakaoTalkLogin.Unlink(13);
        assertEquals("0", lua(13));
        assertFalse(UserManagement.signedUp);
    }

    @Test
    public void messageBlockSendsTheNewMsgBlocked() {
        KakaoTalkLogin.Login(11);
        KakaoTalkLogin.MessageBlock(14);
        // msg_blocked starts as "false" in GameTestBase, and one call must answer "true".
        assertEquals("true", lua(14));
    }
}
