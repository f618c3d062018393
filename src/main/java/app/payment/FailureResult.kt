package app.payment

/** A payment step that ended in failure. */
abstract class FailureResult : PayResultBase()
