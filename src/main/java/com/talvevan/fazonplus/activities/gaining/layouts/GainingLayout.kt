/*
 * Builds the gaining screen's content from the act_gaining layout and exposes setters that push
 * totals, gained amounts, speed tier, action label and toggle states into its views. The init
 * block must inflate first, because every field is then looked up by id among the inflated
 * children, and the BounceAnimator is built only once both crystal views exist. Callers register
 * callbacks for the crystal icon and the three toggles, while setGaining and resetSpeedAnimation
 * drive the animator whose scale setSpeed chooses. The improve button's click is wired here and
 * opens the products screen directly.
 */
package com.talvevan.fazonplus.activities.gaining.layouts

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.AppCompatTextView
import android.view.View
import android.widget.ImageView
import com.torbelia.materialviews.RippleDrawables
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.ScreenDimens
import com.talvevan.fazonplus.activities.gaining.views.SideSlideButton
import com.talvevan.fazonplus.activities.gaining.views.ToggleButton
import com.talvevan.fazonplus.android.ActivityRouter
import com.talvevan.fazonplus.di.ComponentsManagerImpl
import com.talvevan.fazonplus.utils.formatCompact
import com.talvevan.ui.gradientDrawable
import com.talvevan.ui.setLayeredBackground
import unnamed.BounceAnimator
import unnamed.ResourceUtils
import unnamed.TypefaceHelper

class GainingLayout(context: Context) : ConstraintLayout(context) {
	private val crystalsCountTextView: AppCompatTextView
	private val crystalsTitleTextView: AppCompatTextView
	private val gainedCrystalsCountTextView: AppCompatTextView
	private val karmaCountTextView: AppCompatTextView
	private val karmaTitleTextView: AppCompatTextView
	private val gainedKarmaCountTextView: AppCompatTextView
	private val speedTextView: AppCompatTextView
	private val speedTitleTextView: AppCompatTextView
	private val improveSpeedButton: AppCompatButton
	private val leftSideButton: SideSlideButton
	private val rightSideButton: SideSlideButton
	private val crystalIconBackground: View
	val followToggleButton: ToggleButton
	val commentsToggleButton: ToggleButton
	val notificationToggleButton: ToggleButton
	val crystalIconImageView: ImageView
	private var currentSpeed: Speed? = null
	private var speedAction: SpeedAction? = null
	private val speedAnimator: BounceAnimator

	enum class SpeedAction {
		IMPROVE,
		PROLONG
	}

	/**
	 * Each tier carries its own preformatted display text, and the subclass chosen decides the
	 * animator scale in setSpeed.
	 */
	sealed class Speed {
		data class NORMAL(override val displaySpeed: String) : Speed()
		data class SPLASH(override val displaySpeed: String) : Speed()
		data class PREMIUM(override val displaySpeed: String) : Speed()

		abstract val displaySpeed: String
	}

	fun setToggleClicked(block: () -> Unit) {
		crystalIconImageView.setOnClickListener { block() }
	}

	fun setOnShouldFollowClicked(block: (Boolean) -> Unit) {
		followToggleButton.addToggleListener(block)
	}

	fun setOnShouldCommentClicked(block: (Boolean) -> Unit) {
		commentsToggleButton.addToggleListener(block)
	}

	fun setOnShouldNotifyClicked(block: (Boolean) -> Unit) {
		notificationToggleButton.addToggleListener(block)
	}

	fun setLeftSideButtonTranslationX(translationX: Float) {
		leftSideButton.setTranslationX(translationX)
	}

	fun setRightSideButtonTranslationY(translationY: Float) {
		rightSideButton.setTranslationX(translationY)
	}

	/**
	 * Totals go through formatCompact, while the gained amounts below are shown as plain decimal
	 * integers, so 1500 prints as "1500".
	 */
	fun setCrystalsCount(crystalsCount: Int) {
		crystalsCountTextView.text = formatCompact(crystalsCount)
	}

	fun setGainedCrystalsCount(gainedCrystalsCount: Int) {
		gainedCrystalsCountTextView.text = "" + gainedCrystalsCount
	}

	fun setKarmaCount(karmaCount: Int) {
		karmaCountTextView.text = formatCompact(karmaCount)
	}

	fun setGainedKarmaCount(gainedKarmaCount: Int) {
		gainedKarmaCountTextView.text = "" + gainedKarmaCount
	}

	/**
	 * The label and the animator scale are set on every call, and the when matches all three
	 * subclasses, so each tier always sets a scale: PREMIUM("x2") shows "x2" and passes 0.6,
	 * against 1.0 for NORMAL and 0.35 for SPLASH.
	 */
	fun setSpeed(speed: Speed) {
		currentSpeed = speed
		speedTextView.text = speed.displaySpeed
		when (speed) {
			is Speed.NORMAL -> speedAnimator.setScale(1.0f)
			is Speed.SPLASH -> speedAnimator.setScale(0.35f)
			is Speed.PREMIUM -> speedAnimator.setScale(0.6f)
		}
	}

