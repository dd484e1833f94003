// Stand-in for the cocos2d-x engine's activity (org.cocos2dx.lib.Cocos2dxActivity): the engine is not rebuilt.
// It is a plain Activity; the GL thread is stood in for by the main looper.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Cocos2dxActivity extends Activity {
    private final Handler glHandler = new Handler(Looper.getMainLooper());

    public void runOnGLThread(Runnable runnable) {
        glHandler.post(runnable);
    }
}
