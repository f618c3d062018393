package jansstats

/** The app's [JansStatsClient]; a new one for every injection. */
class JansStatsClientImpl : JansStatsClient
