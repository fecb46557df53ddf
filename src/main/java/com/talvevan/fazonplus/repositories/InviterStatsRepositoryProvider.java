/*
 * RepositoryFactory that produces InviterStatsRepository; it adds nothing to the base interface.
 */
package com.talvevan.fazonplus.repositories;

import com.talvevan.fazonplus.repositories.common.valueRepository.RepositoryFactory;

public interface InviterStatsRepositoryProvider extends RepositoryFactory<InviterStatsRepository> {
}
