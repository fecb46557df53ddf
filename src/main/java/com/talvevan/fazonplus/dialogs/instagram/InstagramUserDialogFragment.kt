/*
 * Shows an Instagram user's profile and posts in a bottom-sheet dialog driven by a Moxy presenter.
 * The companion show stores the short link in the fragment arguments, and the presenter is built
 * from that link. The presenter first calls showContent, which puts a loading placeholder into the
 * single FrameLayout container. It then calls either showUserData, which swaps in a RecyclerView
 * grid holding a header followed by the posts, or exit, which dismisses the dialog. Dragging the
 * sheet to hidden also dismisses it.
 */
package com.talvevan.fazonplus.dialogs.instagram

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.support.design.widget.BottomSheetBehavior
import android.support.design.widget.CoordinatorLayout
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.dorteza.android.AppContext.getContext as context
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.ScreenDimens
import com.talvevan.fazonplus.base.MvpFragment
import com.talvevan.fazonplus.storages.posts.SimplePostEntity
import com.talvevan.fazonplus.storages.users.InstagramUserInfoEntity
import me.zhanghai.android.materialprogressbar.MaterialProgressBar
import unnamed.InstagramUserPostsAdapter
import unnamed.TypefaceHelper

class InstagramUserDialogFragment : MvpFragment(), MvpInstagramUserDialogView {

    private lateinit var contentLayout: FrameLayout

    /**
     * Read from the arguments on each access and throws if they are missing, so the fragment needs
     * the bundle that show puts in place before this is used.
     */
    private val shortLink: String
        get() = arguments!!.getString(ARGUMENT_SHORT_LINK_KEY)

    @InjectPresenter
    lateinit var presenter: MvpInstagramUserDialogPresenter

    /**
     * Moxy calls this to create the presenter with the short link from the arguments, so the
     * arguments must be set before the presenter is requested.
     */
    @ProvidePresenter
    fun getMvpDelegate(): MvpInstagramUserDialogPresenter =
            accountComponent.instagramUserPresenterFactory().createPresenter(shortLink)

