package qualifiers

/** Qualifies the activity-wide NavigationHost of the fragment screens in Koin. */
object RootScopeQualifier
