/*
 * Immutable value holding the crystals and karma counts consumed by a daily bonus, with
 * value-based equality, hashing and a readable string form.
 */
package com.talvevan.fazonplus.interactors;

public final class ConsumeDailyBonusResult {

    private final int consumedCrystals;

    private final int consumedKarma;

    public final int getConsumedCrystals() {
        return this.consumedCrystals;
    }


    public final int getConsumedKarma() {
        return this.consumedKarma;
    }

    public ConsumeDailyBonusResult(int consumedCrystals, int consumedKarma) {
        super();
        this.consumedCrystals = consumedCrystals;
        this.consumedKarma = consumedKarma;
    }

    @Override
    public String toString() {
        return "ConsumeDailyBonusResult(consumedCrystals=" + this.consumedCrystals + ", consumedKarma=" + this.consumedKarma + ")";
    }

    @Override
    public int hashCode() {
        // Combines the two counts as crystals * 31 + karma, so (2, 5) gives 67. An int overflow
        // wraps, and equal values still hash equal.
        int result = this.consumedCrystals;
        return result * 31 + this.consumedKarma;
    }

    @Override
    public boolean equals(Object other) {
        // The same instance is equal at once. Otherwise only another ConsumeDailyBonusResult with
        // both counts matching is equal, and null fails the instanceof test.
        if (this != other) {
            if (other instanceof ConsumeDailyBonusResult) {
                ConsumeDailyBonusResult result = (ConsumeDailyBonusResult) other;
                if (this.consumedCrystals == result.consumedCrystals && this.consumedKarma == result.consumedKarma) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
