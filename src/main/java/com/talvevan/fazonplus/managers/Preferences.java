/*
 * Key-value contract for int and boolean settings, with typed toggles for vibration, sound, hints
 * and debug mode. The tutorial helpers are default methods built on getBoolean2 and putBoolean, so
 * every implementation gets them for free. Because the fallback value is false, a key that was
 * never stored reads as not shown.
 */
package com.talvevan.fazonplus.managers;

public interface Preferences {
    /**
     * As an interface field it is implicitly public static final, and it always holds the one
     * DefaultHolder, whose constructor is private.
     */
    DefaultHolder DEFAULT = DefaultHolder.INSTANCE;

    boolean contains(String key);

    int getInt2(String key, int def);

    boolean getBoolean2(String key, boolean def);


    void putInt(String key, int value);

    void putBoolean(String key, boolean value);

    /** Whether the tutorial under the key was shown, and marking it, as the suspects screen asks. */
    default boolean isTutorialShown(String key) {
        return getBoolean2(key, false);
    }

    default void setTutorialShown(String key, boolean shown) {
        putBoolean(key, shown);
    }

    void setVibrationEnabled(boolean value);

    boolean isVibrationEnabled();

    void setSoundEnabled(boolean value);

    boolean isSoundEnabled();

    void setHintsEnabled(boolean value);

    boolean isHintsEnabled();

    void setDebugMode(boolean value);

    boolean isDebugMode();

    final class DefaultHolder {
        static final DefaultHolder INSTANCE = new DefaultHolder();

        private DefaultHolder() {}
    }
}
