// Stand-in for the Kakao game SDK: one in-memory session. No server is reached: opening
// succeeds when the stand-in holds an account (UserManagement.user) and is cancelled otherwise.
package com.kakao.auth;

import android.app.Activity;

import com.kakao.network.ErrorResult;
import com.kakao.usermgmt.UserManagement;
import com.kakao.util.exception.KakaoException;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Session {
    private static final Session currentSession = new Session();
    private final List<ISessionCallback> callbacks = new ArrayList<>();
    private String accessToken;

    public static Session getCurrentSession() {
        return currentSession;
    }

    public void addCallback(ISessionCallback callback) {
        callbacks.add(callback);
    }

    public void removeCallback(ISessionCallback callback) {
        callbacks.remove(callback);
    }

    public boolean isProjectLogin() {
        return false;
    }

    public boolean isOpened() {
        return accessToken != null;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void open(AuthType authType, Activity activity) {
        if (UserManagement.user != null) {
            accessToken = UUID.randomUUID().toString();
        }
        for (ISessionCallback callback : new ArrayList<>(callbacks)) {
            if (isOpened()) {
                callback.onSessionOpened();
            } else {
                callback.onSessionOpenFailed(new KakaoException(KakaoException.ErrorType.CANCELED_OPERATION, "no account"));
            }
        }
    }

    public void close() {
        accessToken = null;
    }

    /** Answers onSessionClosed (code -401) and returns true when the session is not open. */
    public boolean reportClosed(ApiResponseCallback<?> callback) {
        if (isOpened()) {
            return false;
        }
        callback.onSessionClosed(new ErrorResult(-401));
        return true;
    }
}
