/*
 * Connects invite sharing to the JS layer and to WeChat. init starts the PriraToShare SDK and
 * forwards an inviter uid found in the install parameters to cc.NativeCallBack.bindInviter. share
 * generates a share link for a uid and sends it as a text message to a WeChat chat session, and
 * shareText sends caller-supplied text the same way. submitPrivacyGrantResult passes the
 * privacy-policy choice to MobSDK and only logs the result. The class is a lazily created
 * singleton, and both send paths read MyApplication.wx_api at send time.
 */
package org.cocos2dx.javascript;

import android.util.Log;

import com.devccc.grandslam.a01.MyApplication;
import com.mob.MobSDK;
import com.mob.OperationCallback;
import com.prirato.share.PriraToShare;
import com.prirato.share.ShareCallback;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;

import java.util.HashMap;
import java.util.Set;

public class ShareMgr {
    private static final String TAG = "ShareMgr";
    private static final String URL = "http://share.example/fission/chengyu2.html";

    private static ShareMgr _intance = null;

    /**
     * Creates the instance on first call and returns the same one afterwards.
     */
    public static ShareMgr getInstance() {
        if (_intance == null) {
            _intance = new ShareMgr();
        }
        return _intance;
    }

    private ShareMgr() {
    }

    //提交隐私协议授权结果
    public void submitPrivacyGrantResult(boolean result) {
        // Only the outcome is logged; nothing is reported to JS on success or failure.
        MobSDK.submitPolicyGrantResult(result, new OperationCallback<Void>() {

            @Override
            public void onComplete(Void aVoid) {
                Log.d(TAG, "隐私协议授权结果提交：成功");
            }

            @Override
            public void onFailure(Throwable t) {
                Log.d(TAG, "隐私协议授权结果提交：失败");
            }
        });
    }

    public void init() {
        PriraToShare.init(AppActivity.instance);
        // Every returned key is logged, but only a uid entry is acted on. Its value is cast to
        // String and escaped for a JS string literal before it goes to Utils.toJSFunC. A null
        // result map does nothing beyond the first log line.
        PriraToShare.getInstallParams(new ShareCallback() {
            @Override
            public void onSuccess(Object o) {
                handleInstallParamsSuccess((HashMap<String, Object>) o);
            }

            //分享安装回调
            public void handleInstallParamsSuccess(HashMap<String, Object> result) {
                Log.d(TAG, "success");

                if (result != null) {
                    Log.d(TAG, "get the params:");
                    Set<String> set = result.keySet();
                    for (String key : set) {
                        Object value = result.get(key);
                        Log.d(TAG, "the key is " + key + " the value is " + value);
                        //根据自己需要进行逻辑处理
                        if ("uid".equals(key)) {
                            String uid = (String) value;
                            Utils.toJSFunC("cc.NativeCallBack.bindInviter", escapeJsString(uid));
                        }
                    }
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                Log.d(TAG, "the code is " + errCode + " the msg is " + errMsg);
            }
        });
    }

    public void share(final String uid) {
        // The work is posted to the UI thread of AppActivity.instance. The extras carry the uid
        // plus fixed default activity and channel names for the generated link.
        AppActivity.instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> extras = new HashMap<>();
                extras.put("uid", uid);
                extras.put("fission_activity_name", "default");
                extras.put("fission_share_channel_id", "default");

                PriraToShare.genShareUrl(URL, extras, new ShareCallback() {
                    @Override
                    public void onSuccess(Object o) {

                        handleShareUrlSuccess((String) o);

                    }

                    //生成分享链接成功回调
                    public void handleShareUrlSuccess(String result) {
                        // The generated link is appended to the message text. JS is notified
                        // through inviteCall with a null argument before the WeChat request is
                        // built and sent.
                        Log.d(TAG, "the result is " + result);
                        //发起微信分享。这部份可以自行封装
                        // 初始化一个 WXTextObject 对象，填写分享的文本内容
                        Utils.toJSFunC("cc.NativeCallBack.inviteCall", null);
                        WXTextObject textObj = new WXTextObject();
                        textObj.text = "赶紧来成语夺宝赛，一起组队夺宝！大奖肯定是我们的。  下载地址："+result;
                        // 用 WXTextObject 对象初始化一个 WXMediaMessage 对象
                        WXMediaMessage msg = new WXMediaMessage();
                        msg.mediaObject = textObj;
                        msg.description = "成语夺宝赛，比赛拿现金！";

                        // 构造一个 Req
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = "shareWx";
                        req.message = msg;
                        req.scene = SendMessageToWX.Req.WXSceneSession;  // 分享到好友会话
                        // 调用 api 接口，发送数据到微信
                        MyApplication.wx_api.sendReq(req);
                    }


                    @Override
                    public void onFailed(int errCode, String errMsg) {
                        // Failure is only logged; JS receives no call, so inviteCall runs only
                        // when a link was generated.
                        Log.d(TAG, "the code is " + errCode + " the msg is " + errMsg);
                    }
                });
            }
        });
    }

    private static String escapeJsString(String value) {
        if (value == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '\\':
                    sb.append("\\\\");
                    break;
                case '"':
                    sb.append("\\\"");
                    break;
                case '\'':
                    sb.append("\\'");
                    break;
                default:
                    if (c < 0x20 || c == 0x2028 || c == 0x2029) {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
        return sb.toString();
    }

    /**
     * Builds the same chat-session text message as share, but from caller-given text. It generates
     * no link, does not notify JS, and runs on the caller's thread.
     */
    public void shareText(String description, String text) {
        WXTextObject textObj = new WXTextObject();
        textObj.text = text;
        // 用 WXTextObject 对象初始化一个 WXMediaMessage 对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        msg.description = description;

        // 构造一个 Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "shareWx";
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;  // 分享到好友会话
        // 调用 api 接口，发送数据到微信
        MyApplication.wx_api.sendReq(req);
    }
}
