package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CloneCheckerTest {

    private static CloneChecker checker(Context context) {
        return new CloneChecker(Collections.singleton("com.talvevan.fazonplus"),
                Collections.singleton("com.talvevan.fazonplus"), "com.talvevan.gs", context);
    }

    @Test
    public void appUnderItsOwnPackageIsNotCloned() {
        assertFalse(checker(RuntimeEnvironment.getApplication()).isCloned());
    }

    @Test
    public void appUnderAForeignPackageIsCloned() {
        Context foreign = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public String getPackageName() {
                return "com.example.cloner.fazonplus";
            }
        };
        assertTrue(checker(foreign).isCloned());
    }
}
