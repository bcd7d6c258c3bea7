package tj.yahya.farhang_tj;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

/** Room runs off the main thread and posts back to it; Robolectric runs a test on it. */
public final class TestThreads {
    private static final ExecutorService BACKGROUND = Executors.newSingleThreadExecutor();

    private TestThreads() {
    }

    /** Room refuses queries on the main thread. */
    public static <T> T offMain(Callable<T> call) throws Exception {
        return BACKGROUND.submit(call).get();
    }

    public static void runOffMain(Runnable run) throws Exception {
        BACKGROUND.submit(run).get();
    }

    /** Runs what Room's background work posted to the main thread until {@code done} holds. */
    public static void idleMainUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("nothing was posted to the main thread in time");
    }
}
