package unnamed;

import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Leaving the screen happens once: views attached later do not get it again.
 */
public class ExitCommandStrategy extends OneExecutionStateStrategy {
}
