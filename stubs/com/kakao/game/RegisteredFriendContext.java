// Stand-in for the Kakao game SDK: the page of a registered friends request.
package com.kakao.game;

public class RegisteredFriendContext extends FriendContext {
    private RegisteredFriendContext(int offset, int limit) {
        super(offset, limit);
    }

    public static RegisteredFriendContext createContext(int offset, int limit) {
        return new RegisteredFriendContext(offset, limit);
    }
}
