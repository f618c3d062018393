package jansstats

/** The performance-statistics client that JansStatsStartupModule binds. */
interface JansStatsClient
