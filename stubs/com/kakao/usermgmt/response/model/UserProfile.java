// Stand-in for the Kakao game SDK: the user of the account.
package com.kakao.usermgmt.response.model;

import java.util.Map;

public class UserProfile {
    private final long id;
    private final String uuid;
    private final long remainingInviteCount;
    private final Map<String, String> properties;

    public UserProfile(long id, String uuid, long remainingInviteCount, Map<String, String> properties) {
        this.id = id;
        this.uuid = uuid;
        this.remainingInviteCount = remainingInviteCount;
        this.properties = properties;
    }

    public long getId() {
        return id;
    }

    public String getUUID() {
        return uuid;
    }

    public long getRemainingInviteCount() {
        return remainingInviteCount;
    }

    public Map<String, String> getProperties() {
        return properties;
    }
}
