/*
 * Provides a toolbar for the gaining screen that shows the user's avatar, name and short link,
 * laid out in code inside a ConstraintLayout added as a child, plus an inflated action menu. The
 * setters fill the three views after construction, with the avatar loaded through Glide. Menu
 * clicks call into the app component, which is fetched from ComponentsManagerImpl on each use. The
 * tutorial item hands control back through the showTutorial callback passed to the constructor.
 */
package com.talvevan.fazonplus.activities.gaining.layouts

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.Toolbar
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.dorteza.android.AppContext.getContext as context
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.ScreenDimens
import com.talvevan.fazonplus.di.ComponentsManagerImpl
import com.talvevan.fazonplus.di.app.AppComponent
import com.talvevan.fazonplus.utils.getToolbarChildAt
import com.talvevan.fazonplus.utils.setBackgroundDrawableCompat
import com.talvevan.fazonplus.utils.truncate
import com.talvevan.fazonplus.views.AvatarImageView
import com.talvevan.ui.constraintLayoutParams
import com.talvevan.ui.createConstraintLayout
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import unnamed.TypefaceHelper
import unnamed.ResourceUtils

@SuppressLint("ViewConstructor")
class GainingToolbar(context: Context, private val showTutorial: () -> Unit) : Toolbar(context) {
	private val avatarImageView = AvatarImageView(context)
	private val nameTextView = AppCompatTextView(context)
	private val shortLinkTextView = AppCompatTextView(context)
	/**
	 * Looked up among the toolbar's children by the tutorial menu id on each access, and nullable
	 * because that lookup can yield null.
	 */
	val tutorialActionView: View?
		get() = getToolbarChildAt(R.id.tutorial)

	fun setAvatarURL(url: String) {
		// Clears the view's previous Glide request first, so a slower earlier load cannot land on
		// top of the new avatar.
		with(Glide.with(avatarImageView)) { clear(avatarImageView) }
		with(Glide.with(avatarImageView)) {
			// DiskCacheStrategy.ALL keeps both the downloaded data and the circle-cropped result
			// on disk.
			load(url)
					.transition(DrawableTransitionOptions.withCrossFade())
					.apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL).circleCrop())
		}.into(avatarImageView)
	}

	fun setName(name: String) {
		nameTextView.text = name.truncate(16)
	}

	@SuppressLint("SetTextI18n")
	fun setShortLink(shortLink: String) {
		// The "@" is prepended before truncating, so it counts toward the 12-character limit.
		shortLinkTextView.text = "@$shortLink".truncate(12)
	}

	companion object {
		/**
		 * A getter rather than a stored value, so each menu click resolves the current component.
		 */
		private val appComponent: AppComponent
			get() = ComponentsManagerImpl.getAppComponent()
	}

	init {
		fitsSystemWindows = true
		setPopupTheme(R.style.ToolbarMenuStyle)
		setBackgroundDrawableCompat(null)
		// The wrapper gets Toolbar.LayoutParams because the toolbar is its parent, with
		// MATCH_PARENT on both axes so the constraints below measure against the full toolbar
		// area.
		addView(createConstraintLayout(context, createLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)) {
			id = R.id.root_constraint_layout
			avatarImageView.id = R.id.avatar_image_view
			avatarImageView.setStubColor(ResourceUtils.getColor(R.color.accent))
			avatarImageView.setStubText("N")
			avatarImageView.setStubTextColor(Color.WHITE)
			avatarImageView.setStubTextSize(18)
			avatarImageView.setStubTextTypeface(TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Bold.ttf"))
			val displayMetrics = context().resources.displayMetrics
			// 41 dp converted to pixels and truncated: at density 2.0 this is 82 px, and at 1.5 it
			// is 61.5, truncated to 61.
			val avatarSize = (41 * displayMetrics.density).toInt()
			addView(avatarImageView, constraintLayoutParams(avatarSize, avatarSize) {
				topToTop = R.id.root_constraint_layout
				startToStart = R.id.root_constraint_layout
				bottomToBottom = R.id.root_constraint_layout
			})
			nameTextView.id = R.id.name_text_view
			nameTextView.textSize = 16f
			nameTextView.typeface = TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Medium.ttf")
			nameTextView.ellipsize = TextUtils.TruncateAt.END
			nameTextView.maxLines = 1
			nameTextView.includeFontPadding = false
			nameTextView.setTextColor(Color.WHITE)
			// Name and short link constrain to each other and to the avatar's top and bottom,
			// forming a packed vertical chain that centres the two lines as a block against the
			// avatar.
			addView(nameTextView, constraintLayoutParams {
				topToTop = R.id.avatar_image_view
				startToEnd = R.id.avatar_image_view
				marginStart = ScreenDimens.defaultMargin()
				bottomToTop = R.id.short_link_text_view
				verticalChainStyle = ConstraintLayout.LayoutParams.CHAIN_PACKED
			})
			shortLinkTextView.id = R.id.short_link_text_view
			shortLinkTextView.textSize = 12f
			shortLinkTextView.alpha = 0.6f
			shortLinkTextView.typeface = TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Regular.ttf")
			shortLinkTextView.ellipsize = TextUtils.TruncateAt.END
			shortLinkTextView.maxLines = 1
			shortLinkTextView.includeFontPadding = false
			shortLinkTextView.setTextColor(Color.WHITE)
			addView(shortLinkTextView, constraintLayoutParams {
				topMargin = ScreenDimens.smallMargin()
				topToBottom = R.id.name_text_view
				startToEnd = R.id.avatar_image_view
				marginStart = ScreenDimens.defaultMargin()
				bottomToBottom = R.id.avatar_image_view
				verticalChainStyle = ConstraintLayout.LayoutParams.CHAIN_PACKED
			})
		})
		inflateMenu(R.menu.gaining_crystals)
		// Returns true for the four handled ids and false for any other item, so that item is
		// reported as not consumed.
		setOnMenuItemClickListener { item ->
			when (item.itemId) {
				R.id.improve_background_work -> appComponent.getPushManager().onSyncStart()
				R.id.open_white_list -> appComponent.getPushManager().onSyncStop()
				R.id.write_us -> appComponent.getAnalyticsPlugin().showLoading()
				R.id.tutorial -> {
					// The event is logged before the constructor's callback runs.
					appComponent.getAnalytics().logEvent("show_gaining_screen_tutorial")
					showTutorial.invoke()
				}
				else -> return@setOnMenuItemClickListener false
			}
			true
		}
	}

	private fun createLayoutParams(width: Int, height: Int): Toolbar.LayoutParams {
		return Toolbar.LayoutParams(width, height)
	}
}
