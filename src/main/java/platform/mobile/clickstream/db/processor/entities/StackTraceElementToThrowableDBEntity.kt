package platform.mobile.clickstream.db.processor.entities

/**
 * Database entity that links StackTraceElements with the Throwable. This is a many to one.
 *
 * @param ownId Row Id.
 * @param clickstreamThrowableId Throwable Row Id.
 * @param declaringClass [StackTraceElement] property.
 * @param methodName [StackTraceElement] property.
 * @param fileName [StackTraceElement] property.
 * @param lineNumber [StackTraceElement] property.
 * @param order [StackTraceElement] order within the Throwable.
 */
public data class StackTraceElementToThrowableDBEntity(
    public var ownId: Long = 0,
    public var clickstreamThrowableId: Long = 0,
    public var declaringClass: String = "",
    public var methodName: String = "",
    public var fileName: String? = null,
    public var lineNumber: Int = 0,
    public var order: Int = 0,
)
