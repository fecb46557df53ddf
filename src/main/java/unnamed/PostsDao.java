/*
 * Declares post storage operations: synchronous reads keyed by owner id, paged LiveData
 * observation with offset and limit, inserts and updates of a whole PostsPack, network loading
 * through an Api, and a Flowable telling whether posts exist. Loading and the existence check are
 * keyed by display name rather than owner id.
 */
package unnamed;

import android.arch.paging.PagedList;

import android.arch.lifecycle.LiveData;

import com.talvevan.fazonplus.api.Api;
import com.talvevan.fazonplus.model.user.posts.PostsPack;
import com.talvevan.fazonplus.storages.posts.PostEntity;
import com.talvevan.fazonplus.storages.posts.SimplePostEntity;

import java.util.List;

public interface PostsDao {

    List<SimplePostEntity> getSimplePosts(String ownerId, int limit);

    PostEntity getPost(String postId);

    LiveData<PagedList<SimplePostEntity>> observePosts(String ownerId, int offset, int limit);

    List<PostEntity> getPostsSince(String ownerId, long timestamp, int limit);

    void insertPosts(String ownerId, PostsPack data);

    void updatePosts(String ownerId, PostsPack data);

    /**
     * Declared to throw any Throwable, so callers must catch it or rethrow it.
     */
    void loadPosts(Api api, String displayName) throws Throwable;

    io.reactivex.Flowable<Boolean> hasPosts(String displayName);
}
