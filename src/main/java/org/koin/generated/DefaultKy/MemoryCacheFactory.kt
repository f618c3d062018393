/*
 * Each call builds a new Coil MemoryCache with a fixed byte cap and strong references enabled.
 */
package org.koin.generated.DefaultKy

import coil.memory.MemoryCache

public object MemoryCacheFactory : Function0<Any> {
  override operator fun invoke(): Any = MemoryCache.Builder(AppContextProvider()).maxSizeBytes(0b1010_0000_0000_0000_0000_0000).strongReferencesEnabled(true).build()
}
