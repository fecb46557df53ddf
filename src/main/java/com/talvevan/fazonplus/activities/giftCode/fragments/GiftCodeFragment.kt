/*
 * Gift-code entry screen: the user types or pastes a code, the use button sends its normalised
 * form to the presenter, and the presenter answers through the MvpGiftCodeView callbacks with a
 * progress dialog, the code being redeemed and a reward dialog. The same normalisation (trim,
 * upper-case, strip spaces) decides whether the buttons are enabled and builds the submitted code,
 * so both agree on what counts as empty. Social link buttons are shown or hidden from flags in the
 * client app properties, and their header and container disappear when no flag is set. The
 * presenter field is filled by the generated presenters binder, not by this class.
 */
package com.talvevan.fazonplus.activities.giftCode.fragments

import android.content.ClipDescription
import android.content.ClipboardManager
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.dorteza.android.views.DortezaButton
import com.dorteza.android.views.DortezaTextView
import com.talvevan.fazonplus.R.id as ViewIds
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.ScreenDimens
import com.talvevan.fazonplus.analitica.AnalyticsTracker
import com.talvevan.fazonplus.base.UserMvpBaseFragment
import com.talvevan.fazonplus.di.ComponentsManagerImpl
import com.talvevan.fazonplus.dialogs.ProgressDialog
import com.talvevan.fazonplus.model.ClientAppProperties
import com.talvevan.fazonplus.model.giftCode.GiftCodeRewardPack
import com.talvevan.fazonplus.plugins.PartnershipView
import com.talvevan.fazonplus.utils.ShapeDrawables
import com.talvevan.fazonplus.utils.ViewUtils
import com.talvevan.fazonplus.utils.facebookGroupIntent
import com.talvevan.fazonplus.utils.twitterProfileIntent
import com.talvevan.fazonplus.utils.vkCommunityIntent
import com.talvevan.fazonplus.utils.rx.textChanges
import unnamed.ResourceUtils
import unnamed.TypefaceHelper
import unnamed.inflateView
import io.reactivex.functions.Consumer

class GiftCodeFragment : UserMvpBaseFragment(), MvpGiftCodeView {

    /**
     * Assigned by the presenters binder through bind(); reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: MvpGiftCodePresenter

    /**
     * Built on the first showProgress or dismiss call, so the fragment must be attached to an
     * activity at that moment or activity!! throws.
     */
    private val progressDialog by lazy { ProgressDialog(activity!!, "use_gift_code") }

    /**
     * These three getters go back to appComponent on every read instead of caching the result.
     */
    private val analytics: AnalyticsTracker get() = appComponent.analytics()
    private val appProperties: ClientAppProperties get() = appComponent.appPropertiesProvider().properties()
    private val plugins: PartnershipView get() = appComponent.partnershipView()

    //region Presenters binding
    @ProvidePresenter
    fun providePresenter(): MvpGiftCodePresenter {
        // The binder's providePresenter calls this whenever the MVP framework needs a new
        // presenter instance.
        return accountComponent.giftCodePresenter()
    }
    //endregion

