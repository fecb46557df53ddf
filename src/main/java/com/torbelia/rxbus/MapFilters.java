/*
 * Filters a HashMap in place by collecting the entries whose key and value pass the predicate into
 * a LinkedHashMap, then clearing the original map and refilling it with them.
 */
package com.torbelia.rxbus;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.functions.Function2;

public final class MapFilters {

    public static final void filter(HashMap receiver, Function2 fn) {
        filterInPlace(receiver, fn);
    }

    private static synchronized <K, V> void filterInPlace(HashMap<K, V> mutable, Function2<? super K, ? super V, Boolean> fn) {
        Map<K, V> filteredMap = new LinkedHashMap<>();
        for (Map.Entry<K, V> entry : mutable.entrySet()) {
            if (fn.invoke(entry.getKey(), entry.getValue())) {
                filteredMap.put(entry.getKey(), entry.getValue());
            }
        }

        // Clearing only after the loop means a predicate that throws leaves the map unchanged, and
        // the map is never modified while its entry set is iterated.
        mutable.clear();
        mutable.putAll(filteredMap);
    }
}
