// Stand-in for the Kakao game SDK: the user's KakaoTalk profile.
package com.kakao.kakaotalk.response;

public class KakaoTalkProfile {
    private final String nickName;
    private final String thumbnailUrl;

    public KakaoTalkProfile(String nickName, String thumbnailUrl) {
        this.nickName = nickName;
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }
}
