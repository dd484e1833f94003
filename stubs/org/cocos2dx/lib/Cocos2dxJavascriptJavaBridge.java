// Stand-in for the cocos2d-x JS bridge (org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge): there is no JS engine here,
// so the JS it is given is printed to stdout, one line a call, prefixed "JS> ".
package org.cocos2dx.lib;

public class Cocos2dxJavascriptJavaBridge {
    public static int evalString(String value) {
        System.out.println("JS> " + value);
        return 0;
    }
}
