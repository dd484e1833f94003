/*
 * Drives ShareMgr against RewardsServer, with a dynamic proxy in place of MyApplication.wx_api
 * that records every SendMessageToWX.Req it is handed. Results are read three ways: from the
 * recorded requests, from the ShareMgr log lines, and from the JS callbacks that JsCalls captures.
 * The invite test shares as one device, follows the shared link to the server's redirect, then
 * runs init again as another device and expects the inviter's id to come back.
 */
package org.cocos2dx.javascript;

import com.devccc.grandslam.a01.MyApplication;
import com.prirato.server.RewardsServer;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Privacy grant, invite share and inviter lookup, and text share, against the stand-in rewards server. */
@RunWith(RobolectricTestRunner.class)
public class ShareMgrTest {
    private final List<SendMessageToWX.Req> sent = new ArrayList<>();
    private final ShareMgr share = ShareMgr.getInstance();
    private JsCalls js;

    @Before
    public void setUp() throws Exception {
        RewardsServer.start(RuntimeEnvironment.getApplication());
        Robolectric.buildActivity(AppActivity.class).setup();
        // The && short-circuits, so args[0] is cast and recorded only for sendReq, which then
        // returns true. Every other call on the proxy gets false back.
        MyApplication.wx_api = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
                (proxy, method, args) -> method.getName().equals("sendReq") && sent.add((SendMessageToWX.Req) args[0]));
        js = new JsCalls();
    }

    @After
    public void tearDown() {
        js.close();
    }

    private boolean logged(String msg) {
        return ShadowLog.getLogsForTag("ShareMgr").stream().anyMatch(item -> item.msg.equals(msg));
    }

    @Test
    public void privacyGrantIsSubmitted() {
        share.submitPrivacyGrantResult(true);
        assertTrue(logged("隐私协议授权结果提交：成功"));
    }

    @Test
    public void inviteLinkBringsTheInviterToTheInvitedInstall() throws Exception {
        // deviceId is set before init, so the share is made as the inviter's install.
        AppConfig.getInstance().deviceId = "inviter-device";
        share.init();
        share.share("100042");
        // inviteCall carries null here, and exactly one request goes to the chat scene.
        assertEquals("cc.NativeCallBack.inviteCall(null)", js.await("cc.NativeCallBack.inviteCall", 5000));
        assertEquals(1, sent.size());
        assertEquals(SendMessageToWX.Req.WXSceneSession, sent.get(0).scene);
        String text = ((WXTextObject) sent.get(0).message.mediaObject).text;
        // The link runs from the first "http" in the shared text to the text's end.
        String link = text.substring(text.indexOf("http"));

        HttpURLConnection click = (HttpURLConnection) new URL(link).openConnection();
        // Redirects are not followed, so the 302 and its Location header can be checked directly.
        click.setInstanceFollowRedirects(false);
        assertEquals(302, click.getResponseCode());
        assertEquals("http://share.example/fission/chengyu2.html", click.getHeaderField("Location"));

        // Running init again under another deviceId acts as the invited install, and the JS then
        // receives the id that was shared above.
        AppConfig.getInstance().deviceId = "invited-device";
        share.init();
        assertEquals("cc.NativeCallBack.bindInviter(\"100042\")", js.await("cc.NativeCallBack.bindInviter", 5000));
    }

    @Test
    public void aBadlySignedShareIsRefused() throws Exception {
        share.init();
        // The secret changes after init and before share, so the share is signed with a different
        // key, the server answers with a sign error, and no WeChat request is sent.
        AppConfig.getInstance().secret = "not-the-key";
        share.share("100042");
        // Polls for the log line up to 100 times, about 20 ms of looper and real time each.
        for (int i = 0; i < 100 && !logged("the code is -1 the msg is sign error"); i++) js.await("none", 20);
        assertTrue(logged("the code is -1 the msg is sign error"));
        assertEquals(0, sent.size());
    }

    @Test
    public void textIsSharedToAWeChatChat() {
        share.shareText("成语夺宝赛", "hello");
        assertEquals("成语夺宝赛", sent.get(0).message.description);
        assertEquals("hello", ((WXTextObject) sent.get(0).message.mediaObject).text);
        assertEquals(SendMessageToWX.Req.WXSceneSession, sent.get(0).scene);
    }
}
