/*
 * Shows the manual view-task screen: one task's owner (avatar, name, short link), its post image,
 * the user's karma, and an action button whose look and click target follow the state the
 * presenter pushes. The ViewModel is fetched in onAttach and gates everything. When its
 * isAvailable is false, no analytics event is sent, a bare View replaces the layout and no views
 * are set up. The presenter is built from the ViewModel's component through createPresenter, which
 * the presenters binder calls. The fragment only forwards clicks to the presenter and otherwise
 * applies the view callbacks it receives.
 */
package com.talvevan.fazonplus.activities.viewsTasks.fragments

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.view.View

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.torbelia.materialviews.RippleDrawables
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.ScreenDimens
import com.talvevan.fazonplus.activities.viewsTasks.mvvm.ManualViewTasksFeatureViewModel
import com.talvevan.fazonplus.base.UserMvpBaseFragment
import com.talvevan.fazonplus.model.views.ManualViewTask
import com.talvevan.fazonplus.utils.setVisibleOrGone
import com.talvevan.fazonplus.utils.ViewUtils

import kotlinx.android.synthetic.main.frag_view_tasks.*

import unnamed.ResourceUtils
import unnamed.SpanBuilder
import android.support.graphics.drawable.VectorDrawableCompat
import unnamed.TypefaceHelper
import unnamed.obtainViewModel
import unnamed.getActivityTheme
import unnamed.inflate

class ManualViewTasksFragment : UserMvpBaseFragment(), MvpManualViewTasksView {

    /**
     * Set in onAttach, before onCreate, createContentView and onViewCreated read isAvailable.
     * createPresenter also dereferences it, so the presenter can't be built before attach.
     */
    private lateinit var model: ManualViewTasksFeatureViewModel

    /**
     * Assigned by the presenters binder's bind step and only read inside click listeners.
     */
    lateinit var presenter: MvpManualViewTasksPresenter

