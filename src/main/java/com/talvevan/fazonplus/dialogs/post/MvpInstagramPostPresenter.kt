/*
 * Runs a dialog for one post where the user orders likes or views for it, and can save the post's
 * photo or video to shared storage. The constructor builds two AmountSelector subclasses, one per
 * order type. Their bounds come from server properties, and their rate comes from access-level
 * properties, chosen by request.isForSelf. Whichever selector sits in controller gets every amount
 * edit, and its callbacks push price, amount and button states to viewState. Posts are either
 * fetched remotely by link or read from the local DAO on a background pool. createOrder reads
 * controller.amount, so orderType and controller must only change together through setOrderType.
 */
package com.talvevan.fazonplus.dialogs.post

import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.annotation.SuppressLint
import android.app.DownloadManager
import android.graphics.Color
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.support.v7.app.AlertDialog
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.android.ActivityRouter
import com.talvevan.fazonplus.android.ResourceProvider
import com.talvevan.fazonplus.dialogs.orders.AmountSelector
import com.talvevan.fazonplus.dialogs.orders.amount
import com.talvevan.fazonplus.dialogs.post.MvpInstagramPostView.OrderType
import com.talvevan.fazonplus.dialogs.post.model.Post
import com.talvevan.fazonplus.events.messages.UserMessageEvent
import com.talvevan.fazonplus.helpers.MessageDisplay
import com.talvevan.fazonplus.interactors.CreateLikesOrderRequest
import com.talvevan.fazonplus.interactors.CreateViewsOrderRequest
import com.talvevan.fazonplus.interactors.ExecuteInteractor
import com.talvevan.fazonplus.interactors.GetPostRequest
import com.talvevan.fazonplus.interactors.PostDataInteractor
import com.talvevan.fazonplus.interactors.ProcessInteractor
import com.talvevan.fazonplus.model.properties.ServerProperties
import com.talvevan.fazonplus.model.user.posts.PostLink
import com.talvevan.fazonplus.mvp.MvpRxPresenter
import com.talvevan.fazonplus.repositories.ServerPropertiesRepository
import com.talvevan.fazonplus.repositories.UserAccessLevelPropertiesRepository
import com.talvevan.fazonplus.utils.CoroutineUtils
import com.talvevan.fazonplus.utils.getDownloadManager
import com.talvevan.fazonplus.utils.hasPermission
import com.talvevan.fazonplus.utils.requestPermission
import com.talvevan.fazonplus.utils.shouldShowPermissionRationale
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.experimental.delay
import kotlinx.coroutines.experimental.launch
import kotlinx.coroutines.experimental.android.UI
import kotlinx.coroutines.experimental.withContext
import unnamed.PostsDao
import unnamed.TypefaceHelper
import unnamed.getMessageView
import unnamed.getPositiveButton
import unnamed.getTitleView

/**
 * serverPropertiesRepository is not kept as a field; it is only read during init, through
 * valueNow, to size both selectors and the view's limits.
 */
