package org.koin.generated.DefaultKy

/** CustomTabsConnector's lazy logger: the container's [DiLogger]. */
object DependencyResolver13 : () -> DiLogger {
    override fun invoke(): DiLogger = DependencyResolver17.get(DiLogger::class)
}
