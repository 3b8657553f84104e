// Stand-in for the Kakao game SDK: whether KakaoStory can log the user in, asked of the
// package manager.
package com.kakao.util.helper;

import android.content.Context;

public class StoryProtocol {
    public static boolean existCapriLoginActivityInStory(Context context, boolean isProjectLogin) {
        return TalkProtocol.isInstalled(context, "com.kakao.story");
    }
}
