package unnamed;

/**
 * One navigation command (forward, back, replace, finish ...) that a router hands to the
 * CommandNavigator of the screen in front.
 */
public interface Destination {
}
