package common

/** The one-time event wrapper of the app, under the name the bonus sheet's result collector imports. */
typealias EventWrapper<T> = events.EventWrapper<T>
