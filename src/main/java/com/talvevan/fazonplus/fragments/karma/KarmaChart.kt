/*
 * Turns a user's aggregated karma transactions into seven chart points with date labels and a
 * whole-number y range. The constructor keeps at most seven dated entries and works out the sums
 * the chart and callers need. prepareData then builds the points: a flat placeholder week when
 * there is no data, otherwise one log-scaled point per day, padded at the front to seven. Its
 * result is wrapped in PreparedData, which compares by identity.
 */
package com.talvevan.fazonplus.fragments.karma

import android.annotation.SuppressLint
import android.util.SparseArray
import com.talvevan.fazonplus.model.user.energy.AggregatedKarmaTransaction
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale
import java.util.concurrent.TimeUnit

class KarmaChart(
        transactions: List<AggregatedKarmaTransaction>,
        initialEnergy: Int
) {
    /**
     * Sorting oldest-first and then taking the head keeps the seven earliest dates, in
     * chronological order.
     */
    private val transactions: List<AggregatedKarmaTransaction> = transactions.sortedBy(AggregatedKarmaTransaction::date).subList(0, Math.min(transactions.size, CHART_X_VALUE_COUNT))
    /**
     * The sum of raw karma plus initialEnergy; prepareData only uses its sign to choose the
     * starting polarity.
     */
    private val totalEnergy: Double = initialEnergy + this.transactions.fold(0.0, { previous, current -> previous + current.transactions.fold(0.0, { r, i -> r + i.karma }) })

    /**
     * Each karma is truncated to Int before it is added, so 1.7 and 2.6 give 1 + 2 = 3, not 4.
     */
    val totalKarma: Int get() = transactions.fold(0, { previous, current -> previous + current.transactions.fold(0, { r, i -> r + i.karma.toInt() }) })

    @SuppressLint("UseSparseArrays")
    fun prepareData(): PreparedData {
        val energyValues = SparseArray<Int>()
        val recentEnergyValues: MutableList<Float> = mutableListOf()
        var labels: MutableList<String> = mutableListOf()

        val maxValue: Int
        val minValue: Int

        // With no data the chart shows seven points at 2 within a 0..3 range, labelled from six
        // days ago up to today once the list is reversed.
        if (transactions.isEmpty()) {
            val calendar = GregorianCalendar().apply { timeInMillis = System.currentTimeMillis() }
            for (i in 0 until CHART_X_VALUE_COUNT) {
                recentEnergyValues.add(2f)
                labels.add(formatDate(calendar))
                calendar.timeInMillis -= TimeUnit.DAYS.toMillis(1)
            }
            labels.reverse()
            minValue = 0
            maxValue = 3
        } else {
            var positiveChart = totalEnergy >= 0
            val calendar = GregorianCalendar()

            var energy = 0.0
            var itemCount = 0
            for ((date, dayTransactions) in transactions) {
                var dayEnergy = dayTransactions.fold(0.0, { r, i ->
                    val karma = i.karma

                    // Values are squashed logarithmically, so karma e (about 2.718) adds 1 and
                    // karma -e subtracts 1, while anything from -1 to 1 adds nothing.
                    val logKarma = if (karma != 0.0) Math.log(Math.abs(karma)) else karma

                    when {
                        karma > 1 -> r + logKarma
                        karma < -1 -> r - logKarma
                        else -> r
                    }

                })
                val summedEnergy = energy + dayEnergy

                val positiveDay = summedEnergy >= 0
                // while the sign stays the same the running sum is shown, on a sign change only the day's own value
                if (positiveChart == positiveDay) {
                    dayEnergy = summedEnergy
                }
                positiveChart = positiveDay

                calendar.timeInMillis = date

                // Keyed by the truncated plotted value, so a later day with the same key replaces
                // the earlier entry.
                energyValues.put(dayEnergy.toInt(), summedEnergy.toInt())

                recentEnergyValues.add(dayEnergy.toFloat())
                labels.add(formatDate(calendar))

                // The next day builds on the plotted value, not on summedEnergy. With energy 1 and
                // dayEnergy -3, the sign flips and -3 is plotted, so the next day starts from -3.
                energy = dayEnergy
                itemCount++
            }

            // Starting both at zero keeps zero inside the y range even when all points share a
            // sign.
            var min: Float = 0F
            var max: Float = 0F

            recentEnergyValues.forEach {
                if (min > it) min = it
                if (max < it) max = it
            }

            val center: Float = (min + max) / 2

            // Missing days are padded at the front with the midpoint and "..." labels, so values
            // always has seven entries.
            if (itemCount < CHART_X_VALUE_COUNT) {
                for (i in 0 until (CHART_X_VALUE_COUNT - itemCount)) {
                    recentEnergyValues.add(0, center)
                    labels.add(0, "...")
                }
            }

            var intMax: Int = max.toInt()
            var intMin: Int = min.toInt()

            // toInt truncates toward zero, so these steps round outward: min -2.3 becomes -3 and
            // max 4.1 becomes 5, while 4.0 stays 4.
            if (intMin > min)
                intMin--
            if (intMax < max)
                intMax++

            minValue = intMin
            maxValue = intMax
        }

        return PreparedData(
                recentEnergyValues.toFloatArray(),
                labels.toTypedArray(),
                maxValue,
                minValue,
                energyValues
        )
    }

    /**
     * Yields the day number and the default locale's short month name, e.g. "5 Mar".
     */
    private fun formatDate(calendar: GregorianCalendar) = "${calendar[Calendar.DAY_OF_MONTH]} ${monthFormat.format(calendar.timeInMillis)}"

    data class PreparedData(val values: FloatArray, val labels: Array<String>, val maxValue: Int, val minValue: Int, private val energyValues: SparseArray<Int>) {
        // reference equality
        override fun equals(other: Any?): Boolean {
            return super.equals(other)
        }

        override fun hashCode(): Int {
            return super.hashCode()
        }
    }

    companion object {
        private val monthFormat = SimpleDateFormat("MMM", Locale.getDefault())
        private const val CHART_X_VALUE_COUNT = 7
    }
}
