/*
 * Creates one Repository for the given string key and Api.
 */
package com.talvevan.fazonplus.repositories.common.valueRepository;

import com.talvevan.fazonplus.api.Api;

public interface RepositoryFactory<Repository> {
  Repository create(String key, Api api);
}
