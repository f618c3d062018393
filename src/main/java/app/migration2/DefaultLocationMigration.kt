package app.migration2

import app.migration.Migration
import org.koin.core.context.GlobalContext
import session.SessionState

/**
 * Переносим токены пользователя в сохранённые токены сессии;
 * если у пользователя токена нет, остаётся текущий
 */
internal class DefaultLocationMigration : Migration {
    override val version: Int = 6

    override fun migrate() {
        val sessionState = GlobalContext.get().get<SessionState>()

        val user = sessionState.user
        val tokens = sessionState.tokens

        // The user's tokens win; each falls back on its own to the existing session token when the
        // user is null or lacks it.
        val userToken = user?.userToken ?: tokens.userToken
        val cartToken = user?.cartToken ?: tokens.cartToken

        sessionState.saveTokens(
            tokens.copy(
                userToken = userToken,
                cartToken = cartToken,
            ),
        )
    }
}
