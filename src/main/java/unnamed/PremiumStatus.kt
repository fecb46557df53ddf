/*
 * Holds one account's premium status and compares it by value across all five fields; a status
 * that has premium must carry a positive day count.
 */
package unnamed

class PremiumStatus(
    private val hasPremium: Boolean,
    val remainsDays: Int = -1,
    val shortLink: String,
    val avatarURL: String,
    val id: Long
) {

    init {
        // When hasPremium is true, a remainsDays of 0 or below, including the default -1, throws
        // IllegalArgumentException; a status without premium accepts any count.
        if (hasPremium) {
            if (remainsDays <= 0) throw IllegalArgumentException("$hasPremium, $remainsDays")
        }
    }

    val isPremium get() = hasPremium

    val premiumId get() = id

    val avatarUrl get() = avatarURL

    override fun equals(other: Any?) = when {
        this === other -> true
        other is PremiumStatus -> hasPremium == other.hasPremium && remainsDays == other.remainsDays
                && shortLink == other.shortLink && avatarURL == other.avatarURL && id == other.id
        else -> false
    }

    override fun hashCode(): Int {
        // Folds the fields in declaration order with multiplier 31, turning the Long id into an
        // Int by xoring its high and low halves.
        return 31 * (31 * (31 * (31 * (if (hasPremium) 1 else 0) + remainsDays) + shortLink.hashCode()) + avatarURL.hashCode()) + (id xor (id ushr 32)).toInt()
    }

    override fun toString(): String {
        return "PremiumStatus(hasPremium=$hasPremium, remainsDays=$remainsDays, shortLink=$shortLink, avatarURL=$avatarURL, id=$id)"
    }

    companion object PremiumStatusFactory {
        /**
         * DEFAULT has no premium, empty strings, id 0 and remainsDays -1.
         */
        @JvmField
        val DEFAULT: PremiumStatus = PremiumStatus(
                hasPremium = false,
                remainsDays = -1,
                shortLink = "",
                avatarURL = "",
                id = 0
        )
    }
}
