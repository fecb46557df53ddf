/*
 * Empty presenter type with no state and no behaviour.
 */
package com.talvevan.fazonplus.dialogs.followOrder;

public final class FollowOrderPresenter {
}
