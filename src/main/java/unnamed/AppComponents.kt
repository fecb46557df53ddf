package unnamed

import com.dorteza.android.AppContext

/**
 * Names of the app's package and of the activities the gaining service's notifications open.
 */
object AppComponents {
    fun packageName(): String = AppContext.getContext().packageName

    /** The activity the launcher starts, as the manifest declares it */
    fun launcherActivityName(): String = AppContext.getContext().let { context ->
        context.packageManager.getLaunchIntentForPackage(context.packageName)?.component?.className
                ?: "com.talvevan.fazonplus.activities.splash.SplashActivity"
    }

    fun mainActivityName(): String = "com.talvevan.fazonplus.activities.main.MainActivity"
}
