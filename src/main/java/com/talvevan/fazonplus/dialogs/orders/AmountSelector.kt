/*
 * Keeps an order amount in SharedPreferences, held between minAmount and maxAmount, and pushes the
 * amount, its price (amount times the multiplier field) and the plus/minus enablement to five
 * abstract view hooks that a subclass supplies. The init block clamps a stored value that is out
 * of range once, start() draws everything once, and refresh() redraws on demand. Every write goes
 * through storeAmount, which fires the binding callback so the plus/minus states follow each
 * change. increase and decrease check the bound first and then go through setAmount.
 */
package com.talvevan.fazonplus.dialogs.orders

import android.content.Context.MODE_PRIVATE
import com.dorteza.android.AppContext
import com.torbelia.rmlogger.FileLogger
import unnamed.PreferenceBinder

internal abstract class AmountSelector(
    private val minAmount: Int,
    private val maxAmount: Int,
    private val multiplier: Int,
    tag:String,
    preferencesName: String
) {
    private val preferences = AppContext.getAppContext().getSharedPreferences(preferencesName, MODE_PRIVATE)
    private var started = false

    /**
     * Defaults to minAmount when nothing is stored; the callback runs on every storeAmount and
     * recomputes both button states from the new value.
     */
    private val amountPreference = PreferenceBinder.createBinding(
        preferences,
        "amount",
        minAmount
    ) { _, newAmount ->
        updatePlusState(newAmount)
        updateMinusState(newAmount)
    }

    init {
        FileLogger.info(tag, "min amount: $minAmount, max amount: $maxAmount")
        val amount = getAmount()
        // Clamps a value left over from a previous range, e.g. min 1, max 10 and a stored 15 gives
        // 10.
        if (amount < minAmount) storeAmount(minAmount) else if (amount > maxAmount) storeAmount(maxAmount)
    }

    fun start() {
        // Only the first call renders; later calls do nothing, and refresh() is there for redraws.
        if (started) return
        started = true
        showAmount(getAmount())
        showPrice(getAmount() * multiplier)
        refreshPlusState()
        refreshMinusState()
    }

    fun refresh() {
        showAmount(getAmount())
        showPrice(getAmount() * multiplier)
        refreshPlusState()
        refreshMinusState()
    }

    private fun refreshPlusState() {
        updatePlusState(getAmount())
    }

    private fun refreshMinusState() {
        updateMinusState(getAmount())
    }

    private fun updatePlusState(amount: Int) {
        setIncreaseEnabled(withinMax(amount, 1))
    }

    private fun updateMinusState(amount: Int) {
        setDecreaseEnabled(withinMin(amount, 1))
    }

    /**
     * Out-of-range input is clamped and reported with setInRange(false), e.g. max 10 and input 14
     * stores 10 and shows the price of 10; setAmount itself never calls showAmount.
     */
    fun setAmount(amount: Int) {
        when {
            amount < minAmount -> {
                storeAmount(minAmount)
                showPrice(minAmount * multiplier)
                setInRange(false)
            }
            amount > maxAmount -> {
                storeAmount(maxAmount)
                showPrice(maxAmount * multiplier)
                setInRange(false)
            }
            else -> {
                storeAmount(amount)
                showPrice(amount * multiplier)
                setInRange(true)
            }
        }
        refreshPlusState()
        refreshMinusState()

    }

    /**
     * The parameter is the step and shadows the price multiplier field here, e.g. amount 8, max 10
     * and step 3 gives 11 > 10, so nothing changes.
     */
    fun increase(multiplier: Int) {
        if (withinMax(getAmount(), multiplier)) {
            showAmount(getAmount() + multiplier)
            setAmount(getAmount() + multiplier)
        }
    }

    fun decrease(multiplier: Int) {
        if (withinMin(getAmount(), multiplier)) {
            showAmount(getAmount() - multiplier)
            setAmount(getAmount() - multiplier)
        }
    }

    fun canIncrease(multiplier: Int) = withinMax(getAmount(), multiplier)
    fun canDecrease(multiplier: Int) = withinMin(getAmount(), multiplier)

    /**
     * Inclusive bound: 8 + 2 <= 10 is true, so reaching the maximum exactly is allowed.
     */
    fun withinMax(la: Int, ra: Int) = la + ra <= maxAmount
    fun withinMin(la: Int, ra: Int) = la - ra >= minAmount
    fun getAmount() = amountPreference.preferences.getInt(amountPreference.key, amountPreference.defaultValue)

    /**
     * The previous value is read before the edit so the callback receives the old and the new
     * amount in that order.
     */
    private fun storeAmount(amount: Int) {
        val prev = amountPreference.preferences.getInt(amountPreference.key, amountPreference.defaultValue)
        amountPreference.preferences.edit().putInt(amountPreference.key, amount).apply()
        amountPreference.callback?.invoke(prev, amount)
    }

    abstract fun setIncreaseEnabled(enabled: Boolean)
    abstract fun setDecreaseEnabled(enabled: Boolean)
    abstract fun showAmount(amount: Int)
    abstract fun showPrice(price: Int)
    abstract fun setInRange(inRange: Boolean)
}
