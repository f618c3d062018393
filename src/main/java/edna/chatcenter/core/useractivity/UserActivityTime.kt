package edna.chatcenter.core.useractivity

/**
 * Счетчик последней активности пользователя
 */
public interface UserActivityTime {
    /**
     * Установка времени последней активности пользователя
     */
    public fun updateLastUserActivityTime()

    /**
     * Получение количества секунд с момента последней активности пользователя
     */
    public fun getSecondsSinceLastActivity(): Int
}
