package unnamed

import com.talvevan.fazonplus.interactors.useCases.ExecuteWithArgsUseCase
import io.reactivex.Completable

/**
 * The named-argument form the rating refreshers call: runs the method with the given args.
 */
fun ExecuteWithArgsUseCase.execute(method: String, args: Array<Any?> = emptyArray()): Completable = run(method, args)
