package unnamed;

import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;

/**
 * An event: shown to the views attached now, not replayed to views attached later.
 */
public class EventStateStrategy extends OneExecutionStateStrategy {
}
