/*
 * Shared factory with no state: getFactory returns one instance, while each get or
 * createSessionStore makes a new SessionStore.
 */
package unnamed;

public final class SessionStoreFactory implements Factory<SessionStore> {
  private static final SessionStoreFactory INSTANCE = new SessionStoreFactory();

  public static Factory<SessionStore> getFactory() {
    return INSTANCE;
  }

  public SessionStore createSessionStore() {
    return new SessionStore();
  }

  @Override
  public SessionStore get() {
    return createSessionStore();
  }
}
