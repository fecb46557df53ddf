package com.talvevan.fazonplus.repositories.common.valueStorage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.talvevan.fazonplus.utils.rx.AppSchedulers;

import io.paperdb.Paper;
import io.reactivex.observers.TestObserver;
import java.util.concurrent.Executors;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import utils.KOptional;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CachedValueStorageFactoryTest {

    private static StorageRequests.Request<String> request(String namespace) {
        return new StorageRequests.Request<>(namespace + "/storage/test", String.class, null, 131);
    }

    private static CachedValueStorageFactory newFactory() {
        return new CachedValueStorageFactory(new AppSchedulers(), Executors.newSingleThreadExecutor());
    }

    @Before
    public void initPaper() {
        Paper.init(RuntimeEnvironment.application);
    }

    @Test
    public void oneStoragePerRequestKeepsItsValueAcrossFactoriesAndNamespaces() {
        CachedValueStorageFactory factory = newFactory();
        SerializableValueStorage<String> first = factory.getStorageFor(request("a"));
        assertSame(first, factory.getStorageFor(request("a")));
        assertNotSame(first, factory.getStorageFor(request("b")));

        first.store("points");
        assertEquals("points", newFactory().getStorageFor(request("a")).getValue());
        assertFalse(newFactory().getStorageFor(request("b")).hasValue());

        first.dropBlocking(null);
        assertFalse(newFactory().getStorageFor(request("a")).hasValue());
    }

    @Test
    public void observersGetTheCurrentValueThenChangesExceptTheirOwn() {
        SerializableValueStorage<String> storage = newFactory().getStorageFor(request("c"));
        storage.store("v1");
        TestObserver<KOptional<String>> mine = storage.observeWithStart("me").test();
        TestObserver<KOptional<String>> others = storage.observeWithStart(null).test();

        storage.storeWith("v2", "me");
        storage.store("v3");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, others.valueCount());
        assertEquals("v2", others.values().get(1).get());
        assertEquals(2, mine.valueCount());
        assertEquals("v3", mine.values().get(1).get());
    }
}
