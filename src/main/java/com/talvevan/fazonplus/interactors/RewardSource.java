/*
 * Declares a source of rewards: a Single that signals completion and an Observable of Reward
 * values, each carrying the crystals and karma gained. The default consumeRewards() turns the
 * completion Single into an Observable.
 */
package com.talvevan.fazonplus.interactors;

public interface RewardSource {
  io.reactivex.Single<kotlin.Unit> observeCompletion();

  io.reactivex.Observable<Reward> observeRewards();

  /**
   * Takes the reward: completes once it is credited (observeCompletion under its callers' name).
   */
  default io.reactivex.Observable<kotlin.Unit> consumeRewards() {
    // toObservable emits the one Unit and then completes, or passes on the Single's error.
    return observeCompletion().toObservable();
  }

  public static final class Reward {
    private final int gottenCrystals;

    private final int gottenKarma;

    public final int getGottenCrystals() {
      return this.gottenCrystals;
    }

    public final int getGottenKarma() {
      return this.gottenKarma;
    }

    public Reward(int gottenCrystals, int gottenKarma) {
      this.gottenCrystals = gottenCrystals;
      this.gottenKarma = gottenKarma;
    }

    @Override
    public String toString() {
      return "Reward(gottenCrystals=" + this.gottenCrystals + ", gottenKarma=" + this.gottenKarma + ")";
    }

    @Override
    public int hashCode() {
      int result = this.gottenCrystals;
      // The hash is crystals * 31 + karma, so Reward(3, 4) hashes to 97.
      return result * 31 + this.gottenKarma;
    }

    @Override
    public boolean equals(Object other) {
      // Equal only to itself or to another Reward with the same two counts.
      if (this != other) {
        if (other instanceof Reward) {
          Reward reward = (Reward) other;
          if (this.gottenCrystals == reward.gottenCrystals && this.gottenKarma == reward.gottenKarma) {
            return true;
          }
        }

        return false;
      } else {
        return true;
      }
    }
  }
}
