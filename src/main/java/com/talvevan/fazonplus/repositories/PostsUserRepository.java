/*
 * Holds one PostsUser that can be read, set, observed as an Observable, and cleared.
 */
package com.talvevan.fazonplus.repositories;

import com.talvevan.fazonplus.model.user.posts.PostsUser;

public interface PostsUserRepository {

    PostsUser getPostsUser();

    void setPostsUser(PostsUser postsUser);

    io.reactivex.Observable<PostsUser> observePostsUser();

    void clear();
}
