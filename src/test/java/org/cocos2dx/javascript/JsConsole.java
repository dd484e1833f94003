/*
 * Runs as a JUnit test so Robolectric can host the app, and main starts that test through
 * JUnitCore and turns its result into the exit code. Each stdin line is split on whitespace. The
 * first word is resolved to a class in one of two packages and to a public method with a matching
 * argument count, and the other words are converted by parameter type. A non-null result is echoed
 * after "=> ", and a failure after "!! ", and reading continues either way. The main looper is
 * stepped for a wall-clock window once before "ready" and again after every line, so callbacks
 * posted from other threads get printed.
 */
package org.cocos2dx.javascript;

import android.os.Looper;

import com.devccc.grandslam.a01.MyApplication;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: does the JS engine's part and no more. It starts the stand-in servers, boots MyApplication and
 * AppActivity under Robolectric, then reads one call a line from stdin ("Class.method arg ..."), makes it on the
 * main thread (through getInstance() for instance methods), runs the loopers and so prints every JS callback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = JsConsole.ConsoleApplication.class)
public class JsConsole {
    /**
     * Packages are tried in this order, so a name such as RewardedADMgr, absent from the first,
     * resolves in the second, and a name found in both resolves in the first.
     */
    private static final String[] PACKAGES = {"org.cocos2dx.javascript.", "org.cocos2dx.javascript.TaurusXAD."};

    public static void main(String[] args) {
        // Exit status is 0 only when run returns normally, which happens once stdin reaches end of
        // input.
        System.exit(new JUnitCore().run(JsConsole.class).wasSuccessful() ? 0 : 1);
    }

    /** MyApplication, with the stand-in servers up before it starts (their addresses are its settings). */
    public static class ConsoleApplication extends MyApplication {
        @Override
        public void onCreate() {
            // All three servers start before super.onCreate(), and a failure in any of them aborts
            // the application's creation as an IllegalStateException.
            try {
                com.tornerel.ads.configserver.AdConfigServer.start(this);
                com.nath.ads.server.DspServer.start(this);
                com.prirato.server.RewardsServer.start(this);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            super.onCreate();
        }
    }

    @Test
    public void run() throws Exception {
        Robolectric.buildActivity(AppActivity.class).setup();
        runLoopers();
        // "ready" is printed only after the first looper window, so a driver can wait for it
        // before sending calls.
        System.out.println("ready");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            // Blank lines and lines starting with # are skipped, and end of stdin ends the loop
            // and so the test.
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            try {
                // For example, "PriraToMgr.doMaxValueMission k3 level_coin 800" looks up
                // PriraToMgr and its three-parameter doMaxValueMission, and passes 800 as an int
                // only if that parameter is declared int.
                Object result = call(line.split("\\s+"));
                if (result != null) {
                    System.out.println("=> " + result);
                }
            } catch (InvocationTargetException e) {
                // A reflective call wraps the method's own exception, so the cause is printed
                // instead of the wrapper.
                System.out.println("!! " + line + ": " + e.getCause());
            } catch (Exception e) {
                System.out.println("!! " + line + ": " + e);
            }
            runLoopers();
        }
    }

    private static Object call(String[] words) throws Exception {
        // Splitting at the last dot lets the class part contain dots, as in
        // TaurusXAD.RewardedADMgr. A first word without a dot gives -1, and substring(0, -1)
        // throws, which the caller reports as "!!".
        int dot = words[0].lastIndexOf('.');
        Class<?> type = find(words[0].substring(0, dot));
        for (Method method : type.getMethods()) {
            // The first public method, inherited ones included, with that name and count is used.
            // Overloads with the same count are not told apart, and getMethods returns methods in
            // no set order.
            if (method.getName().equals(words[0].substring(dot + 1)) && method.getParameterCount() == words.length - 1) {
                Object[] args = new Object[words.length - 1];
                for (int i = 0; i < args.length; i++) {
                    args[i] = convert(method.getParameterTypes()[i], words[i + 1]);
                }
                // Instance methods need a public static no-argument getInstance on the class, or
                // getMethod throws NoSuchMethodException and the line is reported as a failure.
                Object target = Modifier.isStatic(method.getModifiers()) ? null : type.getMethod("getInstance").invoke(null);
                return method.invoke(target, args);
            }
        }
        throw new NoSuchMethodException(words[0] + " with " + (words.length - 1) + " arguments");
    }

    private static Class<?> find(String name) throws ClassNotFoundException {
        for (String pkg : PACKAGES) {
            try {
                return Class.forName(pkg + name);
            } catch (ClassNotFoundException ignored) {
            }
        }
        throw new ClassNotFoundException(name);
    }

    /**
     * Boolean.parseBoolean yields true only for "true" in any case, so any other word becomes
     * false.
     */
    private static Object convert(Class<?> type, String word) {
        if (type == int.class) return Integer.parseInt(word);
        if (type == long.class) return Long.parseLong(word);
        if (type == double.class) return Double.parseDouble(word);
        if (type == boolean.class) return Boolean.parseBoolean(word);
        // Any other parameter type receives the word as a String. The word null becomes a null
        // argument, so the text "null" itself cannot be passed.
        return "null".equals(word) ? null : word;
    }

    /** Lets the main looper run, in step with the clock, while answers come back from other threads. */
    private static void runLoopers() throws InterruptedException {
        // The window length is read from the console.wait system property in milliseconds, 2000 by
        // default, and every call waits out the full window even when nothing is pending.
        long end = System.currentTimeMillis() + Long.getLong("console.wait", 2000);
        while (System.currentTimeMillis() < end) {
            // idleFor advances the looper's clock by 20 ms, and the sleep lets real time pass, so
            // both delayed posts and posts from worker threads get run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }
}
