package unnamed

import android.app.ActivityManager
import android.content.Context
import android.os.Process

/**
 * Tells whether the app runs as a clone: under a package name that is not one of its own, or in
 * a process that is neither one of its own nor the service process.
 */
class CloneChecker(
    private val packageNames: Set<String>,
    private val processNames: Set<String>,
    private val serviceProcessName: String,
    private val context: Context
) {

    fun isCloned(): Boolean {
        if (context.packageName !in packageNames) {
            return true
        }
        // A process the system does not list can't be told apart, so only the package decides.
        val processName = currentProcessName() ?: return false
        return processName !in processNames && processName != serviceProcessName
    }

    private fun currentProcessName(): String? {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
        val pid = Process.myPid()
        return manager?.runningAppProcesses?.firstOrNull { it.pid == pid }?.processName
    }
}