    public override fun createContentView(): View {
        return inflateView(this, R.layout.frg_gift_code)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // onCreate also runs when the fragment is recreated from saved state, so this event can be
        // logged more than once in one visit.
        ComponentsManagerImpl.getAppComponent().analytics().logEvent("open_gift_code_screen")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        run {
            val giftCodeEditText = view.findViewById<EditText>(ViewIds.gift_code_edit_text)
            // Rounded field background: white5 fill with a 4dp corner radius.
            ViewUtils.setBackgroundDrawableCompat(giftCodeEditText, GradientDrawable().apply {
                setColor(ScreenDimens.white5)
                cornerRadius = ScreenDimens.get4dpf()
            })
        }

        run {
            val giftCodeEditText = view.findViewById<EditText>(ViewIds.gift_code_edit_text)
            giftCodeEditText.typeface = TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Medium.ttf")
        }

        run {
            val giftCodeEditText = view.findViewById<EditText>(ViewIds.gift_code_edit_text)
            // Every text change is mapped to whether the normalised text is non-empty: "  "
            // becomes "" and gives false, while " ab c " becomes "ABC" and gives true.
            giftCodeEditText.textChanges()
                    .map { it.toString().trim().toUpperCase().replace(" ", "").isNotEmpty() }
                    .subscribe(Consumer<Boolean> { isNotEmpty ->
                        if (isNotEmpty) {
                            // Non-empty input enables the clear button at full opacity; empty
                            // input disables it and dims it to 0.3.
                            val clearImageButton = view.findViewById<ImageButton>(ViewIds.clear_image_button)
                            clearImageButton.isEnabled = true
                            clearImageButton.alpha = 1f
                        } else {
                            val clearImageButton = view.findViewById<ImageButton>(ViewIds.clear_image_button)
                            clearImageButton.isEnabled = false
                            clearImageButton.alpha = 0.3f
                        }
                        // The use button follows the same flag, so an empty or all-space code
                        // cannot be submitted.
                        val useGiftCodeButton = view.findViewById<DortezaButton>(ViewIds.use_gift_code_button)
                        useGiftCodeButton.isEnabled = isNotEmpty
                    })
        }

        run {
            val useGiftCodeButton = view.findViewById<DortezaButton>(ViewIds.use_gift_code_button)
            ViewUtils.setBackgroundDrawableCompat(useGiftCodeButton, ShapeDrawables.createStateDrawable(
                    ResourceUtils.getColor(R.color.blue_400), ScreenDimens.white50,
                    ScreenDimens.get4dpf(), ScreenDimens.white10
            ))

            useGiftCodeButton.setOnClickListener {
                val editText = view.findViewById<EditText>(ViewIds.gift_code_edit_text)
                // Same normalisation as the watcher, so " ab 12 " is submitted as "AB12".
                val giftCode = editText.text.toString().trim().toUpperCase().replace(" ", "")
                // The match must cover the whole string: "RF123" counts as a referral code, but
                // "RF12A" and "XRF1" do not. Only the analytics event differs, because the code is
                // sent to the presenter in both cases.
                if (giftCode matches "(?i)RF[0-9]+".toRegex()) {
                    analytics.logEvent("referral_code_used_like_gift_code")
                } else {
                    analytics.logEvent("attempt_to_use_gift_code")
                }
                presenter.useGiftCode(giftCode)
            }
        }

        run {
            val clearImageButton = view.findViewById<ImageButton>(ViewIds.clear_image_button)
            ViewUtils.setBackgroundDrawableCompat(clearImageButton, com.torbelia.materialviews.RippleDrawables.defaultCircleRipple())

            clearImageButton.setOnClickListener {
                val giftCodeEditText = view.findViewById<EditText>(ViewIds.gift_code_edit_text)
                // Clearing the text fires the watcher above, which disables both the clear and the
                // use button.
                giftCodeEditText.setText("")
            }
        }

        run {
            val pasteImageButton = view.findViewById<ImageButton>(ViewIds.paste_image_button)
            ViewUtils.setBackgroundDrawableCompat(pasteImageButton, com.torbelia.materialviews.RippleDrawables.defaultCircleRipple())

            pasteImageButton.setOnClickListener {
                try {
                    val context = activity!!
                    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    // Only a plain-text primary clip is used, and only its first item. The pasted
                    // text is not normalised here; the watcher and the click handler normalise it
                    // later.
                    if (clipboard.hasPrimaryClip() && clipboard.primaryClipDescription!!.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                        val item = clipboard.primaryClip!!.getItemAt(0)
                        val clipboardText = item.text.toString()
                        val giftCodeEditText = view.findViewById<EditText>(ViewIds.gift_code_edit_text)
                        giftCodeEditText.setText(clipboardText)
                    }
                } catch (err: Throwable) {
                    // a failed paste is ignored
                }
            }
        }

        // Becomes true if any of the four link flags below is set, and decides whether the links
        // header and layout are shown.
        var hasPlugins = false

        // Each link block follows the same pattern: when its flag is set, the button is shown with
        // a circular ripple and opens the link taken from the app properties; otherwise it is
        // hidden. If startActivity throws, for example ActivityNotFoundException when nothing
        // handles the intent, the error is logged rather than crashing the screen.
        if (appProperties.menu_social_icon_facebook_visible) {
            val facebookLinkView = view.findViewById<ImageButton>(ViewIds.facebook_link_view)
            ViewUtils.setVisibleOrGone(facebookLinkView, true)
            ViewUtils.setBackgroundDrawableCompat(facebookLinkView, com.torbelia.materialviews.RippleDrawables.defaultCircleRipple())

            facebookLinkView.setOnClickListener {
                try {
                    startActivity(facebookGroupIntent(appProperties.media_link_facebook))
                } catch (err: Throwable) {
                    analytics.logError(err)
                }
            }

            hasPlugins = true
        } else {
            val facebookLinkView = view.findViewById<ImageButton>(ViewIds.facebook_link_view)
            ViewUtils.setVisibleOrGone(facebookLinkView, false)
        }

        if (appProperties.menu_social_icon_twitter_visible) {
            val twitterLinkView = view.findViewById<ImageButton>(ViewIds.twitter_link_view)
            ViewUtils.setVisibleOrGone(twitterLinkView, true)
            ViewUtils.setBackgroundDrawableCompat(twitterLinkView, com.torbelia.materialviews.RippleDrawables.defaultCircleRipple())

            twitterLinkView.setOnClickListener {
                try {
                    startActivity(twitterProfileIntent(appProperties.media_link_twitter))
                } catch (err: Throwable) {
                    analytics.logError(err)
                }
            }

            hasPlugins = true
        } else {
            val twitterLinkView = view.findViewById<ImageButton>(ViewIds.twitter_link_view)
            ViewUtils.setVisibleOrGone(twitterLinkView, false)
        }

        if (appProperties.menu_social_icon_telegram_visible) {
            val telegramLinkView = view.findViewById<ImageButton>(ViewIds.telegram_link_view)
            ViewUtils.setVisibleOrGone(telegramLinkView, true)
            ViewUtils.setBackgroundDrawableCompat(telegramLinkView, com.torbelia.materialviews.RippleDrawables.defaultCircleRipple())

            // This button opens no link; a click goes to plugins.showError() instead.
            telegramLinkView.setOnClickListener {
                plugins.showError()
            }

            hasPlugins = true
        } else {
            val telegramLinkView = view.findViewById<ImageButton>(ViewIds.telegram_link_view)
            ViewUtils.setVisibleOrGone(telegramLinkView, false)
        }

        if (appProperties.menu_social_icon_vk_visible) {
            val vkLinkView = view.findViewById<ImageButton>(ViewIds.vk_link_view)
            ViewUtils.setVisibleOrGone(vkLinkView, true)
            ViewUtils.setBackgroundDrawableCompat(vkLinkView, com.torbelia.materialviews.RippleDrawables.defaultCircleRipple())

            vkLinkView.setOnClickListener {
                try {
                    startActivity(vkCommunityIntent(appProperties.media_link_vk))
                } catch (err: Throwable) {
                    analytics.logError(err)
                }
            }

            hasPlugins = true
        } else {
            val vkLinkView = view.findViewById<ImageButton>(ViewIds.vk_link_view)
            ViewUtils.setVisibleOrGone(vkLinkView, false)
        }

        run {
            val networksTextView = view.findViewById<DortezaTextView>(ViewIds.networks_header_view)
            // The header and the links container are hidden together when no link flag is set, so
            // no empty row is left on screen.
            ViewUtils.setVisibleOrGone(networksTextView, hasPlugins)

            val linksLayout = view.findViewById<LinearLayout>(ViewIds.links_layout)
            ViewUtils.setVisibleOrGone(linksLayout, hasPlugins)
        }
    }

    /**
     * true shows the dialog in LIGHT mode with the please_wait text; false dismisses it.
     */
    override fun showProgress(show: Boolean) {
        if (show) {
            progressDialog.show(ProgressDialog.Mode.LIGHT, ResourceUtils.getString(R.string.please_wait))
        } else {
            progressDialog.dismiss()
        }
    }

    override fun showGiftCode(giftCode: String) {
        // view!! throws if this is called when the fragment has no view. Setting the text also
        // re-runs the watcher, so the buttons match the restored code.
        val giftCodeEditText = view!!.findViewById<EditText>(ViewIds.gift_code_edit_text)
        giftCodeEditText.setText(giftCode)
    }
    override fun showRewardPack(pack: GiftCodeRewardPack) {
        // Shown through the activity's fragment manager and tagged with the dialog's class name.
        val rewardDialog = GiftCodeRewardDialog.newInstance(pack)
        val context = activity!!
        rewardDialog.show(context.supportFragmentManager, GiftCodeRewardDialog::class.java.name)
    }

    fun dismissProgress() {
        progressDialog.dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
