// Stand-in for the Kakao game SDK: the page (offset and limit) of a friends request.
package com.kakao.game;

abstract class FriendContext {
    final int offset;
    final int limit;

    FriendContext(int offset, int limit) {
        this.offset = offset;
        this.limit = limit;
    }
}
