package unnamed;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * Test-only: puts every Robolectric test under com.* and unnamed.* behind the integrity checks
 * (robolectric.properties there list this shadow): SignatureChecker, and SignatureVerifier through
 * it, pass; CloneChecker passes on its own for the app's package. A test that needs the checks in
 * force sets {@link #enforced} before App is created (with @LazyApplication(LazyLoad.ON)) and
 * clears it after.
 */
@Implements(SignatureChecker.class)
public class ShadowSignatureChecker {
    public static volatile boolean enforced;

    @RealObject
    private SignatureChecker realChecker;

    @Implementation
    public boolean isSignatureValid(Context context) {
        return !enforced || reflector(CheckerReflector.class, realChecker).isSignatureValid(context);
    }

    @ForType(SignatureChecker.class)
    interface CheckerReflector {
        @Direct
        boolean isSignatureValid(Context context);
    }
}
