package common

/** The user's shared session data: caches and settings cleared at logout, the request headers sent. */
interface CommonRepository {
    fun clearUserCache()

    fun clearUserSettings()

    fun clear()

    fun getHeaders(): Map<String, String>
}
