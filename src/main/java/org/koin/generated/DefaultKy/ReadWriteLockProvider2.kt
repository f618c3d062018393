/*
 * Creates a new, separate ReentrantReadWriteLock each time it is invoked, so no two calls share a
 * lock.
 */
package org.koin.generated.DefaultKy

import java.util.concurrent.locks.ReentrantReadWriteLock

object ReadWriteLockProvider2 : Function0<ReentrantReadWriteLock> {
    public override fun invoke(): ReentrantReadWriteLock = ReentrantReadWriteLock()
}
