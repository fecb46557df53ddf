package com.talvevan.fazonplus.activities.products.fragments.base

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.support.v4.view.ViewCompat
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.AppCompatTextView
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewAnimator
import com.dorteza.android.AppContext
import com.torbelia.materialviews.RippleDrawables
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.ScreenDimens
import com.talvevan.fazonplus.base.UserMvpBaseFragment
import com.talvevan.fazonplus.utils.ExtensionUtils
import com.talvevan.fazonplus.utils.ViewUtils
import me.zhanghai.android.materialprogressbar.MaterialProgressBar
import unnamed.inflate

/**
 * Abstract fragment whose content is a ViewAnimator holding three children: the subclass's goods
 * view, a message stub (title, body, outlined action button) and a progress view with a
 * please-wait label. The show methods pick which child is displayed, and the stub setters fill the
 * message child's texts.
 */
abstract class BaseProductsFragment : UserMvpBaseFragment(), BaseMvpGoodsView
{
    // All lateinit views below are assigned only inside createAnimatorView, so calling any show or
    // stub method before createContentView runs throws UninitializedPropertyAccessException.
    private lateinit var contentView: View
    private lateinit var viewAnimator: ViewAnimator

    private lateinit var messageContentView: View
    private lateinit var messageTitleTextView: TextView
    private lateinit var messageBodyTextView: TextView
    private lateinit var messageActionButton: Button
    private lateinit var initView: View

    // Called exactly once per createAnimatorView call; the returned view becomes the animator's
    // first child.
    abstract protected fun createGoodsView(): View

    override fun createContentView(): View
    {
        return this.createAnimatorView()
    }

