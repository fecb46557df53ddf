package com.talvevan.fazonplus.activities.main.fragments.tabs.posts

import kotlin.jvm.internal.FunctionReference
import kotlin.reflect.KDeclarationContainer
import unnamed.ViewAction

/** Bound reference to the receiver's validateUserShortLink(String). */
internal class ValidateUserShortLinkReference constructor(boundTo: PostsFragment.Companion)
  : FunctionReference(1, boundTo), ViewAction<Any?, Any?> {

    /**
     * The argument is the search field's text, a CharSequence: read as a String, never cast, so it never throws instead of returning
     * false.
     */
    override fun invoke(link: Any?): Any? {
        return validateLink(link.toString())
    }

    fun validateLink(link: String): Boolean {
        return (receiver as PostsFragment.Companion).validateUserShortLink(link)
    }

    override val name: String
        get() = "validateUserShortLink"

    override fun getOwner(): KDeclarationContainer {
        return PostsFragment.Companion::class
    }

    /**
     * JVM descriptor for one String parameter returning boolean; it must agree with the name and
     * owner.
     */
    override fun getSignature(): String {
        return "validateUserShortLink(Ljava/lang/String;)Z"
    }

}
