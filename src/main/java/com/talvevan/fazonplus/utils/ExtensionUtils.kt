/*
 * Small helpers used across screens: string lookup through a view holder's context, collection
 * comparison and conversion, a calendar-day check, number and duration formatting, string
 * truncation and a coroutine retry loop. The functions are independent and share no mutable state.
 * The ExtensionUtils object and the Int.formatCompact extensions only forward to the top-level
 * functions.
 */
package com.talvevan.fazonplus.utils

import android.content.Context
import android.support.annotation.StringRes
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ViewAnimator
import java.text.NumberFormat
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.HashSet
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.experimental.delay

fun RecyclerView.ViewHolder.getString(@StringRes id: Int): String = context().getString(id)

fun RecyclerView.ViewHolder.getFormattedString(@StringRes id: Int, vararg replacement: String): String
    = context().getString(id, *replacement)

fun RecyclerView.ViewHolder.context(): Context = itemView.context

fun <T> forEachElement(elements: Array<T>, operation: (T) -> Unit) {
    for (element in elements) {
        operation(element)
    }
}

inline infix fun <T> Collection<T>.differsUnordered(other: Collection<T>?)
        = !containsSameElements(other)

/**
 * Compares by size and then by membership, so duplicates are not counted: [a, a, b] and [a, b, b]
 * compare equal. A null other never compares equal.
 */
infix fun <T> Collection<T>.containsSameElements(other: Collection<T>?) = when {
    other == null -> false
    size != other.size -> false
    else -> all { element ->
        other.any { element == it }
    }
}

fun <T> List<T>.toArrayList(): ArrayList<T> {
    val list = ArrayList<T>()

    list.addAll(this)

    return list
}

fun <T, R> List<T>.mapToSet(map: (T) -> R) = HashSet<R>().also {
    indices.forEach { index ->
        it.add(map(this[index]))
    }
}

fun ViewAnimator.setDisplayedChildView(view: View) {
    displayedChild = indexOfChild(view)
}

/**
 * Both calendars use the default time zone, so "today" means the device's local calendar day,
 * matched by year and day of year.
 */
fun isToday(mills: Long): Boolean {
    // Get view calendar
    val viewCalendar = GregorianCalendar()

    viewCalendar.timeInMillis = mills

    val viewYear = viewCalendar.get(Calendar.YEAR)
    val viewDay = viewCalendar.get(Calendar.DAY_OF_YEAR)

    // Get current calendar
    val todayCalendar = GregorianCalendar()

    todayCalendar.timeInMillis = System.currentTimeMillis()

    val todayYear = todayCalendar.get(Calendar.YEAR)
    val todayDay = todayCalendar.get(Calendar.DAY_OF_YEAR)

    return viewYear == todayYear && viewDay == todayDay
}

fun formatWithSeparators(value: Int): String =
    NumberFormat.getNumberInstance(Locale.US).format(value)

/** formatCompact as an extension, as the favourite and suspects screens call it. */
@JvmName("formatCompactOf")
fun Int.formatCompact(): String = formatCompact(this)

/**
 * Values below 1,000 print as they are. Larger ones keep one decimal digit, truncated rather than
 * rounded: 1,550 gives compact 15 and prints "1.5K", and 2,300,000 prints "2.3M". With
 * trimTrailingZero, a result that would drop digits falls back to the plain number, so 1,550 gives
 * "1550" because 15 × 100 ≠ 1,550, while 1,500 stays "1.5K".
 */
fun formatCompact(value: Int, trimTrailingZero: Boolean = false): String {
    if (value < 1_000) {
        return "$value"
    } else if (value < 1_000_000) {
        val compact = value / 100

        val first = compact / 10
        val second = compact % 10

        return "$first${ if (second != 0) ".$second" else "" }K".let {
            if (trimTrailingZero) {
                if (second != 0 && "$first$second".toInt() * 100 != value
                    || second == 0 && "$first".toInt() * 1000 != value) {

                    "$value"
                } else it
            } else it
        }
    }

    val compact = value / 1_000 / 100

    val first = compact / 10
    val second = compact % 10

    return "$first${ if (second != 0) ".$second" else "" }M".let {
        if (trimTrailingZero) {
            if (second != 0 && "$first$second".toInt() * 100 * 1000 != value
                || second == 0 && "$first".toInt() * 1000 * 1000 != value) {

                "$value"
            } else it
        } else it
    }
}

fun formatDuration(
    duration: Long, unit: TimeUnit,
    pattern: TimePattern,
    hPostfix: String, mPostfix: String): String {

    fun padTwoDigits(value: Long) = if (value < 10) "0$value" else "$value"

    val millis = unit.toMillis(duration)

    return when (pattern) {
        TimePattern.HH_MM -> {
            val hours = TimeUnit.MILLISECONDS.toHours(millis)
            // Minutes come from what remains after whole hours, so 3,725,000 ms gives hours 1 and
            // minutes 2, printed with two-digit padding as "01" + hPostfix + " :02" + mPostfix.
            val minutes = TimeUnit.MILLISECONDS.toMinutes(millis - TimeUnit.HOURS.toMillis(hours))

            "${padTwoDigits(hours)}$hPostfix :${padTwoDigits(minutes)}$mPostfix"
        }
        else -> TODO()
    }
}

/**
 * Truncates toward zero: 172,799 seconds is 1 day.
 */
fun secondsToDays(seconds: Int) = TimeUnit.SECONDS.toDays(seconds.toLong()).toInt()

/**
 * A string whose length equals max still gets the ellipsis: "abc".truncate(3) is "abc…".
 */
fun String.truncate(max: Int): String {
    return if (this.length >= max) {
        "${substring(0, max)}…"
    } else this
}

/**
 * Runs block until it returns and swallows every Throwable it throws. Waits start at 1,000 ms and
 * double after each failure up to maxDelay (1,000, 2,000, 4,000, …). The first wait is 1,000 ms
 * even when maxDelay is smaller.
 */
suspend fun <T> retryWithBackoff(maxDelay: Long, block: suspend () -> T) : T {
    var currentDelay = 1000L

    while (true) {
        try {
            return block()
        } catch (ignore: Throwable) { }

        delay(currentDelay)

        currentDelay = (currentDelay * 2).coerceAtMost(maxDelay)
    }
}

/**
 * Maps 0..1 to 0..255 by truncation, so 0.5f gives 127.
 */
fun Float.alpha() = (this * 255).toInt()

private val emptyBlock: () -> Unit = { }

enum class TimePattern { HH_MM }

/**
 * The helpers above for callers that name them through ExtensionUtils.
 */
object ExtensionUtils {
    fun getContext(holder: RecyclerView.ViewHolder): Context = holder.context()
    fun getString2(holder: RecyclerView.ViewHolder, @StringRes id: Int): String = holder.getString(id)
    fun setDisplayedChildView(animator: ViewAnimator, view: View) = animator.setDisplayedChildView(view)
    fun isToday(mills: Long): Boolean = com.talvevan.fazonplus.utils.isToday(mills)
    fun formatCompact(value: Int, trimTrailingZero: Boolean = false): String = com.talvevan.fazonplus.utils.formatCompact(value, trimTrailingZero)
    fun floatToAlpha(value: Float): Int = value.alpha()
}

@JvmName("formatCompactOf")
fun Int.formatCompact(trimTrailingZero: Boolean = false): String = formatCompact(this, trimTrailingZero)
