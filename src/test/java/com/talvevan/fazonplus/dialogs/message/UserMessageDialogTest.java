package com.talvevan.fazonplus.dialogs.message;

import static com.talvevan.fazonplus.SignedInApp.waitFor;
import static com.talvevan.fazonplus.activities.main.MainScreen.findText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.solbetro.neutrinosdkcore.sdk.client.JsMethodResult;
import com.talvevan.fazonplus.R;
import com.talvevan.fazonplus.SignedInTest;
import com.talvevan.fazonplus.activities.main.MainActivity;
import com.talvevan.fazonplus.activities.main.MainScreen;
import com.talvevan.fazonplus.fragments.karma.KarmaFragment;
import com.torbelia.bottomnavigation.Bottom5TabsNavigation;

import java.lang.reflect.Field;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserMessageDialogTest extends SignedInTest {
    /** A server result carrying a dialog message with an action, handed to the TOP tab's scope. */
    private static void serverSays(String link, String type) throws Exception {
        serverSays(new JSONObject().put("title", "Karma").put("message", "Your karma is low")
                .put("action", new JSONObject().put("text", "Restore").put("link", link).put("type", type)));
    }

    private static void serverSays(JSONObject dialog) throws Exception {
        JsMethodResult result = new JsMethodResult(0);
        Field data = JsMethodResult.class.getDeclaredField("data");
        data.setAccessible(true);
        data.set(result, new JSONObject().put("richUserMessage", new JSONObject().put("displayType", "dialog").put("dialog", dialog)));
        MainScreen.app().getUserMessagesBus().handle("top", result);
    }

    private static MainActivity topTab() {
        MainActivity main = MainScreen.launch();
        Fragment tabs = main.getSupportFragmentManager().findFragmentById(R.id.fragmentFrameLayout);
        ((Bottom5TabsNavigation) tabs.getView().findViewById(R.id.bottom_navigation_layout))
                .getButtons().get(Bottom5TabsNavigation.Button.RIGHT_0).performClick();
        MainScreen.idle();
        return main;
    }

    @Test
    public void aServerDialogsInternalActionOpensItsScreenAndAStoreLinkTheStore() throws Exception {
        MainActivity main = topTab();

        serverSays("karma_statistics", "internal");
        waitFor(() -> dialog(main) != null && findText(dialog(main).getDialog().getWindow().getDecorView(), "Your karma is low") != null);
        findText(dialog(main).getDialog().getWindow().getDecorView(), "Restore").performClick();
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(KarmaFragment.class.getName(), started[0].getStringExtra("fragment_class_name"));

        serverSays("https://play.google.com/store/apps/details?id=com.example.app", "external");
        waitFor(() -> dialog(main) != null && dialog(main).getDialog() != null && dialog(main).getDialog().isShowing());
        findText(dialog(main).getDialog().getWindow().getDecorView(), "Restore").performClick();
        waitFor(() -> (started[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals("market://details?id=com.example.app", started[0].getDataString());
    }

    @Test
    public void eachLinkOfADialogsRichTextGetsAWholeSpanThatOpensItsScreen() throws Exception {
        MainActivity main = topTab();
        serverSays(new JSONObject().put("richMessage", new JSONObject().put("type", "text").put("text", "Buy [p], see [your karma statistics]")
                .put("links", new JSONArray()
                        .put(new JSONObject().put("tag", "[p]").put("link", "purchases_premium").put("type", "internal"))
                        .put(new JSONObject().put("tag", "[your karma statistics]").put("link", "karma_statistics").put("type", "internal")))));
        waitFor(() -> dialog(main) != null && findText(dialog(main).getDialog().getWindow().getDecorView(), "Buy purchases_premium, see karma_statistics") != null);
        TextView view = findText(dialog(main).getDialog().getWindow().getDecorView(), "Buy purchases_premium, see karma_statistics");
        Spanned text = (Spanned) view.getText();
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, spans.length);
        assertEquals("purchases_premium", text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString());
        assertEquals("karma_statistics", text.subSequence(text.getSpanStart(spans[1]), text.getSpanEnd(spans[1])).toString());

        spans[1].onClick(view);
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(KarmaFragment.class.getName(), started[0].getStringExtra("fragment_class_name"));
    }

    private static DialogFragment dialog(MainActivity main) {
        return (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(UserMessageDialog.Companion.getTag());
    }
}
