package router

/** Koin qualifier type of the activity's root router (named<ActivityRouterKey>()). */
object ActivityRouterKey
