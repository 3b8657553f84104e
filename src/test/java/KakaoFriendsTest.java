/*
 * Checks the friend lists and messages Lua asks Kakao for, with a login before each test. A friend
 * list comes back as a JSON array of uid, uuid, nickName and imageUrl, with emoji stripped from
 * names; a closed session gives an error code instead. A message may only go to a uuid in the last
 * fetched list of the matching kind. The tests expect "0" on success, "-1" when the SDK no longer
 * has that friend, and "-11" for a uuid that is not in the cached list.
 */
import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.kakao.auth.Session;
import com.kakao.game.GameAPI;

import java.util.List;

import kakao.kakaotalk.KakaoTalkFriends;
import kakao.kakaotalk.KakaoTalkLogin;
import kakao.kakaotalk.KakaoTalkPush;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

public class KakaoFriendsTest extends GameTestBase {
    @Before
    public void login() {
        // The login's own answer is ignored here; the login is needed because it opens the session
        // the friend requests use.
        KakaoTalkLogin.Login(1);
    }

    @Test
    public void registeredFriendsComeBackAsJson() throws Exception {
        KakaoTalkFriends.registeredFriendInfo(15);
        JSONObject friend = new JSONArray(lua(15)).getJSONObject(0);
        assertEquals(2001, friend.getLong("uid"));
        assertEquals("reg-uuid", friend.getString("uuid"));
        assertEquals("Younghee", friend.getString("nickName"));
        assertEquals("https://img.test/y.png", friend.getString("imageUrl"));
    }

    @Test
    public void invitableFriendsComeBackWithEmojiFiltered() throws Exception {
        KakaoTalkFriends.inviteableFriendInfo(16);
        JSONArray friends = new JSONArray(lua(16));
        assertEquals(2, friends.length());
        assertEquals("inv-uuid", friends.getJSONObject(0).getString("uuid"));
        // Worked example: "철수😀 Kim✌️" loses 😀 (above U+FFFF), ✌ (U+270C, in the dingbats range)
        // and U+FE0F (a variation selector), leaving "철수 Kim".
        assertEquals("철수 Kim", friends.getJSONObject(0).getString("nickName"));
        assertEquals("https://img.test/c.png", friends.getJSONObject(0).getString("imageUrl"));
        assertEquals("Minsu 민수", friends.getJSONObject(1).getString("nickName"));
    }

    @Test
    public void aFailedFriendListAnswersLuaWithTheErrorCode() {
        // Closing the session after login makes both requests answer with the session-closed code
        // -401 as a plain string.
        Session.getCurrentSession().close();
        KakaoTalkFriends.registeredFriendInfo(15);
        KakaoTalkFriends.inviteableFriendInfo(16);
        assertEquals("-401", lua(15));
        assertEquals("-401", lua(16));
    }

    @Test
    public void inviteMessageGoesOnlyToACachedInvitableFriend() {
        KakaoTalkFriends.inviteableFriendInfo(16);
        // The sent answer is read only after the main looper is idled, while the -11 case below is
        // read without idling.
        KakaoTalkPush.sendInviteMessage("{\"uuid\":\"inv-uuid\",\"templatedId\":1234,\"mapKey\":\"name\"}", 17);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0", lua(17));
        GameAPI.invitableFriends = List.of(); // the friend has joined since the list was fetched
        KakaoTalkPush.sendInviteMessage("{\"uuid\":\"inv-uuid\",\"templatedId\":1234,\"mapKey\":\"\"}", 18);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("-1", lua(18));
        // reg-uuid is a registered friend and is not in the invitable cache, so the invite is
        // refused with -11.
        KakaoTalkPush.sendInviteMessage("{\"uuid\":\"reg-uuid\",\"templatedId\":1234,\"mapKey\":\"\"}", 19);
        assertEquals("-11", lua(19));
    }

    @Test
    public void gameMessageGoesOnlyToACachedRegisteredFriend() {
        KakaoTalkFriends.registeredFriendInfo(15);
        KakaoTalkPush.sendGameMessage("{\"uuid\":\"reg-uuid\",\"templatedId\":1234,\"mapKey\":\"name\"}", 17);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0", lua(17));
        GameAPI.registeredFriends = List.of(); // the friend has left since the list was fetched
        KakaoTalkPush.sendGameMessage("{\"uuid\":\"reg-uuid\",\"templatedId\":1234,\"mapKey\":\"\"}", 18);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("-1", lua(18));
        // inv-uuid is only invitable, so a game message to it is refused with -11.
        KakaoTalkPush.sendGameMessage("{\"uuid\":\"inv-uuid\",\"templatedId\":1234,\"mapKey\":\"\"}", 19);
        assertEquals("-11", lua(19));
    }

    @Test
    public void overlappingSendsAnswerEachHandleOnce() {
        KakaoTalkFriends.registeredFriendInfo(15);
        KakaoTalkFriends.inviteableFriendInfo(16);
        KakaoTalkPush.sendInviteMessage("{\"uuid\":\"inv-uuid\",\"templatedId\":1234,\"mapKey\":\"\"}", 17);
        KakaoTalkPush.sendGameMessage("{\"uuid\":\"reg-uuid\",\"templatedId\":1234,\"mapKey\":\"\"}", 18);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0", lua(17));
        assertEquals("0", lua(18));
    }
}
