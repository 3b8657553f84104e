// Stand-in for the Kakao game SDK: why a session failed to open.
package com.kakao.util.exception;

public class KakaoException extends RuntimeException {
    public enum ErrorType { AUTHORIZATION_FAILED, CANCELED_OPERATION }

    private final ErrorType errorType;

    public KakaoException(ErrorType errorType, String message) {
        super(message);
        this.errorType = errorType;
    }

    public ErrorType getErrorType() {
        return errorType;
    }
}
