// Stand-in for the Kakao game SDK: holds the in-memory account's user (null: no account)
// and whether that user has signed up to the app.
package com.kakao.usermgmt;

import com.kakao.auth.Session;
import com.kakao.usermgmt.callback.MeResponseCallback;
import com.kakao.usermgmt.response.model.UserProfile;

public class UserManagement {
    public static UserProfile user;
    public static boolean signedUp;

    public static void requestMe(MeResponseCallback callback) {
        if (Session.getCurrentSession().reportClosed(callback)) {
            return;
        }
        if (signedUp) {
            callback.onSuccess(user);
        } else {
            callback.onNotSignedUp();
        }
    }
}
