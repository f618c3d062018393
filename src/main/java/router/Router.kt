package router

/** Koin qualifier type of a container's nested router (named<Router>()). */
object Router
