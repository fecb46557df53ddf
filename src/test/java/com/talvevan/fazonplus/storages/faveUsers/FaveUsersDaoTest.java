package com.talvevan.fazonplus.storages.faveUsers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.arch.persistence.room.Room;

import com.talvevan.fazonplus.model.FaveUserEntity;

import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FaveUsersDaoTest {

    private FaveUsersDatabase database;
    private FaveUsersDao dao;

    @Before
    public void open() {
        database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.application, FaveUsersDatabase.class)
                .allowMainThreadQueries().build();
        dao = database.faveUsersDao();
    }

    @After
    public void close() {
        database.close();
    }

    @Test
    public void insertingTheSameSiteIdReplacesTheUserAndListsComeNewestFirst() {
        dao.insert(new FaveUserEntity("1", "a1", "first", "First", 10));
        dao.insert(new FaveUserEntity("2", "a2", "second", "Second", 20));
        dao.insert(new FaveUserEntity("1", "a1", "first", "First again", 30));

        List<FaveUserEntity> all = dao.getAll();
        assertEquals(2, all.size());
        assertEquals("First again", all.get(0).getName());
        assertEquals("2", all.get(1).getSiteId());
        assertEquals("First again", dao.observeById("1").blockingFirst().get(0).getName());

        dao.deleteById("1");
        assertEquals(1, dao.getAll().size());
        assertTrue(dao.observeById("1").blockingFirst().isEmpty());
    }
}
