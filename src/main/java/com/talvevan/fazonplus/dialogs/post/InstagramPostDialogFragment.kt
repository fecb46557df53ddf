package com.talvevan.fazonplus.dialogs.post

import android.app.Dialog
import android.os.Bundle
import android.support.design.widget.BottomSheetBehavior
import android.support.design.widget.CoordinatorLayout
import android.text.InputFilter
import android.view.View
import android.widget.TextView
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.base.MvpFragment
import com.talvevan.fazonplus.di.ComponentsManagerImpl
import com.talvevan.fazonplus.dialogs.post.MvpInstagramPostView.OrderType
import com.talvevan.fazonplus.dialogs.post.model.Post
import com.talvevan.fazonplus.utils.rx.textChanges
import com.talvevan.fazonplus.utils.setVisibleOrGone
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.dlg_instagram_post.view.*
import unnamed.DrawableCache
import unnamed.InstagramPostModule
import unnamed.SpanBuilder

/**
 * Bottom sheet of one post and the posts after it: swipe between them, and order likes or views
 * for the one shown.
 */
class InstagramPostDialogFragment : MvpFragment(), MvpInstagramPostView {

    companion object {
        private const val ARGUMENT_REQUEST_KEY = "open_posts_request"

        /**
         * Opens the dialog over the current activity; the request says which posts it shows.
         */
        fun show(request: OpenPostsRequest) {
            ComponentsManagerImpl.getAppComponent().activityRouter.runOnAppCompatActivity<Unit> {
                val dialog = InstagramPostDialogFragment()
                dialog.arguments = Bundle().apply { putSerializable(ARGUMENT_REQUEST_KEY, request) }
                dialog.show(it.supportFragmentManager, InstagramPostDialogFragment::class.java.name)
            }
        }

        fun open(request: OpenPostsRequest) = show(request)

        fun openRequest(request: OpenPostsRequest) = show(request)

        fun openPosts(request: OpenPostsRequest) = show(request)
    }

    @InjectPresenter
    lateinit var presenter: MvpInstagramPostPresenter

    private lateinit var contentView: View
    private var behavior: CustomBottomSheetBehavior? = null
    private var amountChanges: Disposable? = null
    private var currentPost: Post? = null
    private var orderType = OrderType.LIKES
    private val prices = HashMap<OrderType, Int>()
    private var updatingAmount = false

    private val postsAdapter = object : InstagramPostsAdapter() {
        override fun onPostDownload(post: Post) = presenter.download(post)

        override fun onPostActivated(post: Post) {
            if (currentPost != post) {
                currentPost = post
                presenter.updatePost(post)
            }
        }

        override fun onPostClicked(post: Post) {}
    }

    @ProvidePresenter
    fun providePresenter(): MvpInstagramPostPresenter = accountComponent.postsComponentBuilder().build()
            .getInstagramBuilder()
            .instagramPostModule(InstagramPostModule(arguments!!.getSerializable(ARGUMENT_REQUEST_KEY) as OpenPostsRequest))
            .build()
            .getInstagramPostPresenter()

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        if (isNoAccountComponent) return

        contentView = View.inflate(activity!!, R.layout.dlg_instagram_post, null)
        dialog.setContentView(contentView)

        // The sheet cannot be dragged away while an order is being sent.
        val params = dialog.findViewById<View>(R.id.design_bottom_sheet)!!.layoutParams
        if (params is CoordinatorLayout.LayoutParams) {
            (params.behavior as? BottomSheetBehavior<*>)?.let {
                behavior = CustomBottomSheetBehavior(it)
                params.behavior = behavior
            }
        }

        with(contentView) {
            posts_view_pager.adapter = postsAdapter
            likes_order_button.setOnClickListener { presenter.selectLikesOrder() }
            views_order_button.setOnClickListener { presenter.selectViewsOrder() }
            increment_image_button.setOnClickListener { presenter.increaseOrderAmount(1) }
            decrement_image_button.setOnClickListener { presenter.decreaseOrderAmount(1) }
            action_button.setOnClickListener { currentPost?.let(presenter::createOrder) }
            amountChanges = amount_edit_text.textChanges(true).subscribe {
                if (!updatingAmount) presenter.setOrderAmount(it.toString().toIntOrNull() ?: -1)
            }
        }
    }

    override fun onDestroyView() {
        amountChanges?.dispose()
        super.onDestroyView()
    }

    override fun setLoading(loading: Boolean) {
        contentView.loading_progress_bar.setVisibleOrGone(loading)
    }

    override fun dismissView() {
        dismissAllowingStateLoss()
    }

    override fun setIncrementButtonEnabled(enabled: Boolean) {
        contentView.increment_image_button.isEnabled = enabled
    }

    override fun setDecrementButtonEnabled(enabled: Boolean) {
        contentView.decrement_image_button.isEnabled = enabled
    }

    override fun setActionButtonEnabled(enabled: Boolean) {
        contentView.action_button.isEnabled = enabled
    }

    override fun setMinAmount(min: Int) {
        contentView.amount_edit_text.hint = min.toString()
    }

    override fun setMaxAmount(max: Int) {
        contentView.amount_edit_text.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(max.toString().length))
    }

    /**
     * The button shows the price of the order type that is selected.
     */
    override fun setPrice(orderType: OrderType, price: Int) {
        prices[orderType] = price
        if (orderType == this.orderType) showPrice(price)
    }

    private fun showPrice(price: Int) {
        contentView.action_button.setText(SpanBuilder.spanBuilder(getString(R.string.dlg_instagram_post_create_order_btn))
                .replaceTagWithImage("[icon]", DrawableCache.getDrawable(R.drawable.ic_crystal_black_24dp))
                .replaceTag("[price]", price.toString())
                .builder, TextView.BufferType.SPANNABLE)
    }

    override fun setLikesCount(likesCount: Int) {
        contentView.likes_count_text_view.text = likesCount.toString()
    }

    override fun setViewsPresent(present: Boolean) {
        contentView.views_count_text_view.setVisibleOrGone(present)
        contentView.views_order_button.setVisibleOrGone(present)
    }

    override fun setViewsCount(viewsCount: Int) {
        contentView.views_count_text_view.text = viewsCount.toString()
    }

    override fun setOrderType(orderType: OrderType, checked: Boolean) {
        this.orderType = orderType
        prices[orderType]?.let(::showPrice)
        contentView.likes_order_button.isSelected = orderType == OrderType.LIKES
        contentView.views_order_button.isSelected = orderType == OrderType.VIEWS
    }

    override fun setAmount(ordersCount: Int) {
        updatingAmount = true
        contentView.amount_edit_text.setText(ordersCount.toString())
        contentView.amount_edit_text.setSelection(contentView.amount_edit_text.length())
        updatingAmount = false
    }

    override fun setPosts(posts: List<Post>, currentIndex: Int) {
        postsAdapter.setPosts(posts)
        if (currentIndex >= 0) contentView.posts_view_pager.currentItem = currentIndex
    }

    override fun setCancelable(cancelable: Boolean) {
        super.setCancelable(cancelable)
        behavior?.setDraggable(cancelable)
    }

    override fun setProgressTotal(progressTotal: Long) {
        contentView.order_progress_layout.animate().alpha(0f).setDuration(progressTotal)
                .withEndAction { contentView.order_progress_layout.setVisibleOrGone(false) }.start()
    }

    override fun setProgress(progress: Long) {
        contentView.order_progress_layout.alpha = 0f
        contentView.order_progress_layout.setVisibleOrGone(true)
        contentView.order_progress_layout.animate().alpha(1f).setDuration(progress).start()
    }
}
