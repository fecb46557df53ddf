package com.talvevan.fazonplus.interactors

import com.talvevan.fazonplus.model.giftCode.GiftCodeRewardPack
import io.reactivex.Observable

/**
 * Интерактор для обработки подарочных кодов
 */
interface GiftCodeInteractor : ResourceSource<GiftCodeInteractor.GiftCodeState> {

    /**
     * Поток с подарками по коду
     */
    val rewardPack: Observable<GiftCodeRewardPack>

    /**
     * Ввести код
     *
     * @param giftCode код для конвертации
     */
    fun redeemGiftCode(giftCode: String)

    /**
     * Состояние объекта
     */
    data class GiftCodeState(val progress: Boolean, val giftCode: String) {
        companion object {
            @JvmField
            val INITIAL = GiftCodeState(false, "")
        }
    }
}
