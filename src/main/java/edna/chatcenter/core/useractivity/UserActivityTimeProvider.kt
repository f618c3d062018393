package edna.chatcenter.core.useractivity

import edna.chatcenter.core.time.TimeSourceImpl

public object UserActivityTimeProvider {
    /**
     * Инстанс счетчика активности пользователя
     */
    @Volatile
    private lateinit var instance: UserActivityTime

    /**
     * Получение счетчика время последней активности пользователя
     */
    public fun getLastUserActivityTimeCounter(): UserActivityTime {
        // Creates the counter lazily on first request, so callers never touch an uninitialized
        // instance.
        initializeLastUserActivity()
        return instance
    }

    /**
     * Инициализация счетчика последней активности пользователя
     */
    public fun initializeLastUserActivity() {
        // The check and assignment are not synchronized, so concurrent first calls may each create
        // an instance and the last write wins.
        if (::instance.isInitialized)
            return

        instance = UserActivityTimeImpl(
            timeSource = TimeSourceImpl()
        )
    }
}
