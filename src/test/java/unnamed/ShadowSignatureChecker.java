package unnamed;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * Test-only: tests under com.* and unnamed.* run behind the integrity checks (listed in their
 * robolectric.properties); set {@link #enforced} before App is created to keep the checks in force.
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
