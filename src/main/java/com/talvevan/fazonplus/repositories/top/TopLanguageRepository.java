/*
 * Lookup of TOPLanguage entries: the selected one, one by code wrapped in KOptional, and the full
 * list.
 */
package com.talvevan.fazonplus.repositories.top;

import com.talvevan.fazonplus.model.top.TOPLanguage;

import java.util.List;

import utils.KOptional;

public interface TopLanguageRepository {
    TOPLanguage getSelected();
    KOptional<TOPLanguage> findByCode(String code);
    List<TOPLanguage> getAll();
}
