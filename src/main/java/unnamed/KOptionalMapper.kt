package unnamed

import com.talvevan.fazonplus.model.AccountRating
import utils.KOptional
import io.reactivex.functions.Function

/**
 * Rewraps the value of a utils.KOptional into a new utils.KOptional.
 */
internal object KOptionalMapper : Function<utils.KOptional<AccountRating>, KOptional<AccountRating>> {
	override fun apply(it: utils.KOptional<AccountRating>) = KOptional.ofNullable(it.value)
}
