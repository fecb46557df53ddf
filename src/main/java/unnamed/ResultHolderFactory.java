/*
 * Shared factory with no state: getFactory returns one instance, while each get or
 * createResultHolder makes a new UserDataLoader.
 */
package unnamed;

public final class ResultHolderFactory implements Factory<UserDataLoader> {
  private static final ResultHolderFactory INSTANCE = new ResultHolderFactory();

  public static Factory<UserDataLoader> getFactory() {
    return INSTANCE;
  }

  public UserDataLoader createResultHolder() {
    return new UserDataLoader();
  }

  @Override
  public UserDataLoader get() {
    return createResultHolder();
  }
}
