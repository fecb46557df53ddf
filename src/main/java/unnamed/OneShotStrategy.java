package unnamed;

import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;

/**
 * A command that is shown once: views attached later do not get it again.
 */
public class OneShotStrategy extends OneExecutionStateStrategy {
}
