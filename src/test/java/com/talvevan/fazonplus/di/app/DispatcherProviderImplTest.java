package com.talvevan.fazonplus.di.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import kotlin.coroutines.experimental.CoroutineContext;
import kotlinx.coroutines.experimental.CoroutineDispatcher;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DispatcherProviderImplTest {

    @Test
    public void uiWorkRunsOnTheMainThreadAndIoWorkOffIt() throws Exception {
        DispatcherProviderImpl pools = new DispatcherProviderImpl();
        Thread main = Looper.getMainLooper().getThread();

        assertEquals(main, threadOf(pools.getUiDispatcher()));
        assertNotEquals(main, threadOf(pools.getIoDispatcher()));
        assertNotEquals(main, threadOf(pools.getBackgroundDispatcher()));
    }

    private static Thread threadOf(CoroutineContext context) throws Exception {
        CompletableFuture<Thread> ran = new CompletableFuture<>();
        ((CoroutineDispatcher) context).dispatch(context, () -> ran.complete(Thread.currentThread()));
        shadowOf(Looper.getMainLooper()).idle();
        return ran.get(5, TimeUnit.SECONDS);
    }
}
