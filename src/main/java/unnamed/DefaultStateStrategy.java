package unnamed;

import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;

/**
 * Moxy's default: every command is kept, in order, and replayed to views attached later.
 */
public class DefaultStateStrategy extends AddToEndStrategy {
}
