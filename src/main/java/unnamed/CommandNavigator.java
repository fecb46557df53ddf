package unnamed;

/**
 * Carries out the navigation commands a router sends, in array order.
 */
public interface CommandNavigator {
    void executeCommands(Destination[] commands);
}
