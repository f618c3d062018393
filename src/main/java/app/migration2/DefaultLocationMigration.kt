package app.migration2

import app.migration.Migration
import org.koin.core.context.GlobalContext
import session.state.SessionApi

/**
 * Переносим токены пользователя в сохранённые токены сессии;
 * если у пользователя токена нет, остаётся текущий
 */
internal class DefaultLocationMigration : Migration {
    override val version: Int = 6

    override fun migrate() {
        val sessionState = GlobalContext.get().get<SessionApi>()

        val user = sessionState.getSettingsValue()
        val tokens = sessionState.getSessionOrDefault()

        // The user's token wins; it falls back to the existing session token when the user is null.
        // The user holds no cart token, so the session's stays.
        val userToken = user?.userToken ?: tokens.userToken
        val cartToken = tokens.cartToken

        sessionState.setSession(
            tokens.copy(
                userToken = userToken,
                cartToken = cartToken,
            ),
        )
    }
}
