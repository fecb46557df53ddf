package unnamed

import com.talvevan.fazonplus.model.AccountRating
import com.talvevan.util.KOptional
import io.reactivex.functions.Function

/**
 * Rewraps the value of a utils.KOptional into com.talvevan.util.KOptional.
 */
internal object KOptionalMapper : Function<utils.KOptional<AccountRating>, KOptional<AccountRating>> {
	override fun apply(it: utils.KOptional<AccountRating>) = KOptional.of(it.value)
}
