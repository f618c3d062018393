/*
 * Zero-argument factory that returns a new ReentrantReadWriteLock, typed as Any, on each call.
 */
package org.koin.generated.DefaultKy

import java.util.concurrent.locks.ReentrantReadWriteLock

object ReadWriteLockFactory : Function0<Any> {
    override fun invoke(): Any {
        return ReentrantReadWriteLock()
    }
}
