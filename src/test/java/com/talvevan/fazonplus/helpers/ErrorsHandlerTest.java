package com.talvevan.fazonplus.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.view.View;

import com.solbetro.neutrinosdkcore.sdk.client.JsMethodResult;
import com.talvevan.fazonplus.R;
import com.talvevan.fazonplus.devTools.DevToolsContract;
import com.talvevan.fazonplus.events.messages.UserMessageEvent;
import com.talvevan.fazonplus.interactors.StateUpdates;
import com.talvevan.fazonplus.throwables.OtherJsMethodResultException;
import com.torbelia.rxbus.RxBus;

import io.reactivex.Observable;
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
public class ErrorsHandlerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final RxBus bus = new RxBus();
    private final ErrorsHandler handler = new ErrorsHandler(bus, app, new NoDevTools());
    private final TestObserver<UserMessageEvent> shown = bus.observe(UserMessageEvent.class).test();

    @Test
    public void serverMessageIsShownAsTheServerAsks() throws Exception {
        handler.handleError(new OtherJsMethodResultException(result(-104, "No such order", "dialog")));
        handler.handleError(new OtherJsMethodResultException(result(3, "Try again later", null)));

        shown.assertValues(
                new UserMessageEvent("No such order", UserMessageEvent.MessageType.DIALOG, null, null),
                new UserMessageEvent("Try again later", UserMessageEvent.MessageType.SNACKBAR, null, null));
    }

    @Test
    public void otherErrorsGiveTheConnectionOrTheGenericMessage() throws Exception {
        handler.getErrorConsumer().accept(new IOException("timeout"));
        assertNull(handler.runCatching(() -> { throw new IllegalStateException(); }));
        handler.handleError(new OtherJsMethodResultException(result(-100, null, null)));

        shown.assertValues(
                new UserMessageEvent(app.getString(R.string.msg_connection_error), UserMessageEvent.MessageType.SNACKBAR, null, null),
                new UserMessageEvent(app.getString(R.string.msg_something_went_wrong), UserMessageEvent.MessageType.SNACKBAR, null, null),
                new UserMessageEvent(app.getString(R.string.msg_something_went_wrong), UserMessageEvent.MessageType.SNACKBAR, null, null));
    }

    @Test
    public void lostAuthenticationAndCancellationPostNothing() throws Exception {
        handler.handleError(new OtherJsMethodResultException(result(-102, null, null)));
        handler.handleError(new OtherJsMethodResultException(result(-201, null, null)));
        handler.handleError(new java.util.concurrent.CancellationException());
        assertEquals(Integer.valueOf(7), handler.runCatching(() -> 7));

        shown.assertNoValues();
    }

    private static JsMethodResult result(int code, String userMessage, String type) throws Exception {
        JsMethodResult result = new JsMethodResult(code);
        Method setUserMessage = JsMethodResult.class.getDeclaredMethod("setUserMessage", String.class);
        setUserMessage.setAccessible(true);
        setUserMessage.invoke(result, userMessage);
        result.setUserMessageType(type);
        return result;
    }

    private static final class NoDevTools implements DevToolsContract {
        @Override public boolean isDevToolsVisible() { return false; }
        @Override public void bindClickView(View view) { }
        @Override public void bindTapCounter(ClickBinder view) { }
        @Override public LiveData<State> observeLiveData() { return null; }
        @Override public Observable<StateUpdates<State>> observeResults() { return null; }
        @Override public Observable<StateUpdates<State>> observeCachedResults() { return null; }
        @Override public Observable<State> observeData() { return null; }
        @Override public State getValue2() { return State.Companion.getDEFAULT(); }
    }
}
