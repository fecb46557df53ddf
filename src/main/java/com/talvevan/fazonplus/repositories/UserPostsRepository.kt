/*
 * Holds the current posts user in a BehaviorRelay seeded from the account's short link and avatar.
 * Because of that seed, the relay's value is never null, and each new observer gets the latest
 * user at once. Calling clear restores that seed user instead of emptying the relay.
 */
package com.talvevan.fazonplus.repositories

import com.jakewharton.rxrelay2.BehaviorRelay
import com.talvevan.fazonplus.model.account.AccountInfo
import com.talvevan.fazonplus.model.user.posts.PostsUser

class UserPostsRepository(private val account: AccountInfo) : PostsUserRepository {
	private val userRelay: BehaviorRelay<PostsUser> =
		BehaviorRelay.createDefault(PostsUser(account.shortLink, account.avatarURL))!!
	
	@Synchronized
	override fun observePostsUser(): BehaviorRelay<PostsUser> {
		return userRelay
	}
	
	@Synchronized
	override fun getPostsUser(): PostsUser {
		return userRelay.value!!
	}
	
	@Synchronized
	override fun clear() {
		setPostsUser(PostsUser(account.shortLink, account.avatarURL))
	}
	
	@Synchronized
	override fun setPostsUser(user: PostsUser) {
		userRelay.accept(user)
	}
}
