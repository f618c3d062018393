/*
 * Singleton factory that returns a new ReentrantReadWriteLock, typed as Any, on each call.
 */
package app.payment

import java.util.concurrent.locks.ReentrantReadWriteLock

internal object ReadWriteLockProvider : () -> Any {
    override fun invoke(): Any = ReentrantReadWriteLock()
}
