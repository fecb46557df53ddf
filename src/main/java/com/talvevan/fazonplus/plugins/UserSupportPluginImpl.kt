/*
 * Turns each PartnershipView callback into a support action: most of them show a bottom-sheet list
 * of contact options, while showPartnership, hideLoading and refresh start one action directly.
 * The list is a SupportChoiceDialog whose items travel in the fragment's arguments Bundle. A tap
 * is mapped from the item's numeric id to a method of the private SupportActions object.
 * SupportActions finds an AppCompatActivity through the app settings or the activity router, then
 * starts an email chooser, a Telegram link or an in-app web page, reading Telegram domains and the
 * FAQ address from the properties cache and logging analytics events for those paths.
 * Collaborators are fetched from ComponentsManagerImpl on each access rather than stored.
 */
package com.talvevan.fazonplus.plugins

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.text.Html
import android.text.TextUtils
import android.widget.Toast
import com.torbelia.rmlogger.FileLogger
import com.torbelia.rmlogger.RMLogManager
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.android.ActivityRouter
import com.talvevan.fazonplus.base.UserFragmentsActivity
import com.talvevan.fazonplus.di.ComponentsManagerImpl
import com.talvevan.fazonplus.dialogs.dialogs.ItemsBottomSheetDialogFragment
import com.talvevan.fazonplus.dialogs.dialogs.ItemsBottomSheetDialogFragment.Item
import com.talvevan.fazonplus.fragments.webView.WebViewFragment
import com.talvevan.fazonplus.model.ClientAppProperties
import com.talvevan.fazonplus.plugins.UserSupportPluginImpl.SupportChoiceDialog.Companion.ITEM_OPEN_EMAIL
import com.talvevan.fazonplus.plugins.UserSupportPluginImpl.SupportChoiceDialog.Companion.ITEM_OPEN_FAQ
import com.talvevan.fazonplus.plugins.UserSupportPluginImpl.SupportChoiceDialog.Companion.ITEM_OPEN_TG_CHANNEL_AR
import com.talvevan.fazonplus.plugins.UserSupportPluginImpl.SupportChoiceDialog.Companion.ITEM_OPEN_TG_CHANNEL_EN
import com.talvevan.fazonplus.plugins.UserSupportPluginImpl.SupportChoiceDialog.Companion.ITEM_OPEN_TG_CHANNEL_ES
import com.talvevan.fazonplus.plugins.UserSupportPluginImpl.SupportChoiceDialog.Companion.ITEM_OPEN_TG_CHANNEL_RU
import com.talvevan.fazonplus.plugins.UserSupportPluginImpl.SupportChoiceDialog.Companion.ITEM_OPEN_TG_CHAT_AR
import com.talvevan.fazonplus.plugins.UserSupportPluginImpl.SupportChoiceDialog.Companion.ITEM_OPEN_TG_CHAT_EN
import com.talvevan.fazonplus.plugins.UserSupportPluginImpl.SupportChoiceDialog.Companion.ITEM_OPEN_TG_CHAT_ES
import com.talvevan.fazonplus.plugins.UserSupportPluginImpl.SupportChoiceDialog.Companion.ITEM_OPEN_TG_CHAT_RU
import unnamed.ResourceUtils
import java.util.ArrayList
import java.util.Locale
import java.util.TimeZone

/**
 * Keeps only the injected router, used as the fallback source of an activity when the settings
 * component has no current one.
 */
