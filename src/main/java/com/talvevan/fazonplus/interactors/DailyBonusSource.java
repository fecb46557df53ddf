/*
 * Declares one call that consumes the daily bonus and emits a single ConsumeDailyBonusResult.
 */
package com.talvevan.fazonplus.interactors;

public interface DailyBonusSource {
  io.reactivex.Single<ConsumeDailyBonusResult> consume();
}
