// Stand-in for the Kakao game SDK: the answer of a request made with an open session.
package com.kakao.auth;

import com.kakao.network.ErrorResult;

public abstract class ApiResponseCallback<T> {
    public abstract void onSessionClosed(ErrorResult errorResult);

    public abstract void onNotSignedUp();

    public abstract void onSuccess(T result);

    public void onFailure(ErrorResult errorResult) {
    }

    public void onDidStart() {
    }

    public void onDidEnd() {
    }
}
