package unnamed

import com.talvevan.fazonplus.model.AccountRating
import utils.KOptional

/**
 * Rewraps the value of a utils.KOptional into utils.KOptional.
 */
internal object KOptionalMapper : Mapper<utils.KOptional<AccountRating>, KOptional<AccountRating>> {
	override fun map(it: utils.KOptional<AccountRating>) = KOptional.of(it.value)
}