    @SuppressLint("RestrictedApi", "LongLogTag")
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)

        // Without an account component the dialog gets no content view and no sheet callback.
        if (isNoAccountComponent) return

        // contentLayout is assigned only here, so showContent and showUserData depend on
        // setupDialog having run first; reading the lateinit field earlier throws.
        dialog.setContentView(createContentLayout())

        val params = dialog.findViewById<View>(R.id.design_bottom_sheet).layoutParams
        // The hide callback and peek height are installed only when the sheet's layout params
        // carry a BottomSheetBehavior; otherwise the sheet keeps its defaults.
        if(params is CoordinatorLayout.LayoutParams) {
            val sheetBehavior = params.behavior
            if(sheetBehavior is BottomSheetBehavior<*>) {
                sheetBehavior.setBottomSheetCallback(bottomSheetCallback)

                val displayMetrics = context().resources.displayMetrics
                // The peek height is 180 dp converted to pixels, for example 180 * 3.0 density =
                // 540 px; the loading view uses the same height.
                sheetBehavior.setPeekHeight((180 * displayMetrics.density).toInt())
            }
        }
    }

    @SuppressLint("ResourceType")
    private fun createContentLayout(): View {
        contentLayout = FrameLayout(activity)
        contentLayout.id = 1
        contentLayout.layoutParams = FrameLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        )

        return contentLayout
    }

    /**
     * Despite its name, this shows the loading placeholder; the presenter calls it on
     * subscription, before any data arrives.
     */
    override fun showContent() {
        contentLayout.removeAllViews()
        contentLayout.addView(createLoadingView())
    }

    override fun showUserData(data: Pair<InstagramUserInfoEntity, List<SimplePostEntity>>) {
        // Clearing first keeps exactly one child in the container, replacing the placeholder or
        // any earlier content.
        contentLayout.removeAllViews()
        contentLayout.addView(createContentView(data.first, data.second))
    }

    private fun createLoadingView(): View {
        val loadingLayout = LinearLayout(activity)
        loadingLayout.orientation = LinearLayout.VERTICAL
        loadingLayout.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL

        val displayMetrics = context().resources.displayMetrics
        // This is the same 180 dp as the peek height, so the placeholder fills the collapsed
        // sheet.
        val height = (180 * displayMetrics.density).toInt()
        loadingLayout.layoutParams = FrameLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, height).apply {
            gravity = Gravity.CENTER
        }

        val pb = MaterialProgressBar(activity)
        pb.layoutParams = LinearLayout.LayoutParams(
                ScreenDimens.getProgressBarSize(),
                ScreenDimens.getProgressBarSize()).apply {
            gravity = Gravity.CENTER
        }

        val text = TextView(activity).apply {
            includeFontPadding = false
            setPadding(ScreenDimens.get16dp(), ScreenDimens.get8dp(), ScreenDimens.get16dp(), 0)
            this.setText(R.string.please_wait)
            setTextColor(Color.BLACK)
            textSize = 14f
            typeface = TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Regular.ttf")
            gravity = Gravity.CENTER
            layoutParams = LinearLayout.LayoutParams(
                    ScreenDimens.get300dp(), LinearLayout.LayoutParams.WRAP_CONTENT)
                    .apply {
                        gravity = Gravity.CENTER
                    }
        }

        loadingLayout.addView(pb)
        loadingLayout.addView(text)

        return loadingLayout
    }

    private fun createContentView(user: InstagramUserInfoEntity, posts: List<SimplePostEntity>): View {
        val columns = getColumnsNumber()
        // spanCount feeds both the grid manager and the header span size, so the header always
        // covers a full row.
        val spanCount = getSpanCount(posts, columns)

        val activity = this.activity!!

        val adapter = InstagramUserPostsAdapter(
                activity,
                user,
                posts,
                180)

        val gridLayoutManager = GridLayoutManager(activity, spanCount)
        gridLayoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(i: Int): Int {
                // Header rows take every span and post rows take one; any other position is
                // treated as an adapter inconsistency and throws with the position and the item
                // count.
                return when {
                    adapter.isHeaderPosition(i) -> spanCount
                    adapter.isPostPosition(i) -> 1
                    else -> throw RuntimeException("position = $i, count = ${adapter.itemCount}")
                }
            }
        })

        val recyclerView = RecyclerView(activity)
        recyclerView.layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            leftMargin = ScreenDimens.get2dp()
            rightMargin = ScreenDimens.get2dp()
        }

        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                val position = parent.getChildAdapterPosition(view)

                // Adds 2 dp below the last item to match the 2 dp side margins, but not when the
                // last item is at position 0, that is, when only one item is present.
                if (position != 0 && position == parent.adapter!!.itemCount - 1)
                    outRect.bottom = ScreenDimens.get2dp()
            }
        })

        recyclerView.layoutManager = gridLayoutManager
        recyclerView.adapter = adapter

        return recyclerView
    }

    /**
     * Divides the screen width in dp by 100 and rounds up: 1080 px at density 3 gives 360 dp, then
     * 3.6, so 4 columns. The lower bound of 1 only applies to a zero width.
     */
    private fun getColumnsNumber(): Int {
        val displayMetrics = context().resources.displayMetrics

        val screenDpi = displayMetrics.widthPixels / displayMetrics.density

        val one = 100f

        val v = Math.ceil((screenDpi / one).toDouble()).toInt()

        if (v < 1)
            return 1

        return v
    }

    /**
     * One to three posts get one span each, so a single row is filled; four and five posts get 3
     * spans. Zero posts, or six and more, use the column count clamped to 1..3, so the 4 columns
     * from the example above become 3.
     */
    private fun getSpanCount(posts: List<SimplePostEntity>, columns: Int): Int {
        val spanCount: Int

        val postsCount = posts.size

        if (postsCount == 1)
            spanCount = 1
        else if (postsCount == 2)
            spanCount = 2
        else if (postsCount == 3)
            spanCount = 3
        else if (postsCount == 4)
            spanCount = 3
        else if (postsCount == 5)
            spanCount = 3
        else {
            spanCount = when {
                columns < 1 ->
                    1
                columns > 3 ->
                    3
                else ->
                    columns
            }
        }

        return spanCount
    }

    override fun exit() {
        dismiss()
    }

    /**
     * Dismisses the dialog once the user drags the sheet fully hidden, so the fragment does not
     * outlive its invisible sheet.
     */
    private val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss()
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private const val ARGUMENT_SHORT_LINK_KEY = "short_link"

        fun show(activity: AppCompatActivity, shortLink: String) {
            val arguments = Bundle()
            arguments.putString(ARGUMENT_SHORT_LINK_KEY, shortLink)

            val dialog = InstagramUserDialogFragment()
            dialog.arguments = arguments

            // The class name is used as the tag for this dialog in the fragment manager.
            dialog.show(activity.supportFragmentManager, InstagramUserDialogFragment::class.java.name)
        }
    }
}
