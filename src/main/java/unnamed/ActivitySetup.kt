package unnamed

import android.app.Activity
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.utils.setNavigationBarColorRes
import com.talvevan.fazonplus.utils.setStatusBarColorRes

/**
 * Window setup of the developer screens: dark status and navigation bars, set before the content.
 */
object ActivitySetup {

    @JvmStatic
    fun setup(activity: Activity) {
        activity.window.setStatusBarColorRes(R.color.drk_status_bar)
        activity.window.setNavigationBarColorRes(R.color.drk_navigation_bar)
    }
}
