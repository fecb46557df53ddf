package unnamed

import android.content.Context
import com.solbetro.pockytrick.PockyTrick

/**
 * Compares the certificate the app is signed with against the release key, through the native
 * comparison of PockyTrick (1 = the same key).
 */
object SignatureChecker {

    fun isSignatureValid(context: Context): Boolean {
        return PockyTrick.SIGCOMPR(context) == 1
    }
}
