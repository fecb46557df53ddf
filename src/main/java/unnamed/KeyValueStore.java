package unnamed;

/**
 * Minimal string store with lookup by key and a full clear.
 */
public interface KeyValueStore {

    String getString(String key);

    void clear();

    void putString(String token, String idToken);

}
