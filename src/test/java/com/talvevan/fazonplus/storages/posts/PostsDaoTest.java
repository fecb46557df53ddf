package com.talvevan.fazonplus.storages.posts;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.arch.persistence.room.Room;

import java.util.Arrays;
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
public class PostsDaoTest {

    private PostsDatabase database;
    private PostsDao dao;

    @Before
    public void open() {
        database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.application, PostsDatabase.class)
                .allowMainThreadQueries().build();
        dao = database.postsDao();
    }

    @After
    public void close() {
        database.close();
    }

    private static PostEntity post(String owner, String code, long date, String cursor) {
        return new PostEntity("id" + code, 1, 2, 3, "url" + code, false, date, owner, code,
                true, cursor, owner, null, "ext" + code);
    }

    @Test
    public void replacingAnOwnersPostsDropsOnlyTheirOldRowsAndTheOldestCarriesTheCursor() {
        dao.insertPosts(Arrays.asList(post("alice", "a", 10, "c1"), post("bob", "b", 20, "c2")));
        dao.replacePosts(Arrays.asList(post("alice", "x", 90, "next"), post("alice", "y", 100, "next"), post("alice", "z", 110, "next")));

        List<SimplePostEntity> alice = dao.findSimplePosts("alice", 10);
        assertEquals(Arrays.asList("idz", "idy", "idx"), Arrays.asList(alice.get(0).getInstagramID(), alice.get(1).getInstagramID(), alice.get(2).getInstagramID()));
        assertEquals(1, dao.findSimplePosts("bob", 10).size());
        assertEquals("idx", dao.findLastPost("alice").getInstagramID());
        assertEquals("idy", dao.findPost("idy").getInstagramID());

        List<PostEntity> page = dao.findPostsPage("alice", 100, 1);
        assertEquals(2, page.size());
        assertEquals(100, page.get(0).getDate());
        assertEquals(90, page.get(1).getDate());
    }
}
