package com.talvevan.fazonplus.interactors

import com.talvevan.fazonplus.model.giftCode.GiftCodeRewardPack
import io.reactivex.Observable

/**
 * Интерактор для обработки подарочных кодов
 */
interface GiftCodeInteractor : ResourceSource<GiftCodeInteractor.State> {

    /**
     * Поток с подарками по коду
     */
    fun getRewardPack(): Observable<GiftCodeRewardPack?>

    /**
     * Ввести код
     *
     * @param giftCode код для конвертации
     */
    fun redeemGiftCode(giftCode: String)

    /**
     * Состояние объекта
     */
    data class State(val progress: Boolean, val giftCode: String) {
        companion object {
            @JvmField
            val INITIAL = State(false, "")
        }
    }
}
