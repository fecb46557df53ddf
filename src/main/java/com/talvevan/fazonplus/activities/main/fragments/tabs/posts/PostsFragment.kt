package com.talvevan.fazonplus.activities.main.fragments.tabs.posts

import android.animation.Animator
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.arch.paging.PagedList
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.activities.main.fragments.tabs.FragmentAnimations
import com.talvevan.fazonplus.base.UserMvpBaseFragment
import com.talvevan.fazonplus.dialogs.followOrder.FollowOrderDialogFragment
import com.talvevan.fazonplus.storages.posts.SimplePostEntity
import com.talvevan.fazonplus.utils.rx.textChanges
import com.talvevan.fazonplus.utils.setVisibleOrGone
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.frag_posts.*
import unnamed.PostsComponent
import unnamed.inflateLayout

/**
 * The posts tab: a grid of one profile's posts, the signed-in one's until another profile is
 * searched by its link. The list pages on as it is scrolled to its end; tapping a post opens the
 * post dialog, tapping the profile opens its card.
 */
class PostsFragment : UserMvpBaseFragment(), MvpPostsView {

    companion object {
        private val SHORT_LINK_PATTERN = Regex("(?:https?://[^/]+/)?@?([A-Za-z0-9._]{1,30})/?")

        /**
         * A profile link is a user name, with or without @, or an address whose path is the user
         * name.
         */
        fun validateUserShortLink(link: String): Boolean = SHORT_LINK_PATTERN.matches(link.trim())

        private fun shortLinkOf(link: String): String = SHORT_LINK_PATTERN.matchEntire(link.trim())!!.groupValues[1]
    }

    @InjectPresenter
    lateinit var presenter: MvpPostsPresenter

    private val postsComponent: PostsComponent by lazy { accountComponent.postsComponentBuilder().build() }

    private lateinit var adapter: PostsAdapter
    private lateinit var scrollUpAnimator: FloatingViewAnimator
    private var searchValidation: Disposable? = null
    private var shownShortLink: String = ""

    @ProvidePresenter
    fun providePresenter(): MvpPostsPresenter = postsComponent.getPostsPresenter()

    override fun onCreateAnimator(transit: Int, enter: Boolean, nextAnim: Int): Animator {
        return FragmentAnimations.createFadeAnimator(this, enter)
    }

    override fun createContentView(): View = inflateLayout(R.layout.frag_posts)

    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        super.onViewReady(view, savedInstanceState)

        baseActivity.setTitle(R.string.frg_posts_title)

        adapter = PostsAdapter(viewContext, postsComponent.getAccountInfo())
        val layoutManager = GridLayoutManager(activity, 3)
        recycler_view.layoutManager = layoutManager
        recycler_view.adapter = adapter
        recycler_view.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val first = layoutManager.findFirstVisibleItemPosition()
                scrollUpAnimator onScrolled first
                if (dy < 0) scrollUpAnimator show true else scrollUpAnimator hide true
                // The next page is asked for once the last row comes into view.
                if (layoutManager.findLastVisibleItemPosition() >= adapter.itemCount - 3) presenter.loadNextPage()
            }
        })

        scrollUpAnimator = FloatingViewAnimator(scroll_up_button)
        scrollUpAnimator hide false
        scrollUpAnimator.setOnClickAction { recycler_view.scrollToPosition(0) }

        swipe_refresh_layout.setOnRefreshListener { presenter.getLazyRegistry() }

        searchValidation = search_edit_text.textChanges()
                .map(FunctionAdapter(ValidateUserShortLinkReference(PostsFragment)))
                .subscribe(FunctionConsumer { search_button.isEnabled = it as Boolean })
        search_button.setOnClickListener(ActionClickListener { presenter.searchProfile(shortLinkOf(search_edit_text.text.toString())) })
        clear_user_button.setOnClickListener(ActionClickListenerAlt { presenter.clearUser() })
        profile_layout.setOnClickListener { presenter.showProfileLink() }
        followers_button.setOnClickListener { FollowOrderDialogFragment.show(baseActivity, shownShortLink, true) }
        followers_button.setVisibleOrGone(appComponent.networkRepository.value?.feature_follow_orders_enabled ?: false)
    }

    override fun onDestroyView() {
        searchValidation?.dispose()
        super.onDestroyView()
    }

    override fun setUpdating(isUpdating: Boolean) {
        swipe_refresh_layout.isRefreshing = isUpdating
    }

    override fun setPosts(posts: PagedList<SimplePostEntity>, isRefresh: Boolean) {
        adapter.submitList(posts)
        if (isRefresh) recycler_view.scrollToPosition(0)
        stub_text_view.setVisibleOrGone(posts.isEmpty())
    }

    override fun setHasNextPage(hasNextPage: Boolean) {
        next_page_progress_bar.setVisibleOrGone(hasNextPage)
    }

    override fun showSearchProgress() {
        search_progress_bar.setVisibleOrGone(true)
        search_button.setVisibleOrGone(false)
    }

    override fun hideSearchProgress() {
        search_progress_bar.setVisibleOrGone(false)
        search_button.setVisibleOrGone(true)
    }

    override fun setUser(user: MvpPostsView.UserProfile) {
        shownShortLink = user.shortLink
        short_link_text_view.text = "@" + user.shortLink
        clear_user_button.setVisibleOrGone(user.shortLink != postsComponent.getAccountInfo().shortLink)
        Glide.with(this).load(user.avatarURL).apply(RequestOptions.circleCropTransform()).into(avatar_image_view)
    }

    override fun showProfileByShortLink(shortLink: String) {
        postsComponent.getInstagramDialog().showInstagramUserDialog(shortLink)
    }

    override fun onUserLoadFailure() {
        search_edit_text.error = getString(R.string.frg_posts_search_failed)
    }

    override fun onUserLoaded() {
        search_edit_text.text = null
    }
}
