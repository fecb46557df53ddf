package unnamed

import android.os.Handler
import android.os.Looper
import io.reactivex.Observable

private val mainHandler: Handler = Handler(Looper.getMainLooper())

// Sets a field declared on the receiver's runtime class via reflection, even if it is private.
fun setField(receiver: Any, fieldName: String, value: Any) {
    // Inherited fields are not found here; a missing name throws NoSuchFieldException.
    val field = receiver.javaClass.getDeclaredField(fieldName)
    field.isAccessible = true
    field.set(receiver, value)
}

fun combineLatestAnd(obs1: Observable<Boolean>, obs2: Observable<Boolean>): Observable<Boolean> {
    // Emits nothing until both sources have emitted, then the AND of their latest values.
    return Observable.combineLatest(obs1, obs2, AndCombiner)
}
