/*
 * Stores and reads posts per shortLink through PostsDao and pages further posts in from the Api.
 * Writes turn a PostsPack into entities with PostMapper before handing them to the dao, while
 * reads and the exists stream come straight from the dao. loadPosts continues from the last stored
 * post's cursor, so it needs an earlier write to have stored a post for that shortLink.
 */
package unnamed

import android.arch.paging.LivePagedListBuilder
import android.arch.paging.PagedList
import com.talvevan.fazonplus.api.Api
import com.talvevan.fazonplus.model.user.posts.PostsPack
import com.talvevan.fazonplus.storages.posts.PostEntity
import com.talvevan.fazonplus.storages.posts.PostMapper
import com.talvevan.fazonplus.storages.posts.PostsDao
import com.talvevan.fazonplus.storages.posts.SimplePostEntity
import com.talvevan.fazonplus.throwables.OtherJsMethodResultException
import io.reactivex.Flowable

class PostsRepository (
	private val dao: PostsDao
) : unnamed.PostsDao {

	/**
	 * Pages the dao's source for shortLink. chunkCount goes to the builder's setPageSize and initialLoadSpan
	 * to setPrefetchDistance, in that order.
	 */
	override fun observePosts(shortLink: String, chunkCount: Int, initialLoadSpan: Int) = LivePagedListBuilder (
		dao.postsPagingSource(shortLink),
		PagedList.Config
			.Builder()
			.setPageSize(chunkCount)
			.setPrefetchDistance(initialLoadSpan)
			.build()
	).build()

	/** Returns post by exact [id] from [PostsDao] */
	override fun getPost(id: String) = dao.findPost(id)

	/**
	 * Finds [PostEntity]-s for the given [shortLink],
	 *  in [PostsDao]
	 */
	override fun getPostsSince(
		shortLink: String,
		newerThanSortIndex: Long,
		maxCount: Int
	): List<PostEntity> = dao.findPostsPage(shortLink, newerThanSortIndex, maxCount)

	override fun getSimplePosts(
		shortLink: String,
		maxCount: Int
	): List<SimplePostEntity> = dao.findSimplePosts(shortLink, maxCount)

	/**
	 * Goes to dao.insertPosts, while insertPosts below goes to dao.replacePosts; the dao decides
	 * how each one treats existing rows.
	 */
	override fun updatePosts(shortLink: String, pack: PostsPack) {
		val entities = PostMapper.toEntities(shortLink, pack)
		dao.insertPosts(entities)
	}

	override fun insertPosts(shortLink: String, pack: PostsPack) {
		val entities = PostMapper.toEntities(shortLink, pack)
		dao.replacePosts(entities)
	}

	override fun hasPosts(shortLink: String): Flowable<Boolean> {
		return dao.observeExists(shortLink)
	}

	override fun loadPosts(
		api: Api,
		shortLink: String
	) {
		// With no stored post for shortLink nothing is requested, and a last post without a next
		// page also ends the call here.
		val lastPost = dao.findLastPost(shortLink)
		if (lastPost != null) {
			if (!lastPost.hasNextPage) return
			val jsMethodResult = api.loadPhotosPack(shortLink = shortLink, after = lastPost.nextPageCursor)
			// A non-ok result throws before anything is written, and a missing postsPack key makes
			// getJSONObject throw.
			if (!jsMethodResult.isOk) throw OtherJsMethodResultException(jsMethodResult)
			val postsPackJson = jsMethodResult.data.getJSONObject("postsPack")
			val postsPack = PostsPack.of(postsPackJson)
			val entities = PostMapper.toEntities(shortLink, postsPack)
			dao.insertPosts(entities)
		}
	}
}
