package com.talvevan.fazonplus.userMessages;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.drawable.Drawable;
import android.os.Looper;

import com.solbetro.neutrinosdkcore.sdk.client.JsMethodResult;
import com.talvevan.fazonplus.MessageLogger;
import com.talvevan.fazonplus.R;
import com.talvevan.fazonplus.android.ResourceProvider;
import com.talvevan.fazonplus.model.RichUserMessage;
import com.talvevan.fazonplus.throwables.OtherJsMethodResultException;

import io.reactivex.observers.TestObserver;
import java.io.IOException;
import java.lang.reflect.Method;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserMessagesBusTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ResourceProvider resources = new ResourceProvider() {
        @Override public int getColor(int resId) { return app.getColor(resId); }
        @Override public Drawable getDrawable(int resId) { return app.getDrawable(resId); }
        @Override public String getString(int resId) { return app.getString(resId); }
        @Override public String[] getStringArray2(int resId) { return app.getResources().getStringArray(resId); }
    };
    private final MessageLogger logger = new MessageLogger() {
        @Override public void logDebug(String tag, String message) { }
        @Override public void logWarning(String tag, String message) { }
        @Override public void logError(String tag, String message) { }
    };
    private final UserMessagesBus bus = new DefaultUserMessagesBus(resources, logger);
    private final ExtendedUserMessagesBus messages = new RewardingUserMessagesBus(bus, resources);

    @Test
    public void errorReportedWhileTheScreenIsAwayReachesItsNextScreenOnly() {
        messages.reportError("karma_statistics", new IOException("timeout"));
        messages.reportError("top", new IOException("timeout"));
        messages.dismiss("top");

        TestObserver<RichUserMessage> karma = messages.getMessages("karma_statistics").test();
        TestObserver<RichUserMessage> top = messages.getMessages("top").test();
        shadowOf(Looper.getMainLooper()).idle();

        karma.assertValue(RichUserMessage.toast(app.getString(R.string.msg_connection_error),
                RichUserMessage.Toast.Duration.LONG, RichUserMessage.Emotion.NEGATIVE));
        top.assertNoValues();
        assertEquals(Looper.getMainLooper(), Looper.myLooper());
    }

    @Test
    public void serverMessagesAndRewardsReachTheListeningScreen() throws Exception {
        TestObserver<RichUserMessage> screen = messages.getMessages("referral_system").test();

        messages.reportError("referral_system", new OtherJsMethodResultException(result(-104, "Order not found")));
        messages.handle("referral_system", result(0, null));
        messages.showProgress("referral_system", 5, 2);
        messages.reportError("referral_system", new IllegalStateException());
        shadowOf(Looper.getMainLooper()).idle();

        screen.assertValues(
                RichUserMessage.toast("Order not found", RichUserMessage.Toast.Duration.LONG, RichUserMessage.Emotion.NEGATIVE),
                RichUserMessage.toast("You got 5 crystals and 2 karma", RichUserMessage.Toast.Duration.SHORT, RichUserMessage.Emotion.POSITIVE),
                RichUserMessage.toast(app.getString(R.string.msg_something_went_wrong),
                        RichUserMessage.Toast.Duration.LONG, RichUserMessage.Emotion.NEGATIVE));
    }

    private static JsMethodResult result(int code, String userMessage) throws Exception {
        JsMethodResult result = new JsMethodResult(code);
        Method setUserMessage = JsMethodResult.class.getDeclaredMethod("setUserMessage", String.class);
        setUserMessage.setAccessible(true);
        setUserMessage.invoke(result, userMessage);
        return result;
    }
}
