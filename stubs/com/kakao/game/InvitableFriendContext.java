// Stand-in for the Kakao game SDK: the page of an invitable friends request.
package com.kakao.game;

public class InvitableFriendContext extends FriendContext {
    private InvitableFriendContext(int offset, int limit) {
        super(offset, limit);
    }

    public static InvitableFriendContext createContext(int offset, int limit) {
        return new InvitableFriendContext(offset, limit);
    }
}