class UserSupportPluginImpl(
    private val activityRouter: ActivityRouter
) : PartnershipView {

    companion object

    /**
     * A getter, not a stored value, so each access asks ComponentsManagerImpl for the current app
     * component's settings.
     */
    private val userComponent get() = ComponentsManagerImpl.getAppComponent().appSettings

    /**
     * Offers email plus the four Telegram chats; the arguments are stored in the dialog's item
     * list in this order, which is unrelated to their ids.
     */
    override fun showLoading() = showChoiceDialog(
            ITEM_OPEN_EMAIL,
            ITEM_OPEN_TG_CHAT_EN,
            ITEM_OPEN_TG_CHAT_RU,
            ITEM_OPEN_TG_CHAT_AR,
            ITEM_OPEN_TG_CHAT_ES
    )

    /**
     * Passes exactly two items, the minimum SupportChoiceDialog.create accepts; removing one would
     * make create throw.
     */
    override fun showContent() = showChoiceDialog(
            ITEM_OPEN_FAQ,
            ITEM_OPEN_EMAIL
    )

    override fun showEmptyState() = showChoiceDialog(
            ITEM_OPEN_TG_CHAT_EN,
            ITEM_OPEN_TG_CHAT_RU,
            ITEM_OPEN_TG_CHAT_AR,
            ITEM_OPEN_TG_CHAT_ES
    )

    /**
     * Lists all eight Telegram options, the four chats followed by the four channels.
     */
    override fun showError() = showChoiceDialog(
            ITEM_OPEN_TG_CHAT_EN,
            ITEM_OPEN_TG_CHAT_RU,
            ITEM_OPEN_TG_CHAT_AR,
            ITEM_OPEN_TG_CHAT_ES,
            ITEM_OPEN_TG_CHANNEL_EN,
            ITEM_OPEN_TG_CHANNEL_RU,
            ITEM_OPEN_TG_CHANNEL_AR,
            ITEM_OPEN_TG_CHANNEL_ES
    )

    /**
     * The info fields end up, HTML-escaped, in the body of a partnership email.
     */
    override fun showPartnership(info: PartnershipView.PartnershipInfo) {
        SupportActions.sendPartnershipEmail(info)
    }

    /**
     * Skips the dialog and opens the email chooser straight away.
     */
    override fun hideLoading() = SupportActions.openEmail()
    override fun hideError() = showChoiceDialog(
            ITEM_OPEN_TG_CHANNEL_EN,
            ITEM_OPEN_TG_CHANNEL_RU,
            ITEM_OPEN_TG_CHANNEL_AR,
            ITEM_OPEN_TG_CHANNEL_ES
    )

    /**
     * Skips the dialog and goes straight to the FAQ page, which opens only if the cached
     * properties hold a non-blank address.
     */
    override fun refresh() = SupportActions.openFaq()

    /**
     * Bottom sheet whose rows come from its arguments rather than from fields, so the list is
     * still there when the framework recreates the fragment.
     */
    class SupportChoiceDialog : ItemsBottomSheetDialogFragment() {

        companion object {

            /**
             * Throws IllegalStateException for fewer than two items, then copies the vararg array
             * into an ArrayList so it can be stored with putSerializable under the "items" key
             * that getItems reads back.
             */
            fun create(vararg items: Item): SupportChoiceDialog {
                if (items.count() < 2) throw IllegalStateException("items count(${items.count()} < 2!")
                val array = ArrayList<Item>()
                array.addAll(items)
                val d = SupportChoiceDialog()
                d.arguments = Bundle().apply {
                    putSerializable("items", array)
                }
                return d
            }

            /**
             * Each item is built on first access and then reused; its first number is the id that
             * onItemSelected dispatches on, so ids must stay unique and match the branches there.
             */
            val ITEM_OPEN_TG_CHANNEL_RU by lazy {
                Item(6, "Telegram канал (Русский)")
            }

            val ITEM_OPEN_TG_CHANNEL_EN by lazy {
                Item(7, "Telegram channel (English)")
            }

            val ITEM_OPEN_EMAIL by lazy {
                Item(0, "Email")
            }

            val ITEM_OPEN_TG_CHAT_RU by lazy {
                Item(2, "Telegram чат (Русский)")
            }

            val ITEM_OPEN_TG_CHAT_EN by lazy {
                Item(1, "Telegram chat (English)")
            }

            val ITEM_OPEN_TG_CHAT_AR by lazy {
                Item(3, "مجموعة Telegram (اللغة العربية)")
            }

            val ITEM_OPEN_TG_CHANNEL_AR by lazy {
                Item(8, "قناة Telegram (عربي)")
            }

            val ITEM_OPEN_TG_CHAT_ES by lazy {
                Item(4, "Telegram chat (España)")
            }

            val ITEM_OPEN_TG_CHANNEL_ES by lazy {
                Item(9, "Canal de Telegram (España)")
            }

            /**
             * The label is read from resources on first access and kept afterwards, so it stays in
             * the language active at that moment.
             */
            val ITEM_OPEN_FAQ by lazy {
                Item(5, ResourceUtils.getString(R.string.support_open_faq))
            }
        }

        // Force-unwraps arguments, so an instance not built through create fails here with a
        // NullPointerException.
        override fun getItems() = arguments!!.getSerializable("items") as List<Item>

        // Ids without a branch do nothing; for example a tap on ITEM_OPEN_TG_CHAT_AR, id 3, calls
        // openTelegramChatAr.
        override fun onItemSelected(id: Long) {
            when (id) {
                0L -> SupportActions.openEmail()
                2L -> SupportActions.openTelegramChatRu()
                1L -> SupportActions.openTelegramChatEn()
                3L -> SupportActions.openTelegramChatAr()
                4L -> SupportActions.openTelegramChatEs()
                5L -> SupportActions.openFaq()
                6L -> SupportActions.openTelegramChannelRu()
                7L -> SupportActions.openTelegramChannelEn()
                8L -> SupportActions.openTelegramChannelAr()
                9L -> SupportActions.openTelegramChannelEs()
            }
        }
    }

    /**
     * Spreads the items back into create's vararg and shows the sheet with the activity's
     * supportFragmentManager; if no AppCompatActivity is found, no dialog appears.
     */
    private fun showChoiceDialog(vararg items: Item) {
        runOnActivity { activity ->
            val dialog = SupportChoiceDialog.create(*items)
            dialog.showSafely(activity.supportFragmentManager, "choice_support_way_dialog")
        }
    }

    // Falls back to the router's activity when no current activity is known
    private fun runOnActivity(block: (AppCompatActivity) -> Unit) {
        val activity = userComponent.activity.currentActivity ?: activityRouter.activity
        if (activity is AppCompatActivity) block(activity)
    }

    /**
     * Stateless helpers; every action runs only once an activity or the properties cache hands it
     * what it needs.
     */
    private object SupportActions {

        fun openEmail() {
            withActivity { activity ->
                val s = session
                // The subject always holds the app name and a fixed build tag; when secure storage
                // returns a session, its account namespace is added after "id:".
                val subject = if (s == null) {
                    "${resourceProvider.getString(R.string.app_name)} (v1.3.3-151)"
                } else {
                    "${resourceProvider.getString(R.string.app_name)} (id:${s.accountInfo.namespace}, v1.3.3-151)"
                }
                // ACTION_SENDTO with a mailto URI restricts handlers to email apps, and the
                // chooser lets the user pick one; any throwable from starting it becomes a short
                // toast.
                val intent = Intent(Intent.ACTION_SENDTO)
                intent.data = Uri.parse("mailto:help@mail.example")
                intent.putExtra(Intent.EXTRA_SUBJECT, subject)
                intent.putExtra(Intent.EXTRA_TEXT, resourceProvider.getString(R.string.support_email_body))
                try {
                    activity.startActivity(Intent.createChooser(intent, resourceProvider.getString(R.string.support_email_dialog_title)))
                } catch (e: Throwable) {
                    Toast.makeText(activity, R.string.msg_you_should_have_email_client, Toast.LENGTH_SHORT).show()
                }
            }
        }

        fun sendPartnershipEmail(info: PartnershipView.PartnershipInfo) {
            withActivity { activity ->
                val s = session
                val subject = if (s == null) {
                    "${resourceProvider.getString(R.string.app_name)} & Partner (v1.3.3-151)"
                } else {
                    "${resourceProvider.getString(R.string.app_name)} & Partner (id:${s.accountInfo.namespace}, v1.3.3-151)"
                }
                // Appends the device locale's language and country and the default time zone's
                // display name, then the three user fields passed through toHtmlText;
                // Html.fromHtml below turns the br tags into line breaks in the extra text.
                val body = activity.getString(R.string.partnership_email_body_header)
                        .plus("<br/>Language: ${Locale.getDefault().language}" +
                              "<br/>Time zone: ${TimeZone.getDefault().displayName}" +
                              "<br/>Country: ${Locale.getDefault().country}" +
                              "<br/>Social network: ${toHtmlText(info.socialNetworkName)}" +
                              "<br/>Account link/nickname: ${toHtmlText(info.socialNetworkLink)}" +
                              "<br/>Comment: ${toHtmlText(info.comment)}")
                val intent = Intent(Intent.ACTION_SENDTO)
                intent.type = "text/html"
                intent.data = Uri.parse("mailto:partnership@mail.example")
                intent.putExtra(Intent.EXTRA_SUBJECT, subject)
                intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(body))
                try {
                    activity.startActivity(Intent.createChooser(intent, resourceProvider.getString(R.string.support_email_dialog_title)))
                } catch (e: Throwable) {
                    Toast.makeText(activity, R.string.msg_you_should_have_email_client, Toast.LENGTH_SHORT).show()
                }
            }
        }

        /**
         * Escapes HTML special characters first, then turns newlines into br tags, so "a<b"
         * followed by a newline and "c" becomes "a&lt;b<br/>c".
         */
        private fun toHtmlText(text: String?): String =
                TextUtils.htmlEncode(text.toString()).replace("\n", "<br/>")

        /**
         * Uses the cached properties as they are right now; if the cache gives null or the field
         * is null, the built-in domain "support_chat_en" is used. The event is logged before the
         * open attempt, so it is recorded even when opening fails.
         */
        fun openTelegramChatEn() = withClientProperties { properties ->
            analytics.logEvent("open_telegram_chat_en")
            openTelegramDomain(properties?.telegram_chat_en ?: "support_chat_en")
        }

        fun openTelegramChatRu() = withClientProperties { properties ->
            analytics.logEvent("open_telegram_chat_ru")
            openTelegramDomain(properties?.telegram_chat_ru ?: "support_chat_ru")
        }

        fun openTelegramChatAr() = withClientProperties { properties ->
            analytics.logEvent("open_telegram_chat_ar")
            openTelegramDomain(properties?.telegram_chat_ar ?: "support_chat_ar")
        }

        fun openTelegramChatEs() = withClientProperties { properties ->
            analytics.logEvent("open_telegram_chat_es")
            openTelegramDomain(properties?.telegram_chat_es ?: "support_chat_es")
        }

        /**
         * Channel actions follow the same pattern as the chat actions, each with its own property
         * field, fallback domain and event name.
         */
        fun openTelegramChannelRu() = withClientProperties { properties ->
            analytics.logEvent("open_telegram_channel_ru")
            openTelegramDomain(properties?.telegram_channel_ru ?: "support_channel_ru")
        }

        fun openTelegramChannelEn() = withClientProperties { properties ->
            analytics.logEvent("open_telegram_channel_en")
            openTelegramDomain(properties?.telegram_channel_en ?: "support_channel_en")
        }

        fun openTelegramChannelAr() = withClientProperties { properties ->
            analytics.logEvent("open_telegram_channel_ar")
            openTelegramDomain(properties?.telegram_channel_ar ?: "support_channel_ar")
        }

        fun openTelegramChannelEs() = withClientProperties { properties ->
            analytics.logEvent("open_telegram_channel_es")
            openTelegramDomain(properties?.telegram_channel_es ?: "support_channel_es")
        }


        /**
         * Unlike the Telegram actions, this needs an activity before anything happens and reads
         * the properties through onLoaded; a blank faq_url opens nothing and logs no event.
         */
        fun openFaq() = withActivity { activity ->
            propertiesRepository.propertiesCache.onLoaded { properties ->
                val faq = properties.faq_url
                if (faq.isNotBlank()) {
                    analytics.logEvent("open_faq")
                    // Opens the address in a WebViewFragment hosted by UserFragmentsActivity,
                    // titled with the faq string resource.
                    activity.startActivity(UserFragmentsActivity.createIntent(
                            Intent(activity, UserFragmentsActivity::class.java),
                            WebViewFragment::class.java,
                            WebViewFragment.putPageParams(
                                    pageParams = WebViewFragment.Companion.PageParams(faq, activity.getString(R.string.faq), 0)
                            ))
                    )
                }
            }
        }

        /**
         * Tries the tg resolve deep link first, which a Telegram client handles; if starting it
         * throws, the same domain is opened as an https t.me page, and only if that also throws is
         * a toast shown.
         */
        private fun openTelegramDomain(domain: String) {
            // Goes straight to runOnAppCompatActivity instead of withActivity, so there is no
            // fallback to the router's activity on this path.
            userComponent.activity.runOnAppCompatActivity { activity ->
                if (domain.isNotBlank()) {
                    val openTelegramIntent = Intent(Intent.ACTION_VIEW, Uri.parse("tg://resolve?domain=$domain"))
                    try {
                        activity.startActivity(openTelegramIntent)
                    } catch (e: Throwable) {
                        val telegramUrl = "https://t.me/$domain"
                        try {
                            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(telegramUrl))
                            activity.startActivity(browserIntent)
                        } catch (e: Throwable) {
                            Toast.makeText(activity, R.string.msg_something_went_wrong, Toast.LENGTH_SHORT).show()
                        }
                    }
                } else {
                    // A blank domain opens nothing; it is written to the file log only when
                    // RMLogManager has been started.
                    if (RMLogManager.isStarted()) FileLogger.error("UserSupportPluginImpl", "telegram_channel is [$domain]")
                }
            }
        }

        /**
         * Prefers the settings' activity when isAvailable reports one; otherwise uses the router's
         * activity if it is an AppCompatActivity, and otherwise drops the action without any
         * message.
         */
        private fun withActivity(block: (AppCompatActivity) -> Unit) {
            if (userComponent.activity.isAvailable()) {
                userComponent.activity.runOnAppCompatActivity(block)
            } else {
                val activity = activityRouter.activity
                if (activity is AppCompatActivity) block(activity)
            }
        }

        /**
         * Calls block once, at once, with whatever getValue returns; no load is awaited, so
         * callers must handle null.
         */
        private fun withClientProperties(block: (ClientAppProperties?) -> Unit) {
            block(propertiesRepository.propertiesCache.getValue())
        }

        /**
         * Each getter re-reads ComponentsManagerImpl on every access; activityRouter here comes
         * from the app component, not from the outer class's constructor.
         */
        private val propertiesRepository get() = ComponentsManagerImpl.getAppComponent().networkRepository
        private val resourceProvider get() = ComponentsManagerImpl.getAppComponent().androidSupport
        private val analytics get() = appComponent.analytics
        private val activityRouter get() = appComponent.activityRouter
        private val appComponent get() = ComponentsManagerImpl.getAppComponent()
        private val session get() = ComponentsManagerImpl.getSecureStorage()
        private val userComponent get() = ComponentsManagerImpl.getAppComponent().appSettings
    }
}
