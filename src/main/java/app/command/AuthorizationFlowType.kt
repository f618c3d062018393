package app.command

/** Why a command waits: the reason CommandRouter keeps it pending under until runPending. */
enum class AuthorizationFlowType {
    AUTHORIZATION,
    SELECT_CITY,
    WAIT_INITIALIZATION,
    WAIT_COMPOSE_INITIALIZATION,
}
