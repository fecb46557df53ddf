package com.talvevan.fazonplus.storages.top;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.arch.persistence.room.Room;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TOPDatabaseTest {

    private TOPDatabase database;

    @Before
    public void open() {
        database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.application, TOPDatabase.class)
                .allowMainThreadQueries().build();
    }

    @After
    public void close() {
        database.close();
    }

    @Test
    public void anOwnerKeepsOnlyTheLastSelectedTargetAndLanguage() {
        TopTargetDao targets = database.targetRelationDao();
        assertNull(targets.findByOwnerId("owner"));
        targets.insert(new TOPTargetRelationEntity("owner", "first"));
        targets.insert(new TOPTargetRelationEntity("owner", "second"));
        targets.insert(new TOPTargetRelationEntity("other", "third"));
        assertEquals("second", targets.findByOwnerId("owner").getTargetInstagramID());
        assertEquals(1, targets.observeByOwnerId("owner").blockingFirst().size());

        TOPTargetDao languages = database.languageDao();
        languages.insertTarget(new TOPLanguageEntity("owner", "en"));
        languages.insertTarget(new TOPLanguageEntity("owner", "ru"));
        assertEquals("ru", languages.findTarget("owner").getLanguageKey());
        assertNull(languages.findTarget("other"));
    }

    @Test
    public void followRelationsAreFoundByOwnerAndTarget() {
        FollowRelationDao relations = database.followRelationDao();
        relations.insertRelation(new FollowRelationEntity("target", "owner", 1L));
        assertTrue(FollowRelationDaoKtKt.isFollowing(relations, "owner", "target"));
        assertFalse(FollowRelationDaoKtKt.isFollowing(relations, "target", "owner"));
    }
}
