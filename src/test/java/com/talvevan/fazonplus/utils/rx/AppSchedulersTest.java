package com.talvevan.fazonplus.utils.rx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import io.reactivex.Single;
import java.util.concurrent.CompletableFuture;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppSchedulersTest {

    @Test
    public void workRunsOnIoAndItsResultArrivesOnTheMainThread() throws Exception {
        RxSourceProvider schedulers = new AppSchedulers();
        CompletableFuture<Thread> observedOn = new CompletableFuture<>();

        Single<Thread> workedOn = Single.fromCallable(Thread::currentThread)
                .subscribeOn(schedulers.getIoScheduler())
                .cache();
        workedOn.observeOn(schedulers.getUi()).subscribe(it -> observedOn.complete(Thread.currentThread()));
        Thread main = Looper.getMainLooper().getThread();
        assertNotEquals(main, workedOn.blockingGet());
        // The result is posted to the main looper from the IO thread: run the looper until it came.
        for (long end = System.currentTimeMillis() + 5000; !observedOn.isDone() && System.currentTimeMillis() < end; Thread.sleep(5)) {
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(main, observedOn.getNow(null));
    }
}
