/*
 * View-state strategy for the MVP library. beforeApply edits the saved command list when a command
 * arrives and chooses one of two matchers by whether that command has a tag. afterApply leaves the
 * list unchanged, so applied commands stay saved.
 */
package unnamed;

import android.text.TextUtils;

import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.StateStrategy;

import java.util.Iterator;
import java.util.List;

/**
 * State strategy which adds commands to the tail, first removing one earlier
 * command with the same type and tag, or of the same class when the new
 * command has no tag.
 */
public class SingleStateStrategy implements StateStrategy {
    private static final ItemMatcher TAG_MATCHER = new ItemMatcher() {
        @Override
        public boolean matches(ViewCommand command1, ViewCommand command2) {
            // Strategy types are compared by reference and tags with the null-safe
            // TextUtils.equals. A stored entry with a null tag never matches, because this matcher
            // runs only for a tagged command.
            return command1.getStrategyType() == command2.getStrategyType()
                    && TextUtils.equals(command1.getTag(), command2.getTag());
        }
    };

    private static final ItemMatcher CLASS_MATCHER = new ItemMatcher() {
        @Override
        public boolean matches(ViewCommand command1, ViewCommand command2) {
            return command1.getClass() == command2.getClass();
        }
    };

    @Override
    public <View extends com.arellomobile.mvp.MvpView> void beforeApply(List<ViewCommand<View>> currentState,
                                                   ViewCommand<View> command) {
        Iterator<ViewCommand<View>> iterator = currentState.iterator();
        // isEmpty treats null and "" alike, so both fall back to exact class comparison, and a
        // subclass never matches its parent.
        ItemMatcher matcher = TextUtils.isEmpty(command.getTag()) ? CLASS_MATCHER : TAG_MATCHER;
        while (iterator.hasNext()) {
            ViewCommand<View> entry = iterator.next();
            if (matcher.matches(entry, command)) {
                iterator.remove();
                // Only the first match is removed; for example, from [A, B, A] a new untagged A
                // leaves [B, A, A].
                break;
            }
        }
        currentState.add(command);
    }

    @Override
    public <View extends com.arellomobile.mvp.MvpView> void afterApply(List<ViewCommand<View>> currentState,
                                                  ViewCommand<View> command) {
    }

    interface ItemMatcher {
        boolean matches(ViewCommand command1, ViewCommand command2);
    }
}
