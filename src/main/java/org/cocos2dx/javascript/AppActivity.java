package org.cocos2dx.javascript;

import android.os.Bundle;

import com.devccc.grandslam.a01.R;

import org.cocos2dx.javascript.TaurusXAD.SplashAD;
import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {
    public static AppActivity instance;
    // full-screen ad paths set this false before they show, so coming back from them shows no splash
    public boolean isShowSplash = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before initAD so bridge code that reads AppActivity.instance finds this activity.
        instance = this;
        setContentView(R.layout.activity_main);
        TorneRelManager.getInstance().initAD();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // True on the first resume after onCreate, so a fresh launch shows the splash.
        if (isShowSplash) {
            SplashAD.getInstance().show();
        }
        // Reset after the check so a skip covers only the one resume that follows.
        isShowSplash = true;
    }
}
