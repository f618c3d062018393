package authevents

import app.router.DeepLink

/** The login ended: [deepLink] is where to go next, if anywhere. */
class AuthorizationResult(val deepLink: DeepLink? = null)
