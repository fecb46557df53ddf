/*
 * Contract mapping a GetPostRequest to a Single that emits PostData.
 */
package com.talvevan.fazonplus.interactors;

import com.talvevan.fazonplus.model.user.posts.PostData;

public interface PostDataInteractor {

    io.reactivex.Single<PostData> execute(GetPostRequest request);
}
