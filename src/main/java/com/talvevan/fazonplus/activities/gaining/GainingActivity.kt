package com.talvevan.fazonplus.activities.gaining

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.design.widget.CoordinatorLayout
import android.view.ViewGroup
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.activities.gaining.mvvm.GainingFeatureViewModel
import com.talvevan.fazonplus.activities.gaining.mvvm.GainingViewModel
import com.talvevan.fazonplus.base.BaseActivity
import com.talvevan.fazonplus.mvvm.AccountRatingViewModel
import io.reactivex.disposables.CompositeDisposable

/**
 * Gaining screen of one account, opened with the extras user_name, user_short_link,
 * user_avatar_url and namespace. The account's component lives in GainingFeatureViewModel, so it
 * survives recreation; the view models it builds are kept in this activity's store, where the
 * unfollow warning dialog finds them.
 */
class GainingActivity : BaseActivity() {

    private lateinit var model: GainingViewModel
    private lateinit var ratingModel: AccountRatingViewModel
    private lateinit var gainingView: GainingView
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val namespace = intent.getStringExtra("namespace")
        val shortLink = intent.getStringExtra("user_short_link") ?: ""
        val avatarURL = intent.getStringExtra("user_avatar_url") ?: ""
        val userName = intent.getStringExtra("user_name") ?: ""
        if (namespace == null) {
            finish()
            return
        }

        val featureModel = ViewModelProviders.of(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel?> create(modelClass: Class<T>): T =
                    GainingFeatureViewModel(namespace, shortLink, avatarURL) as T
        }).get(GainingFeatureViewModel::class.java)
        val component = featureModel.requireComponent()
        val provider = ViewModelProviders.of(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel?> create(modelClass: Class<T>): T = when (modelClass) {
                GainingViewModel::class.java -> component.gainingViewModel as T
                else -> component.accountRatingViewModel as T
            }
        })
        model = provider.get(GainingViewModel::class.java)
        ratingModel = provider.get(AccountRatingViewModel::class.java)

        gainingView = GainingView(this,
                refresh = ratingModel::refresh,
                onBackPressed = this::onBackPressed,
                onShouldFollow = model::setShouldFollow,
                onShouldNotify = model::setShouldNotify,
                onShouldComment = model::setShouldComment,
                onToggle = model::toggle,
                invalidateRating = ratingModel::invalidate)
        gainingView.setUserName(userName)
        gainingView.setUserShortLink(shortLink)
        gainingView.setUserAvatarURL(avatarURL)

        val coordinatorLayout = CoordinatorLayout(this)
        coordinatorLayout.id = R.id.coordinator_layout
        coordinatorLayout.addView(gainingView, CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        setContentView(coordinatorLayout)
        setCoordinatorLayout(coordinatorLayout)
    }

    override fun onStart() {
        super.onStart()
        if (!::model.isInitialized) return
        val streams = model.streams
        disposables.addAll(
                streams.gaining().subscribe { gaining ->
                    gainingView.setGaining(gaining)
                    if (!gaining) gainingView.resetGaining()
                },
                streams.workerParams().subscribe {
                    gainingView.setShouldFollow(it.shouldFollow)
                    gainingView.setShouldComment(it.shouldComment)
                },
                streams.shouldNotify().subscribe(gainingView::setShouldNotify),
                streams.gained().subscribe {
                    gainingView.setGainedCrystalsCount(it.crystals)
                    gainingView.setGainedKarmaCount(it.karma)
                },
                streams.speed().subscribe(gainingView::setSpeed),
                streams.points().subscribe {
                    gainingView.setCrystalsCount(it.crystals)
                    gainingView.setKarmaCount(it.karma)
                },
                streams.hasPremium().subscribe(gainingView::setHasPremium),
                ratingModel.binder.rating.subscribe(gainingView::setRating),
                ratingModel.binder.refreshProgress.subscribe(gainingView::setRefreshing),
                ratingModel.binder.invalidateProgress.subscribe(gainingView::setInvalidateRatingProgress))
    }

    override fun onStop() {
        super.onStop()
        disposables.clear()
    }

    /** A side page open is closed first */
    override fun onBackPressed() {
        if (::gainingView.isInitialized && gainingView.returnToCenter()) return
        super.onBackPressed()
    }
}
