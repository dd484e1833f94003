package unnamed;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.tornerel.ads.core.internal.d.a_2;
import com.tornerel.ads.core.internal.d.b;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class IdServiceClientTest {

    /**
     * The id service's package, action and interface token are hidden strings, so off the main
     * thread the lookup stops at the package check.
     */
    @Test
    public void readsOffTheMainThreadOnly() throws Exception {
        try {
            IdServiceClient.fetchIdInfo(RuntimeEnvironment.getApplication());
            fail();
        } catch (b expected) {
        }
        AtomicReference<Throwable> error = new AtomicReference<>();
        Thread worker = new Thread(() -> {
            try {
                IdServiceClient.fetchIdInfo(RuntimeEnvironment.getApplication());
            } catch (Throwable e) {
                error.set(e);
            }
        });
        worker.start();
        worker.join();
        assertTrue(String.valueOf(error.get()), error.get() instanceof a_2);
    }
}
