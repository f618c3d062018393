package di

/**
 * Koin qualifier of the IO coroutine dispatcher (CoreStartupModule binds it as
 * named<PushSettingsSource>(); repositories take their dispatcherIo under it).
 */
@Target(AnnotationTarget.CLASS, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FIELD)
annotation class PushSettingsSource
