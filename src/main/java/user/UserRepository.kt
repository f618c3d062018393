package user

/** The session's user as the bonus account screens ask for it. */
class UserRepository(private val users: app.pelsara.UserRepository) {
    fun user(): SessionUser = SessionUser(users.isAuthorized())

    class SessionUser(val isAuthorized: Boolean)
}
