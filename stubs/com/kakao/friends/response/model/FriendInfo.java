// Stand-in for the Kakao game SDK: a friend of the user.
package com.kakao.friends.response.model;

public class FriendInfo {
    private final long id;
    private final String uuid;
    private final String profileNickname;
    private final String profileThumbnailImage;

    public FriendInfo(long id, String uuid, String profileNickname, String profileThumbnailImage) {
        this.id = id;
        this.uuid = uuid;
        this.profileNickname = profileNickname;
        this.profileThumbnailImage = profileThumbnailImage;
    }

    public long getId() {
        return id;
    }

    public String getUUID() {
        return uuid;
    }

    public String getProfileNickname() {
        return profileNickname;
    }

    public String getProfileThumbnailImage() {
        return profileThumbnailImage;
    }
}
