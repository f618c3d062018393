/*
 * Supplies a new ReentrantReadWriteLock on each invoke, typed only as Any.
 */
package org.koin.generated.DefaultKy

import java.util.concurrent.locks.ReentrantReadWriteLock

object ReadWriteLockProvider : Function0<Any> {
    override fun invoke(): Any = ReentrantReadWriteLock()
}
