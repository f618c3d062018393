package vm

/**
 * Marks a member of the map SDK that its native side calls by name, so it must keep its name and
 * signature.
 */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.CONSTRUCTOR, AnnotationTarget.PROPERTY, AnnotationTarget.FIELD, AnnotationTarget.CLASS)
annotation class NativeBinding
