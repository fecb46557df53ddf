package unnamed

import android.content.Context

/**
 * The signature check each screen repeats after the one made at start.
 */
object SignatureVerifier {

    fun verify(context: Context): Boolean {
        return SignatureChecker.isSignatureValid(context)
    }
}
