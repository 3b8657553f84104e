/*
 * Checks that starting AppActivity is enough for each helper class to work, and that destroying it
 * detaches the Kakao session callback.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import jpush.JPushApplication;
import kakao.kakaotalk.KakaoTalkFriends;
import kakao.kakaotalk.KakaoTalkLogin;
import kakao.kakaotalk.KakaoTalkPush;
import share.Api;

import org.junit.Test;

public class StartTest extends GameTestBase {
    @Test
    public void startingTheActivityInitsEveryClass() throws Exception {
        assertEquals("org.cocos2dx.lua", Api.getPackage());
        assertFalse(JPushApplication.getRegistrationID().isEmpty());
        KakaoTalkLogin.Login(1);
        assertEquals(0, luaJson(1).getInt("resultCode"));
        KakaoTalkFriends.registeredFriendInfo(2);
        assertEquals(1, new org.json.JSONArray(lua(2)).length());
        // A uuid that is in no cached list is answered with -11 at once.
        KakaoTalkPush.sendGameMessage("{\"uuid\":\"nobody\",\"templatedId\":1,\"mapKey\":\"\"}", 3);
        assertEquals("-11", lua(3));
    }

    @Test
    public void destroyingTheActivityRemovesTheSessionCallback() {
        controller.destroy();
        KakaoTalkLogin.Login(1);
        assertNull(lua(1));
    }
}