    fun createPresenter() = model.component.newMvpManualViewTasksPresenter()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The ViewModel is obtained against the host activity rather than the fragment itself.
        model = obtainViewModel(activity!!, null).get(ManualViewTasksFeatureViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!model.isAvailable) return
        // Runs on every onCreate, so a recreated fragment tracks the open event again.
        model.component.analyticsTrackService().track(
            "open_manual_view_tasks_screen"
        )
    }

    override fun createContentView(): View {
        // An unavailable feature gets an empty placeholder view
        return when (model.isAvailable) {
            true -> inflate(R.layout.frag_view_tasks)
            false -> View(context)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The placeholder view has nothing to set up
        if (!model.isAvailable) return
        // The toolbar text gets the medium Roboto face, and a click anywhere on the toolbar acts
        // as back.
        TypefaceHelper.applyTypeface("RobotoTTF/Roboto-Medium.ttf", toolbar)
        toolbar.setOnClickListener { activity!!.onBackPressed() }
        // Stub avatar setup until setTask supplies real data: white bold initials at size 18, with
        // no border.
        avatar_image_view.profileInitials = "..."
        avatar_image_view.setProfileStubTextSize(18f)
        avatar_image_view.setProfileStubTextTypeface(TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Bold.ttf")!!)
        avatar_image_view.setProfileStubTextColor(Color.WHITE)
        avatar_image_view.setProfileStubEnabled(true)
        avatar_image_view.setBorderDisabled(true)
        name_text_view.text = "..."
        short_link_text_view.text = "..."
        // Skip button background is a white 2dp oval outline with a circular ripple layered on
        // top.
        ViewUtils.setBackgroundDrawableCompat(
            skip_image_button,
            LayerDrawable(
                arrayOf<Drawable>(
                    GradientDrawable().apply {
                        setShape(GradientDrawable.OVAL)
                        setStroke(ScreenDimens.get2dp(), Color.WHITE)
                    },
                    RippleDrawables.circleRipple()
                )
            )
        )
        skip_image_button.setOnClickListener {
            presenter.onActionClicked()
        }
        // Three stacked rounded layers: layer 0 draws only a 2dp translucent white stroke, layer 1
        // a primary_dark fill, and layer 2 a faint white tint over that fill.
        val videoBackground = LayerDrawable(
            arrayOf<Drawable>(
                GradientDrawable().apply {
                    setCornerRadius(ScreenDimens.get8dpf())
                    setStroke(ScreenDimens.get2dp(), ScreenDimens.white30)
                },
                GradientDrawable().apply {
                    setCornerRadius(ScreenDimens.get8dpf())
                    setColor(ResourceUtils.getColor(R.color.primary_dark))
                },
                GradientDrawable().apply {
                    setCornerRadius(ScreenDimens.get8dpf())
                    setColor(ScreenDimens.white5)
                }
            )
        )
        // Layers 1 and 2 are inset by the same 2dp as the stroke width, which keeps the fills
        // inside the outline so the stroke stays visible around them.
        videoBackground.setLayerInset(
            1,
            ScreenDimens.get2dp(), ScreenDimens.get2dp(),
            ScreenDimens.get2dp(), ScreenDimens.get2dp()
        )
        videoBackground.setLayerInset(
            2,
            ScreenDimens.get2dp(), ScreenDimens.get2dp(),
            ScreenDimens.get2dp(), ScreenDimens.get2dp()
        )
        ViewUtils.setBackgroundDrawableCompat(video_background_view, videoBackground)
        // Initial listener, which setActionButtonState replaces in the SkippedState, REWARD and
        // VIEW cases.
        action_button.setOnClickListener {
            presenter.onSkipClicked()
        }
    }

    override fun setUserKarma(karma: Int) {
        // Shows the karma as its decimal digits, e.g. 250 gives "250".
        points_text_view.text = "" + karma
    }

    @SuppressLint("SetTextI18n")
    override fun setTask(task: ManualViewTask?) {
        // A null task resets the name and link to placeholders and removes the avatar image so an
        // "N" stub shows.
        if (task == null) {
            name_text_view.text = "..."
            short_link_text_view.text = "..."
            avatar_image_view.setImageDrawable(null)
            avatar_image_view.profileInitials = "N"
            avatar_image_view.setProfileStubColor(Color.parseColor("#929395"))
            return
        }
        // The initial is the first character of the short link, uppercased: "abc" gives "A".
        avatar_image_view.profileInitials = task.owner.shortLink[0].toUpperCase().toString()
        // The stub color index comes from the short link's hash, so one link always maps to the
        // same index.
        avatar_image_view.setProfileStubColorIndex(Math.abs(task.owner.shortLink.hashCode()))
        // Clearing first cancels any request still loading for the previous task, so its image
        // cannot land after the new one.
        Glide.with(this).clear(avatar_image_view)
        // The avatar is circle-cropped and cross-faded in, and DiskCacheStrategy.ALL caches both
        // the source and the transformed image on disk.
        Glide.with(this).load(task.owner.avatarURL).transition(DrawableTransitionOptions.withCrossFade()).apply(
            RequestOptions.circleCropTransform().diskCacheStrategy(
                DiskCacheStrategy.ALL
            )
        ).into(
            avatar_image_view
        )
        Glide.with(this).clear(video_image_view)
        // The post image is never cached on disk; it is center-cropped, then its corners are
        // rounded by 8dp.
        Glide.with(this)
            .load(task.post.displayURL).transition(DrawableTransitionOptions.withCrossFade()).apply(
                RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE)
                    .transforms(CenterCrop(), RoundedCorners(ScreenDimens.get8dp()))
            )
            .into(
                video_image_view
            )
        name_text_view.text = task.owner.name
        short_link_text_view.text = "@" + task.owner.shortLink
    }

    /**
     * Each state rebuilds the background and text. setOnClickListener replaces the previous
     * listener, so ReadyState, HiddenState and LoadingState keep whatever listener an earlier
     * state set, but they disable the button so it cannot fire.
     */
    override fun setActionButtonState(state: MvpManualViewTasksView.ActionButtonState) {
        when (state) {
            is MvpManualViewTasksView.ActionButtonState.ReadyState -> {
                ViewUtils.setBackgroundDrawableCompat(action_button, GradientDrawable().apply {
                    setCornerRadius(ScreenDimens.get28dpf())
                    setColor(Color.parseColor("#10d48e"))
                })
                action_button.setText(R.string.frg_manual_view_tasks_action_confirming)
                // ReadyState is fully opaque but disabled, showing the confirming text.
                action_button.isEnabled = false
                action_button.alpha = 1f
            }
            is MvpManualViewTasksView.ActionButtonState.SkippedState -> {
                // Retry state is the only background with a ripple layer on top of the fill; its
                // clicks go to onActionClicked.
                ViewUtils.setBackgroundDrawableCompat(
                    action_button,
                    LayerDrawable(
                        arrayOf<Drawable>(
                            GradientDrawable().apply {
                                setCornerRadius(ScreenDimens.get28dpf())
                                setColor(Color.parseColor("#929395"))
                            },
                            RippleDrawables.roundedRipple(ScreenDimens.get28dpf())
                        )
                    )
                )
                action_button.isEnabled = true
                action_button.alpha = 1f
                action_button.text = getString(R.string.frg_manual_view_tasks_action_retry).toUpperCase()
                action_button.setOnClickListener {
                    presenter.onActionClicked()
                }
            }
            is MvpManualViewTasksView.ActionButtonState.HiddenState -> {
                ViewUtils.setBackgroundDrawableCompat(action_button, GradientDrawable().apply {
                    setCornerRadius(ScreenDimens.get28dpf())
                    setColor(Color.parseColor("#929395"))
                })
                // HiddenState and LoadingState differ only in text: both are disabled and dimmed
                // to 30% alpha.
                action_button.isEnabled = false
                action_button.alpha = 0.3f
                action_button.text = getString(R.string.frg_manual_view_tasks_action_progress)
            }
            is MvpManualViewTasksView.ActionButtonState.LoadingState -> {
                ViewUtils.setBackgroundDrawableCompat(action_button, GradientDrawable().apply {
                    setCornerRadius(ScreenDimens.get28dpf())
                    setColor(Color.parseColor("#929395"))
                })
                action_button.isEnabled = false
                action_button.alpha = 0.3f
                action_button.text = getString(R.string.frg_manual_view_tasks_action_none)
            }
            is MvpManualViewTasksView.ActionButtonState.REWARD -> {
                ViewUtils.setBackgroundDrawableCompat(action_button, GradientDrawable().apply {
                    setCornerRadius(ScreenDimens.get28dpf())
                    setColor(Color.parseColor("#10d48e"))
                })
                // The template is uppercased before its tags are replaced, so the tags are
                // uppercased too in order to match. "[AMOUNT]" is replaced by state.karma (e.g. 15
                // gives "15"), and "[ICON]" by the 14dp karma icon.
                action_button.text =
                    SpanBuilder.spanBuilder(getString(R.string.frg_manual_view_tasks_action_reward).toUpperCase())
                        .replaceTag("[amount]".toUpperCase(), "${state.karma}")
                        .replaceTagWithImage(
                            "[icon]".toUpperCase(),
                            VectorDrawableCompat.create(
                                resources,
                                R.drawable.ic_karma_simple_white_14dp,
                                getActivityTheme()
                            )!!
                        ).get()
                action_button.isEnabled = true
                action_button.alpha = 1f
                // Clicks in the reward state go to onSkipClicked.
                action_button.setOnClickListener {
                    presenter.onSkipClicked()
                }
            }
            is MvpManualViewTasksView.ActionButtonState.VIEW -> {
                ViewUtils.setBackgroundDrawableCompat(action_button, GradientDrawable().apply {
                    setCornerRadius(ScreenDimens.get28dpf())
                    setColor(ResourceUtils.getColor(R.color.blue_500))
                })
                // Same tag handling as REWARD, with the view template, a 16dp icon and a blue_500
                // fill.
                action_button.text =
                    SpanBuilder.spanBuilder(getString(R.string.frg_manual_view_tasks_action_view).toUpperCase())
                        .replaceTag("[amount]".toUpperCase(), "${state.karma}")
                        .replaceTagWithImage(
                            "[icon]".toUpperCase(),
                            VectorDrawableCompat.create(
                                resources,
                                R.drawable.ic_karma_simple_white_16dp,
                                getActivityTheme()
                            )!!
                        ).get()
                action_button.isEnabled = true
                action_button.alpha = 1f
                action_button.setOnClickListener {
                    // Clicks in the view state go to onRegistryClicked.
                    presenter.onRegistryClicked()
                }
            }
        }
    }

    override fun setProgressVisible(visible: Boolean) {
        // Each of the three group setters toggles one group on its own; nothing in this fragment
        // keeps them mutually exclusive.
        progress_group.setVisibleOrGone(visible)
    }

    override fun setContentVisible(visible: Boolean) {
        content_group.setVisibleOrGone(visible)
    }

    override fun setRetryVisible(visible: Boolean) {
        retry_group.setVisibleOrGone(visible)
    }

    override fun setSkipButtonEnabled(enabled: Boolean) {
        skip_image_button.isEnabled = enabled
        // A disabled skip button is dimmed to 30% alpha, the same dimming the action button uses
        // in HiddenState and LoadingState.
        skip_image_button.alpha = if (enabled) 1f else 0.3f
    }
}
