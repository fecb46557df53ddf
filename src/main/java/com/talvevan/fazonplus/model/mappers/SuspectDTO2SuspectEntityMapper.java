/*
 * Fixes ModelClassesMapper0's type parameters so that a SuspectsPackDTO maps to a list of
 * SuspectEntity values; it adds no members.
 */
package com.talvevan.fazonplus.model.mappers;

import com.talvevan.fazonplus.model.suspects.SuspectEntity;
import com.talvevan.fazonplus.model.suspects.SuspectsPackDTO;

import java.util.List;

public abstract class SuspectDTO2SuspectEntityMapper
        extends ModelClassesMapper0<SuspectsPackDTO, List<? extends SuspectEntity>> {
}
