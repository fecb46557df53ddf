package com.talvevan.fazonplus.managers;

public interface Preferences {
    /**
     * Single shared DefaultHolder; its private constructor means no other instance can ever exist.
     */
    DefaultHolder DEFAULT = DefaultHolder.INSTANCE;

    boolean contains(String key);

    int getInt2(String key, int def);

    boolean getBoolean2(String key, boolean def);


    void putInt(String key, int value);

    void putBoolean(String key, boolean value);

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