class MvpInstagramPostPresenter(serverPropertiesRepository: ServerPropertiesRepository,
                                private val accessLevelPropertiesRepository: UserAccessLevelPropertiesRepository,
                                private val createLikesOrderInteractor: ExecuteInteractor,
                                private val createViewsOrderInteractor: ProcessInteractor,
                                private val request: OpenPostsRequest,
                                private val repository: PostsDao,
                                private val resourcesManager: ResourceProvider,
                                private val rxBus: com.torbelia.rxbus.RxBus,
                                private val activityRouter: ActivityRouter,
                                private val getPostInteractor: PostDataInteractor,
                                private val toastHelper: MessageDisplay) :
        MvpRxPresenter<MvpInstagramPostView>() {

    /**
     * Assigned in init by switchToLikesController before anything reads it; the amount methods and
     * createOrder all act on whichever selector it holds at call time.
     */
    private lateinit var controller: AmountSelector
    private val likesOrderController: AmountSelector
    private val viewsOrderController: AmountSelector

    /**
     * Mirrors which selector controller holds; setOrderType compares against it and does nothing
     * when the type is unchanged.
     */
    private var orderType = OrderType.LIKES

    /**
     * The assignment comes before refresh, so the selector being refreshed is already the one
     * every later read of controller sees.
     */
    private fun switchToLikesController() {
        controller = likesOrderController
        controller.refresh()
    }

    private fun switchToViewsController() {
        controller = viewsOrderController
        controller.refresh()
    }

    /**
     * Both selectors must exist before switchToLikesController runs, because it reads
     * likesOrderController; the view calls below happen during construction.
     */
    init {
        var properties = serverPropertiesRepository.valueNow
        // The fifth argument, passed as min_remains, is the like rate: likeExchangeRate when
        // request.isForSelf is true, otherwise likeForOtherExchangeRate.
        likesOrderController = LikesOrderController(properties,
                "MvpInstagramPostPresenter", properties.likes_order_min_value,
                properties.likes_order_max_value,
                if (request.isForSelf)
                    accessLevelPropertiesRepository.valueNow.accessLevelProperties.likeExchangeRate
                else
                    accessLevelPropertiesRepository.valueNow.accessLevelProperties.likeForOtherExchangeRate,
                LIKES_ORDER_CONTROLLER_KEY
        )

        // valueNow is read again here, so each selector gets the properties current at its own
        // read.
        properties = serverPropertiesRepository.valueNow
        viewsOrderController = ViewsOrderController(properties,
                "MvpInstagramPostPresenter",
                properties.views_order_min_value,
                properties.views_order_max_value,
                if (request.isForSelf)
                    accessLevelPropertiesRepository.valueNow.accessLevelProperties.viewExchangeRate
                else
                    accessLevelPropertiesRepository.valueNow.accessLevelProperties.viewForOtherExchangeRate,
                VIEWS_ORDER_CONTROLLER_KEY)

        // Set directly rather than through setOrderType: orderType already starts as LIKES, so
        // setOrderType would see no change and never assign controller, leaving the lateinit
        // unset.
        orderType = OrderType.LIKES
        switchToLikesController()
        viewState.setOrderType(orderType, false)

        properties = serverPropertiesRepository.valueNow
        viewState.setMinAmount(properties.likes_order_min_value)
        viewState.setMaxAmount(properties.views_order_max_value)

        // Runs last, after the selectors and initial view state are in place.
        initPosts()
    }

    @SuppressLint("LongLogTag")
    private fun initPosts() {
        // Remote requests are fetched by link through getPostInteractor; Local requests start from
        // a post already held and read its neighbours from the DAO.
        when (request) {
            is OpenPostsRequest.Remote -> {
                // The loading flag goes on at subscribe time and off in doFinally, so it clears on
                // both success and error.
                val single = getPostInteractor
                        .execute(GetPostRequest(request.link))
                        .doOnSubscribe { viewState.setLoading(true) }
                        .doFinally { viewState.setLoading(false) }
                // On success the single fetched post is shown at index 0, and instagramPost must
                // be non-null; on error the dialog is dismissed.
                subscribeSingleWithError(single, {
                    viewState.setPosts(listOf(Post(
                            it.instagramPost!!.displayURL,
                            it.instagramPost!!.likesCount,
                            it.instagramPost!!.viewsCount,
                            it.instagramPost!!.link,
                            it.instagramPost!!.isVideo,
                            it.instagramPost!!.videoURL,
                            it.instagramPost!!.date)),
                            0)
                }, { viewState.dismissView() })
            }
            is OpenPostsRequest.Local -> {
                // Counts are shown at once from the passed post, before the list loads; the views
                // row appears only for videos, and otherwise its count is forced to 0.
                var post = request.post
                if (post.isVideo) {
                    viewState.setViewsPresent(true)
                    viewState.setViewsCount(post.viewsCount)
                } else {
                    viewState.setViewsCount(0)
                    viewState.setViewsPresent(false)
                }
                viewState.setLikesCount(post.likesCount)

                // DAO reads run on CoroutineUtils.ioPool, while the result is applied back on the
                // UI dispatcher.
                launch(UI) {
                    val result: Pair<List<Post>, Int>? = withContext(CoroutineUtils.ioPool) {
                        // Gives null if the repository no longer holds this post id, and setPosts
                        // is then never called.
                        val requestPost = repository.getPost(post.id) ?: return@withContext null
                        // Loads the owner's posts via getPostsSince from the requested post's
                        // date, passing 10, and maps each row to a Post with a PostLink built from
                        // userName and postCode.
                        val posts = repository.getPostsSince(requestPost.ownerShortLink, requestPost.date, 10)
                                .map { Post(it.displayURL, it.likesCount, it.viewsCount,
                                        PostLink(it.userName, it.postCode),
                                        it.isVideo, it.videoURL, it.date) }

                        // The start index is the first post whose code matches the requested one,
                        // or -1 from indexOfFirst if none does; for codes [a, b, c] with b
                        // requested, the pair is (list, 1).
                        return@withContext Pair(posts, posts.indexOfFirst { it.link.code == requestPost.postCode })
                    }

                    if (result != null) viewState.setPosts(result.first, result.second)
                }
            }
        }
    }

    @SuppressLint("LongLogTag")
    fun createOrder(post: Post) {
        // Progress is shown and the dialog made non-cancelable before the coroutine starts, so it
        // cannot be closed while the order is in flight.
        viewState.setProgress(400)
        viewState.setCancelable(false)

        // The 400 ms delay runs on the UI dispatcher before any order request is sent.
        launch(UI + job) {
            delay(400)

            // Failures are ignored here; the dialog is dismissed on completion either way
            try {
                // The interactor is chosen by orderType, while the amount comes from controller;
                // both agree only because setOrderType changes them together.
                when (orderType) {
                    OrderType.LIKES -> {
                        // blockingGet runs on the IO pool so the UI thread is not blocked; if the
                        // single fails, blockingGet throws, the catch below takes it, and no
                        // snackbar is posted.
                        withContext(CoroutineUtils.ioPool) {
                            createLikesOrderInteractor.execute(
                                    CreateLikesOrderRequest(
                                            link = post.link,
                                            displayURL = post.displayURL,
                                            amount = controller.amount
                                    ), null).blockingGet()
                        }

                        // Reached only after the likes order call has returned without throwing.
                        onLikesOrderCreatedSnackbar()
                    }
                    OrderType.VIEWS -> {
                        withContext(CoroutineUtils.ioPool) {
                            createViewsOrderInteractor.execute(
                                    CreateViewsOrderRequest(
                                            link = post.link,
                                            displayURL = post.displayURL,
                                            amount = controller.amount
                                    ), null).blockingGet()
                        }

                        onViewsOrderCreatedSnackbar()
                    }
                }
            } catch (e: Throwable) {
            }
        }.invokeOnCompletion {
            // The completion handler may run on any thread, so dismissal happens directly on the
            // main looper and otherwise goes through postBlock.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                viewState.dismissView()
            } else {
                postBlock {
                    viewState.dismissView()
                }
            }
        }
    }

    /**
     * Posts a snackbar event on rxBus; when request.shouldNavigateToOrders() is true it carries an
     * action labelled from resources that calls activityRouter.showDialog().
     */
    private fun onLikesOrderCreatedSnackbar() {
        val message = resourcesManager.getString(R.string.dlg_instagram_post_likes_order_created_msg)
        if (request.shouldNavigateToOrders()) {
            rxBus.post(UserMessageEvent(message,
                    UserMessageEvent.MessageType.SNACKBAR,
                    UserMessageEvent.Action.factory(resourcesManager.getString(R.string.dlg_instagram_post_action_open_orders)) {
                        activityRouter.showDialog()
                    }))
        } else {
            rxBus.post(UserMessageEvent(message,
                    UserMessageEvent.MessageType.SNACKBAR))
        }
    }

    /**
     * Same flow as the likes version; only the message string differs.
     */
    private fun onViewsOrderCreatedSnackbar() {
        val message = resourcesManager.getString(R.string.dlg_instagram_post_views_order_created_msg)
        if (request.shouldNavigateToOrders()) {
            rxBus.post(UserMessageEvent(message,
                    UserMessageEvent.MessageType.SNACKBAR,
                    UserMessageEvent.Action.factory(resourcesManager.getString(R.string.dlg_instagram_post_action_open_orders)) {
                        activityRouter.showDialog()
                    }))
        } else {
            rxBus.post(UserMessageEvent(message,
                    UserMessageEvent.MessageType.SNACKBAR))
        }
    }

    /**
     * These delegate to the active selector only, so amount edits apply to the current order type.
     */
    fun increaseOrderAmount(amount: Int) = controller.increase(amount)
    fun decreaseOrderAmount(amount: Int) = controller.decrease(amount)
    fun setOrderAmount(amount: Int) = controller.amount(amount)

    /**
     * A non-video post cannot keep VIEWS selected, so the type falls back to LIKES without
     * animation, and the views row is zeroed and hidden.
     */
    fun updatePost(post: Post) {
        viewState.setLikesCount(post.likesCount)
        if (post.isVideo) {
            viewState.setViewsCount(post.viewsCount)
            viewState.setViewsPresent(true)
        } else {
            setOrderType(OrderType.LIKES, false)
            viewState.setViewsCount(0)
            viewState.setViewsPresent(false)
        }
    }

    @SuppressLint("LongLogTag")
    fun download(post: Post) {
        activityRouter.runOnActivity<Unit> { activity -> activity.run {
            if (hasPermission(this, WRITE_EXTERNAL_STORAGE)) {
                if (post.isVideo) {
                    // The view gets setProgress(400) on subscribe and setProgressTotal(400) in
                    // doFinally, whether the fetch succeeds or fails.
                    val single = getPostInteractor.execute(GetPostRequest(post.link))
                            .doOnSubscribe { viewState.setProgress(400) }
                            .doFinally { viewState.setProgressTotal(400) }

                    subscribeSingle(single, {
                        // The fetched post must carry a non-null instagramPost and videoURL.
                        val videoURL = it.instagramPost!!.videoURL!!
                        val uri = Uri.parse(videoURL)
                        // This local request shadows the presenter's request field for the rest of
                        // the lambda.
                        val request = DownloadManager.Request(uri)
                        val dateFormat = SimpleDateFormat("yyyy-MM-dd_HH:mm:ss.SSS", Locale.US)

                        request.setDescription(videoURL)
                        request.allowScanningByMediaScanner()
                        request.setTitle("Video")
                        // The file name is userName, then _video_, then post.date formatted as
                        // yyyy-MM-dd_HH:mm:ss.SSS in the US locale, with an .mp4 suffix, in the
                        // public Movies directory.
                        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_MOVIES, "${post.link.userName}_video_${dateFormat.format(post.date)}.mp4")
                        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                        request.setVisibleInDownloadsUi(true)

                        val manager = getDownloadManager(this)
                        // enqueue only queues the download; the toast reports that it started, not
                        // that it finished.
                        manager.enqueue(request)

                        toastHelper.show(resourcesManager.getString(R.string.download_video_started))
                    })
                } else {
                    // Photo branch: same steps as video, but no fetch is needed, and the file goes
                    // to Pictures with a _photo_ name and a .jpg suffix.
                    val url = post.displayURL
                    val uri = Uri.parse(url)
                    val request = DownloadManager.Request(uri)
                    val dateFormat = SimpleDateFormat("yyyy-MM-dd_HH:mm:ss.SSS", Locale.US)

                    request.setDescription(url)
                    request.allowScanningByMediaScanner()
                    request.setTitle("Photo")
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, "${post.link.userName}_photo_${dateFormat.format(post.date)}.jpg")
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    request.setVisibleInDownloadsUi(true)

                    val manager = getDownloadManager(this)
                    manager.enqueue(request)

                    toastHelper.show(resourcesManager.getString(R.string.download_photo_started))
                }
            } else {
                // Without permission, a rationale dialog whose OK button requests it is shown when
                // the platform says to; otherwise the permission is requested directly, with
                // request code 42 in both paths.
                if (shouldShowPermissionRationale(this,
                                WRITE_EXTERNAL_STORAGE)) {
                    val dialog = AlertDialog.Builder(this)
                            .setTitle(R.string.app_name)
                            .setMessage(R.string.permission_storage)
                            .setPositiveButton(R.string.ok) { _, _ ->
                                try {
                                    // Any exception thrown by the permission request is swallowed,
                                    // so the dialog just closes.
                                    requestPermission(this,
                                            WRITE_EXTERNAL_STORAGE, 42)
                                } catch (ignored: Throwable) {
                                }
                            }
                            .show()

                    // Styling comes after show(), because the title, message and button views are
                    // looked up on the shown dialog; each block is skipped if its view is null.
                    dialog.getTitleView()?.run {
                        typeface = TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Medium.ttf")
                        setTextColor(Color.BLACK)
                    }

                    dialog.getMessageView()?.run {
                        typeface = TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Regular.ttf")
                        setTextColor(Color.BLACK)
                    }

                    dialog.getPositiveButton()?.run {
                        textSize = 16F
                        typeface = TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Medium.ttf")
                        setTextColor(Color.parseColor("#009688"))
                    }
                } else {
                    try {
                        requestPermission(this, WRITE_EXTERNAL_STORAGE, 42)
                    } catch (ignored: Throwable) {
                    }
                }
            }
        } }
    }

    /**
     * Maps AmountSelector callbacks onto viewState, tagging the price with LIKES; it receives the
     * exchange rate from init as min_remains.
     */
    private inner class LikesOrderController(private val properties: ServerProperties,
                                             name: String,
                                             min: Int,
                                             max: Int,
                                             min_remains: Int,
                                             key: String) :
            AmountSelector(min, max, min_remains, name, key) {

        override fun showPrice(price: Int) = viewState.setPrice(OrderType.LIKES, price)
        override fun showAmount(amount: Int) = this@MvpInstagramPostPresenter.viewState.setAmount(amount)
        override fun setDecreaseEnabled(enabled: Boolean) = this@MvpInstagramPostPresenter.viewState.setDecrementButtonEnabled(enabled)
        override fun setIncreaseEnabled(enabled: Boolean) = this@MvpInstagramPostPresenter.viewState.setIncrementButtonEnabled(enabled)
        override fun setInRange(inRange: Boolean) { this@MvpInstagramPostPresenter.viewState.setActionButtonEnabled(inRange) }
    }

    /**
     * Same mapping as the likes selector, but the price is tagged VIEWS; both write to the same
     * amount and button setters, so whichever is refreshed last decides what the view shows.
     */
    private inner class ViewsOrderController(private val properties: ServerProperties,
                                             name: String,
                                             min: Int,
                                             max: Int,
                                             min_remains: Int,
                                             key: String) :
            AmountSelector(min, max, min_remains, name, key) {

        override fun showPrice(price: Int) = viewState.setPrice(OrderType.VIEWS, price)
        override fun showAmount(amount: Int) = this@MvpInstagramPostPresenter.viewState.setAmount(amount)
        override fun setInRange(inRange: Boolean) = this@MvpInstagramPostPresenter.viewState.setActionButtonEnabled(inRange)
        override fun setIncreaseEnabled(enabled: Boolean) = this@MvpInstagramPostPresenter.viewState.setIncrementButtonEnabled(enabled)
        override fun setDecreaseEnabled(enabled: Boolean) = this@MvpInstagramPostPresenter.viewState.setDecrementButtonEnabled(enabled)
    }

    /**
     * User-driven switches animate, unlike the forced fallback in updatePost.
     */
    fun selectLikesOrder() {
        setOrderType(OrderType.LIKES, true)
    }

    fun selectViewsOrder() {
        setOrderType(OrderType.VIEWS, true)
    }

    /**
     * Does nothing when the requested type is already active, so a repeated selection neither
     * refreshes the selector nor re-sends the view state.
     */
    private fun setOrderType(orderType: OrderType, animate: Boolean) {
        if (this.orderType != orderType) {
            this.orderType = orderType

            when (orderType) {
                OrderType.LIKES -> {
                    switchToLikesController()
                    this.viewState.setOrderType(OrderType.LIKES, animate)
                }
                OrderType.VIEWS -> {
                    switchToViewsController()
                    this.viewState.setOrderType(OrderType.VIEWS, animate)
                }
            }
        }
    }

    /**
     * Two distinct keys, one per selector, passed to the AmountSelector constructor.
     */
    companion object {
        const val LIKES_ORDER_CONTROLLER_KEY = "likes_order_controller"
        const val VIEWS_ORDER_CONTROLLER_KEY = "views_order_controller"
    }
}
