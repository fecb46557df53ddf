package unnamed

import android.os.Bundle
import com.talvevan.fazonplus.navigation.AppNavigator

/**
 * Opens an account's profile by its short link, through the navigator's "open_instagram_account"
 * screen (the app of the network, else the browser).
 */
class LinkOpener(private val navigator: AppNavigator) {

    fun open(shortLink: String) {
        navigator.navigateTo("open_instagram_account", Bundle().apply { putString("short_link", shortLink) })
    }
}