    // Rebuilds every child view and overwrites the fields on each call. It needs an attached
    // fragment, because the `activity!!` calls throw NullPointerException when the activity is
    // null.
    fun createAnimatorView(): ViewAnimator
    {
        viewAnimator = ViewAnimator(activity).apply {
            layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT).apply {
                gravity = Gravity.CENTER
            }

            //Create the content view

            contentView = createGoodsView()

            //Create the message view

            messageContentView = LinearLayout(activity!!).apply {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER

                //Create and add the title text view

                messageTitleTextView = AppCompatTextView(activity).apply {
                    includeFontPadding = false
                    textSize = 18f
                    setTextColor(Color.WHITE)
                    ViewUtils.setFontByName(this, "RobotoTTF/Roboto-Bold.ttf")

                    // 300dp wide
                    layoutParams = LinearLayout.LayoutParams((AppContext.getContext().resources.displayMetrics.density * 300).toInt(), WRAP_CONTENT)

                    gravity = Gravity.CENTER
                    // Bottom padding of 24dp separates the title from the body text.
                    setPadding(0, 0, 0, ScreenDimens.get24dp())
                }
                this.addView(messageTitleTextView)

                //Create and add the body text view

                messageBodyTextView = AppCompatTextView(activity).apply {
                    includeFontPadding = false
                    textSize = 12f
                    setTextColor(ScreenDimens.white50)
                    ViewUtils.setFontByName(this, "RobotoTTF/Roboto-Regular.ttf")

                    // 300dp wide
                    layoutParams = LinearLayout.LayoutParams((300 * AppContext.getContext().resources.displayMetrics.density).toInt(), WRAP_CONTENT)

                    gravity = Gravity.CENTER
                    setPadding(0, 0, 0, ScreenDimens.get24dp())
                }

                this.addView(messageBodyTextView)

                //Create and add the action button

                val rippleDrawable = RippleDrawables.colorRoundedRipple(ScreenDimens.white50, ScreenDimens.get36dpf())

                // The border has the same corner radius as the ripple, so the stroke follows the
                // ripple's rounded outline.
                val borderDrawable = GradientDrawable().apply {
                    cornerRadius = ScreenDimens.get36dpf()
                    setStroke(ScreenDimens.get1dp(), ScreenDimens.white50)
                }

                // LayerDrawable draws its layers in array order, so the 1dp border is painted over
                // the ripple layer.
                val buttonDrawable = LayerDrawable(arrayOf<Drawable>(rippleDrawable, borderDrawable))

                messageActionButton = AppCompatButton(activity).apply {
                    textSize = 14f
                    setAllCaps(true)
                    setTextColor(ScreenDimens.white50)
                    ViewUtils.setFontByName(this, "RobotoTTF/Roboto-Bold.ttf")

                    setPadding(ScreenDimens.get16dp(), 0, ScreenDimens.get16dp(), 0)

                    gravity = Gravity.CENTER

                    // The height is fixed at 36dp, which matches the drawables' 36dp corner
                    // radius, and the width wraps the text plus 16dp of padding on each side.
                    layoutParams = LinearLayout.LayoutParams(WRAP_CONTENT, ScreenDimens.get36dp()).apply {
                        bottomMargin = ScreenDimens.get56dp()
                    }

                    // updateNavigation() is called again on every click, and connect() is invoked
                    // on whichever presenter it returns at that moment.
                    setOnClickListener {
                        updateNavigation().connect()
                    }

                    //Set background
                    ViewCompat.setBackground(this, buttonDrawable)
                }

                this.addView(messageActionButton)
            }

            //Create the action loading view

            initView = LinearLayout(activity!!).apply {
                orientation = LinearLayout.VERTICAL
                layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT).apply {
                    gravity = Gravity.CENTER
                }
                gravity = Gravity.CENTER

                // The cast throws ClassCastException if the root of the inflated layout is not a
                // MaterialProgressBar.
                val progressBar = inflate(this@BaseProductsFragment, R.layout.view_progress_white_24dp) as MaterialProgressBar
                progressBar.alpha = 1f
                this.addView(progressBar)

                this.addView(AppCompatTextView(activity!!).apply {
                    setTextColor(ScreenDimens.white40)
                    setPadding(0, ScreenDimens.get16dp(), 0, 0)
                    setText(R.string.please_wait)
                    this.textSize = 14f
                    gravity = Gravity.CENTER
                    ViewUtils.setFontByName(this, "RobotoTTF/Roboto-Regular.ttf")

                    layoutParams = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                        gravity = Gravity.CENTER
                        // The 56dp bottom margin matches the action button's margin, so both
                        // stacks sit at the same height above center.
                        bottomMargin = ScreenDimens.get56dp()
                    }
                })
            }

            // The order of these addView calls fixes the child indices: goods view 0, message view
            // 1, loading view 2.
            addView(contentView)
            addView(messageContentView)
            addView(initView)
        }

        return viewAnimator
    }

    override fun showLoading()
    {
        ExtensionUtils.setDisplayedChildView(viewAnimator, messageContentView)
    }

    override fun showContent()
    {
        // setDisplayedChildView is given the view itself rather than an index, so the child order
        // above does not have to be repeated here.
        ExtensionUtils.setDisplayedChildView(viewAnimator, contentView)
    }

    override fun showEmpty()
    {
        ExtensionUtils.setDisplayedChildView(viewAnimator, initView)
    }

    override fun setStubTitle(txt: CharSequence)
    {
        // The stub setters change only the texts, not which child is displayed, so they can be
        // called before or after switching to the message view.
        messageTitleTextView.text = txt
    }

    override fun setStubDescription(txt: CharSequence)
    {
        messageBodyTextView.text = txt
    }

    override fun setStubActionButtonText(txt: CharSequence)
    {
        messageActionButton.text = txt
    }

    override fun setStubActionButtonVisibility(enabled: Boolean)
    {
        // GONE removes the button from layout, so the vertically centered title and body shift to
        // fill its space; INVISIBLE would keep the space.
        messageActionButton.visibility = (if (enabled) View.VISIBLE else View.GONE)
    }

    // Supplies the presenter whose connect() the stub's action button triggers.
    abstract fun updateNavigation(): BaseMvpGoodsPresenter<*>

    override fun onDestroyView()
    {
        super.onDestroyView()
    }
}
