/*
 * Contract for a tagged, prioritized handler that processes a Message2.
 */
package unnamed;

public interface Event {
    String getTag();

    void handle(Message2 message);

    int getPriority();
}
