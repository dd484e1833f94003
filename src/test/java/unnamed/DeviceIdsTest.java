package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.tornerel.ads.core.api.TorneRelAds;
import com.tornerel.ads.core.internal.d.a_2;
import com.tornerel.ads.core.internal.d.b;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The ids rest on hidden strings (DESIGN.md): these jobs go as far as the code's own checks let
 * them.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceIdsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void storedIdsAndUuidStopAtTheirHiddenStrings() {
        TorneRelAds.getDefault().init(context, "YOUR_APP_ID");
        // The config asset's name and keys are hidden, so nothing is read or stored.
        assertEquals("", ConfigStore.getDeviceId(context));
        assertEquals("", ConfigStore.getAdvertisingId(context));
        // The digest's charset and algorithm are hidden (Md5Utils gives null), so no UUID is made.
        try {
            DeviceUuid.getId(context);
            fail();
        } catch (NullPointerException expected) {
        }
    }

    /** The id service's package, action and interface token are hidden: it stops at the package check. */
    @Test
    public void idServiceIsReadOffTheMainThreadOnly() throws Exception {
        try {
            IdServiceClient.fetchIdInfo(context);
            fail();
        } catch (b expected) {
        }
        AtomicReference<Throwable> error = new AtomicReference<>();
        Thread worker = new Thread(() -> {
            try {
                IdServiceClient.fetchIdInfo(context);
            } catch (Throwable e) {
                error.set(e);
            }
        });
        worker.start();
        worker.join();
        assertTrue(String.valueOf(error.get()), error.get() instanceof a_2);
    }
}
