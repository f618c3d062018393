package cache

import kotlinx.coroutines.flow.Flow

/** Injected by the legacy main activity; the legacy product card reads the pharmacist chat's unread count from it. */
interface LocalCache {
    fun getUnreadCountFlow(): Flow<Int>
}
