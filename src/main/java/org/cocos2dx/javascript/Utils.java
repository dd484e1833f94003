package org.cocos2dx.javascript;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class Utils {
    /** Calls the JS function {@code jsFunc("param")} on the GL thread; a null param passes as JS null. */
    public static void toJSFunC(String jsFunc, String param) {
        // param is put between double quotes as it is, so it must not contain a double quote or
        // backslash. For example, ("f", "ok") runs f("ok").
        final String js = jsFunc + (param == null ? "(null)" : "(\"" + param + "\")");
        // AppActivity.instance must be set. The string is built first so the runnable captures it
        // as final.
        AppActivity.instance.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(js);
            }
        });
    }
}
