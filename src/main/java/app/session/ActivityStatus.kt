package app.session

/** The app's sign-in SDK session: the partner user id (sid) the SDK is configured with. */
data class ActivityStatus(val sid: String)
