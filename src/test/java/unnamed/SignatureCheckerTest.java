package unnamed;

import static org.junit.Assert.assertFalse;

import android.app.Application;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SignatureCheckerTest {

    @After
    public void restore() {
        ShadowSignatureChecker.enforced = false;
    }

    @Test
    public void screensRefuseAnAppSignedWithoutTheReleaseKey() {
        ShadowSignatureChecker.enforced = true;
        assertFalse(SignatureVerifier.INSTANCE.verify(RuntimeEnvironment.getApplication()));
    }
}
