package qualifiers

/** Qualifies the NavigationHost that makes the per-screen scopes (NavigationHost.getOrCreate) in Koin. */
object ScopeRootQualifier
