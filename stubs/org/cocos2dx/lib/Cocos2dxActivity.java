// Stand-in for the cocos2d-x engine's activity: only the member the game calls. There is no GL
// thread here, so runOnGLThread runs the runnable on the UI thread.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
    public void runOnGLThread(Runnable runnable) {
        runOnUiThread(runnable);
    }
}
