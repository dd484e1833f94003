package org.cocos2dx.javascript;

import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Records the JS that the engine stand-in is handed (its "JS> " lines on stdout). */
public class JsCalls {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    /**
     * The real stdout is kept so close can restore it and println can echo to it.
     */
    private final PrintStream original = System.out;
    private int seen;

    public JsCalls() {
        // Only println(String) is overridden, so other print forms reach the buffer but not the
        // console.
        System.setOut(new PrintStream(out, true) {
            @Override
            public void println(String x) {
                super.println(x);
                original.println(x);
            }
        });
    }

    /** Runs the main looper (the GL thread stand-in) and returns every JS call so far. */
    public List<String> all() {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> calls = new ArrayList<>();
        // The whole buffer is split again each time. Calls only accumulate, so indexes stay stable
        // and seen stays valid.
        for (String line : out.toString().split("\n")) {
            if (line.startsWith("JS> ")) {
                calls.add(line.substring(4));
            }
        }
        return calls;
    }

    /** Waits up to timeoutMs, running the main looper, for the next JS call that starts with prefix. */
    public String await(String prefix, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        do {
            List<String> calls = all();
            for (int i = seen; i < calls.size(); i++) {
                if (calls.get(i).startsWith(prefix)) {
                    // A call is returned once. Unmatched calls before it are passed over for good,
                    // since seen moves past them.
                    seen = i + 1;
                    return calls.get(i);
                }
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        // This returns null on timeout. The do-while checks at least once even with a timeout of
        // 0.
        return null;
    }

    public void close() {
        // Without this, System.out stays redirected into the buffer.
        System.setOut(original);
    }
}
