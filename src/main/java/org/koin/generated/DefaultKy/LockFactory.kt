/*
 * A stateless supplier: each call returns a new ReentrantReadWriteLock, never a shared one.
 */
package org.koin.generated.DefaultKy

import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.jvm.internal.Lambda

object LockFactory : Lambda<ReentrantReadWriteLock>(0), () -> ReentrantReadWriteLock {
  override operator fun invoke(): ReentrantReadWriteLock = ReentrantReadWriteLock()
}
