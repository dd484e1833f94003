/*
 * Holds only a log tag constant; the class has no methods.
 */
package org.cocos2dx.javascript;

public class PriraToBridge {
    public static final String TAG = "PriraToBridge";
}
