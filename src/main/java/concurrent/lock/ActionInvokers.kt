/*
 * Lets LazyValue and MemoizedValue back properties via by, reading through invoke().
 */
package concurrent.lock

import kotlin.reflect.KProperty

operator fun <T> LazyValue<T>.getValue(
    thisRef: Any?,
    p: KProperty<*>,
): T = invoke()

operator fun <T> MemoizedValue<T>.getValue(
    thisRef: Any?,
    p: KProperty<*>,
): T = invoke()
