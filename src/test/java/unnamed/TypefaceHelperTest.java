package unnamed;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.dorteza.android.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TypefaceHelperTest {

    @Test
    public void theAppsFontsLoadFromItsAssetsOnceAndAMissingOneGivesNull() {
        AppContext.setContext(RuntimeEnvironment.application);
        assertNotNull(TypefaceHelper.INSTANCE.loadTypeface("RobotoTTF/Roboto-Medium.ttf"));
        assertSame(TypefaceHelper.INSTANCE.loadTypeface("RobotoTTF/Roboto-Bold.ttf"),
                TypefaceHelper.INSTANCE.loadTypeface("RobotoTTF/Roboto-Bold.ttf"));
        assertNull(TypefaceHelper.INSTANCE.loadTypeface("RobotoTTF/Missing.ttf"));
    }
}
