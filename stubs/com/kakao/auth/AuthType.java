// Stand-in for the Kakao game SDK: the ways a session can be opened.
package com.kakao.auth;

public enum AuthType {
    KAKAO_TALK, KAKAO_STORY, KAKAO_ACCOUNT, KAKAO_TALK_EXCLUDE_NATIVE_LOGIN;

    public int getNumber() {
        return ordinal() + 1;
    }
}
