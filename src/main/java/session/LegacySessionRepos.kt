package session

/** Injected by the legacy main activity, which uses no member of it yet. */
interface SessionRepo

/** Injected by the legacy main activity, which uses no member of it yet. */
interface NavRepo
