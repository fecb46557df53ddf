package com.talvevan.fazonplus.interactors;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.talvevan.fazonplus.utils.rx.AppSchedulers;

import io.reactivex.observers.TestObserver;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StateStoreTest {

    @Test
    public void lateSubscriberGetsTheLatestStateThenEachChangeOnTheMainThread() {
        StateStore<Integer> store = new StateStoreFactoryFactory(AppSchedulers::new).get().createStateStore(0);
        store.setState(1);
        store.updateState(it -> it + 1);

        List<Thread> threads = new ArrayList<>();
        TestObserver<Integer> states = store.observeState().doOnNext(it -> threads.add(Thread.currentThread())).test();
        shadowOf(Looper.getMainLooper()).idle();
        states.assertValues(2);

        // An equal state is no change; reset goes back to the default.
        store.setState(2);
        store.reset();
        shadowOf(Looper.getMainLooper()).idle();
        states.assertValues(2, 0);
        Thread main = Looper.getMainLooper().getThread();
        assertEquals(Arrays.asList(main, main), threads);
        assertEquals(Integer.valueOf(0), store.getLiveState().getValue());
    }
}
