package splash

/** The splash's navigation, bound in SplashStartupModule. */
interface SplashRouter

class SplashRouterImpl : SplashRouter