	/**
	 * Only the button label changes here; the click handler set in init opens the PREMIUM products
	 * screen for both IMPROVE and PROLONG.
	 */
	fun setSpeedActionType(action: SpeedAction) {
		speedAction = action
		when (action) {
			SpeedAction.IMPROVE -> improveSpeedButton.setText(R.string.act_gaining_counters_button_improve)
			SpeedAction.PROLONG -> improveSpeedButton.setText(R.string.act_gaining_counters_button_prolong)
		}
	}

	fun setShouldNotify(shouldNotify: Boolean) {
		notificationToggleButton.setSwitchOnAnimated(shouldNotify, false)
	}

	fun setShouldComment(shouldComment: Boolean) {
		commentsToggleButton.setSwitchOnAnimated(shouldComment, false)
	}

	fun setShouldFollow(shouldFollow: Boolean) {
		followToggleButton.setSwitchOnAnimated(shouldFollow, false)
	}

	/**
	 * Starts or stops the animator built over the crystal icon and its background, with the scale
	 * last given to it by setSpeed.
	 */
	fun setGaining(gaining: Boolean) {
		if (gaining) {
			speedAnimator.start()
		} else {
			speedAnimator.stop()
		}
	}

	fun resetSpeedAnimation() {
		speedAnimator.reset()
	}

	init {
		// Must run before the lookups below: findViewById only finds the children once act_gaining
		// is inflated into this layout, and each !! throws a NullPointerException if an id is
		// absent from it.
		inflate(context, R.layout.act_gaining, this)
		crystalsCountTextView = findViewById(R.id.crystals_count_text_view)!!
		crystalsTitleTextView = findViewById(R.id.crystals_title_text_view)!!
		gainedCrystalsCountTextView = findViewById(R.id.gained_crystals_count_text_view)!!
		karmaCountTextView = findViewById(R.id.karma_count_text_view)!!
		karmaTitleTextView = findViewById(R.id.karma_title_text_view)!!
		gainedKarmaCountTextView = findViewById(R.id.gained_karma_count_text_view)!!
		speedTextView = findViewById(R.id.speed_text_view)!!
		speedTitleTextView = findViewById(R.id.speed_title_text_view)!!
		improveSpeedButton = findViewById(R.id.improve_speed_button)!!
		leftSideButton = findViewById(R.id.left_side_button)!!
		rightSideButton = findViewById(R.id.right_side_button)!!
		crystalIconBackground = findViewById(R.id.crystal_icon_background_layout)!!
		followToggleButton = findViewById(R.id.follow_toggle_button)!!
		commentsToggleButton = findViewById(R.id.comments_toggle_button)!!
		notificationToggleButton = findViewById(R.id.notification_toggle_button)!!
		crystalIconImageView = findViewById(R.id.crystal_icon_image_view)!!
		// Built only after both views it animates have been found.
		speedAnimator = BounceAnimator(BounceAnimator.Params(crystalIconImageView, crystalIconBackground))
		TypefaceHelper.applyTypeface("RobotoTTF/Roboto-Bold.ttf", crystalsCountTextView, speedTextView, karmaCountTextView)
		TypefaceHelper.applyTypeface("RobotoTTF/Roboto-Regular.ttf", crystalsTitleTextView, speedTitleTextView, karmaTitleTextView)
		TypefaceHelper.applyTypeface("RobotoTTF/Roboto-Medium.ttf", gainedCrystalsCountTextView, gainedKarmaCountTextView, improveSpeedButton)
		// The corner radius is half the button-height dimension, which rounds the ends fully when
		// the button is that tall; the ripple uses the same radius so its shape matches the
		// gradient background.
		improveSpeedButton.setLayeredBackground(gradientDrawable(ResourceUtils.getColor(R.color.accent)) { cornerRadius = ResourceUtils.getDimension(R.dimen.act_gaining_improve_speed_btn_height) / 2f }, RippleDrawables.colorRoundedRipple(ScreenDimens.rippleColor, ResourceUtils.getDimension(R.dimen.act_gaining_improve_speed_btn_height) / 2f))
		improveSpeedButton.setOnClickListener { ComponentsManagerImpl.getAppComponent().getActivityRouter().openProducts(ActivityRouter.ProductsType.PREMIUM) }
		// Marks the icon as tappable and focusable up front, before setToggleClicked attaches its
		// listener.
		crystalIconImageView.isClickable = true
		crystalIconImageView.isFocusable = true
	}
}
