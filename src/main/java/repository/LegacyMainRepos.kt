package repository

/** Injected by the legacy main activity, which uses no member of it yet. */
interface CounterRepo

/** Injected by the legacy main activity, which uses no member of it yet. */
interface ConfigRepo

/** Injected by the legacy main activity, which uses no member of it yet. */
interface TabRepo

/** Injected by the legacy main activity, which uses no member of it yet. */
interface BadgeRepo
