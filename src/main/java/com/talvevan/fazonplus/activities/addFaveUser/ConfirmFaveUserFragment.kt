/*
 * Shows the profile of the user that AddFaveUserModel has loaded and lets the user confirm it or
 * go back. onCreate fetches the model from the host activity only when an AccountComponent is
 * registered; without one, no view is inflated and nothing else runs. onViewCreated styles the
 * views, shows "..." placeholders and wires the toolbar and the next button to the model. Each
 * onStart subscribes to loadedUser to fill in counts, name, link and avatar, and hands that
 * subscription to disposeOnLifecycle for ON_STOP.
 */
package com.talvevan.fazonplus.activities.addFaveUser

import android.annotation.SuppressLint
import android.arch.lifecycle.Lifecycle
import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.di.ComponentsManagerImpl
import com.talvevan.fazonplus.utils.disposeOnLifecycle
import com.talvevan.fazonplus.utils.formatCompact
import com.talvevan.fazonplus.utils.getFragmentColor

import kotlinx.android.synthetic.main.frg_confirm_fave_user.*

import unnamed.AccountComponent
import unnamed.TypefaceHelper
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import unnamed.inflate3
import unnamed.obtainViewModel

class ConfirmFaveUserFragment : Fragment() {

    private lateinit var model: AddFaveUserModel
    /**
     * Guards model, which is lateinit and assigned only when the component exists; reading model
     * while this is false would throw.
     */
    private var ready = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (ComponentsManagerImpl.hasComponent(AccountComponent::class.java)) {
            ready = true
            model = obtainViewModel(activity!!)[AddFaveUserModel::class.java]
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Returning null when not ready means Android never calls onViewCreated, so its unguarded
        // uses of model never run.
        return if (ready) inflate3(R.layout.frg_confirm_fave_user) else null
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        toolbar.setNavigationOnClickListener {
            model.handleBack()
        }
        TypefaceHelper.applyTypeface("RobotoTTF/Roboto-Medium.ttf", toolbar)

        TypefaceHelper.applyTypeface(
            "RobotoTTF/Roboto-Bold.ttf",
            followers_text_view, following_text_view, posts_text_view, name_text_view
        )

        TypefaceHelper.applyTypeface(
            "RobotoTTF/Roboto-Regular.ttf",
            followers_title_text_view, following_title_text_view, posts_title_text_view, short_link_text_view
        )

        // These placeholders stay until a loaded user arrives through the onStart subscription.
        followers_text_view.text = "..."
        following_text_view.text = "..."
        posts_text_view.text = "..."

        avatar_image_view.setStubTextColor(Color.WHITE)
        avatar_image_view.setStubTextSize(24)
        avatar_image_view.setStubTextTypeface(TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Bold.ttf"))
        avatar_image_view.setStubColor(getFragmentColor(R.color.blue_400))

        next_floating_button.setOnClickListener {
            model.confirm()
        }
    }

    override fun onStart() {
        super.onStart()
        // Subscribing here, with disposal tied to ON_STOP, gives a fresh subscription each time
        // the fragment starts again.
        if (ready) {
            // Only a successfully loaded user is shown
            model.loadedUser
                .filter { it is AddFaveUserModel.LoadedUser.OBJECT }
                .map { (it as AddFaveUserModel.LoadedUser.OBJECT).entity }
                .subscribe {
                    followers_text_view.text = it.followersCount.formatCompact()
                    following_text_view.text = it.followingCount.formatCompact()
                    posts_text_view.text = it.postsCount.formatCompact()
                    // The stub shows the first character of the short link in upper case, so
                    // "anna" gives "A", for as long as no avatar image is drawn.
                    avatar_image_view.setStubText(it.shortLink[0].toUpperCase().toString())
                    name_text_view.text = it.name
                    short_link_text_view.text = "@${it.shortLink}"
                    // Clearing first drops any earlier request on this view, so an old avatar is
                    // not left showing while the new one loads.
                    Glide.with(this)
                        .clear(avatar_image_view)
                    // Crossfades the avatar in, uses the ALL disk cache strategy and crops the
                    // image to a circle.
                    Glide.with(this)
                        .load(it.avatarURL)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL).circleCrop())
                        .into(avatar_image_view)
                }
                .disposeOnLifecycle(this, Lifecycle.Event.ON_STOP)
        }
    }

}
