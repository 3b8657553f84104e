/*
 * Launch activity that first lets the Cocos2d-x base set itself up, then passes itself to the
 * share, push and Kakao helper classes; on destroy it detaches the Kakao login's session callback
 * before the base tears down.
 */
package org.cocos2dx.lua;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

import jpush.JPushApplication;
import kakao.kakaotalk.KakaoTalkFriends;
import kakao.kakaotalk.KakaoTalkLogin;
import kakao.kakaotalk.KakaoTalkPush;
import share.Api;

/**
 * The game's launcher activity. It hands itself to every class the Lua scripts call.
 */
public class AppActivity extends Cocos2dxActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Api.init(this);
        JPushApplication.init(this);
        KakaoTalkLogin.init(this);
        KakaoTalkFriends.init(this);
        KakaoTalkPush.init(this);
    }

    @Override
    protected void onDestroy() {
        // This runs before super.onDestroy. StartTest shows that after it, a Login sends no answer
        // to Lua.
        KakaoTalkLogin.removeSessionCallback();
        super.onDestroy();
    }
}
