/*
 * Contract for a namespaced key-value settings store. It reads with a fallback default, writes
 * into a named namespace, and removes, clears, counts and resets entries. It can also set or apply
 * user gaining parameters and switch the active GSNamespace.
 */
package com.talvevan.fazonplus.gainersettings;

import com.talvevan.gainer.model.GSNamespace;
import com.talvevan.gainer.model.GSUserGainingParams;

import java.util.Map;

public interface GainingSettings {
    String getValue(String key, String defValue);

    void removeKey(String key);

    void clear();

    Map<String, String> getSettingsMap(String namespace);

    void setParams(GSUserGainingParams params);

    void applyParams(GSUserGainingParams params);

    void setNamespace(GSNamespace namespace);

    int count();

    void reset();

    /**
     * Argument order is key, value, namespace, all Strings, so a swap is not caught by the
     * compiler.
     */
    void saveSetting(String key, String value, String namespace);
}
