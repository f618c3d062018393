package base

/** The root of the app's session types (session.AbstractSession extends it); it holds no state of its own. */
abstract class BaseSession
