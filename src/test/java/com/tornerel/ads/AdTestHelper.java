package com.tornerel.ads;

import android.content.Context;
import android.os.Looper;

import com.tornerel.ads.configserver.AdConfigServer;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import unnamed.CryptoUtils;
import unnamed.FileUtils;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the ad tests share: the stand-in config server that the ad SDK asks, and waiting for the SDK's
 * work on the main looper.
 */
public final class AdTestHelper {

    /**
     * Starts the stand-in config server on a free loopback port with these data, and caches a global
     * config that names it, so the SDK asks it and not the configured address, which other runs may hold.
     */
    public static AdConfigServer startConfigServer(Context context, JSONObject data, String appId) throws Exception {
        AdConfigServer server = new AdConfigServer(0, data);
        String global = new JSONObject().put("base_url", server.getBaseUrl()).toString();
        // The app id is both arguments to encrypt. Tests pass the same id here and to init. The
        // file name is the one the SDK's global config is cached under.
        FileUtils.writeString(CryptoUtils.toBase64(CryptoUtils.encrypt(global.getBytes(StandardCharsets.UTF_8), appId, appId)),
                context.getFilesDir(), "adsdk_hidden_global_v3.txt", false);
        return server;
    }

    /**
     * Runs the main looper until the condition holds; fails after 10 s.
     */
    public static void await(Callable<Boolean> condition) throws Exception {
        // 10000 ms is the 10 s limit.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            // The condition is checked before this, so one that already holds never fails, even
            // past the limit.
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            // The sleep lets work on other threads, such as server answers, move on between looper
            // runs.
            Thread.sleep(20);
        }
    }
}
