/*
 * Base of the test classes. Before each test it clears the bridge's record of answers sent to Lua
 * and fills the Kakao classes' static account: signed-up user 1001, a talk profile, one registered
 * friend and two invitable friends. It then closes the session and starts AppActivity through
 * Robolectric's full lifecycle. After each test it destroys the activity unless the test already
 * did. This state is static, so resetting it here is what keeps the tests apart.
 */
import com.kakao.auth.Session;
import com.kakao.friends.response.model.FriendInfo;
import com.kakao.game.GameAPI;
import com.kakao.kakaotalk.response.KakaoTalkProfile;
import com.kakao.usermgmt.UserManagement;
import com.kakao.usermgmt.response.model.UserProfile;

import kakao.kakaotalk.KakaoTalkLogin;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.List;

/** Fills the Kakao account, then starts the game as Android does; the Lua side is the test. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    protected ActivityController<AppActivity> controller;
    protected AppActivity activity;

    @Before
    public void start() {
        Cocos2dxLuaJavaBridge.received.clear();
        HashMap<String, String> properties = new HashMap<>();
        properties.put("msg_blocked", "false");
        UserManagement.user = new UserProfile(1001, "me-uuid", 7, properties);
        UserManagement.signedUp = true;
        GameAPI.talkProfile = new KakaoTalkProfile("Chulsoo", "https://img.test/me.png");
        GameAPI.registeredFriends = List.of(new FriendInfo(2001, "reg-uuid", "Younghee", "https://img.test/y.png"));
        // These names carry emoji and a variation selector; KakaoFriendsTest expects the first to
        // come back as "철수 Kim".
        GameAPI.invitableFriends = List.of(new FriendInfo(3001, "inv-uuid", "철수😀 Kim✌️", "https://img.test/c.png"),
                new FriendInfo(3002, "inv-uuid2", "Minsu 민수", "https://img.test/m.png"));
        // The session is one static object, so a token from an earlier test would otherwise carry
        // over.
        Session.getCurrentSession().close();
        KakaoTalkLogin.setKakaoTalkUser(true); // as in a new process: the flag outlives a login
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void stop() {
        // Some tests destroy the controller themselves, and this check keeps it from being
        // destroyed twice.
        if (!activity.isDestroyed()) {
            controller.destroy();
        }
    }

    /**
     * Reads what the bridge recorded for a Lua function handle; tests expect null where nothing
     * was sent.
     */
    protected static String lua(int handle) {
        return Cocos2dxLuaJavaBridge.received.get(handle);
    }

    protected static JSONObject luaJson(int handle) throws Exception {
        return new JSONObject(lua(handle));
    }
}
