// Stand-in for the Kakao game SDK: the error a request answers with.
package com.kakao.network;

public class ErrorResult {
    private final int errorCode;

    public ErrorResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
