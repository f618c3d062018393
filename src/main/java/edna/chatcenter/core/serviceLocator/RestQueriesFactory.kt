/*
 * Builds a new RestQueries on each invoke, resolving all six constructor arguments from the held
 * LocatorModule.
 */
package edna.chatcenter.core.serviceLocator

import edna.chatcenter.core.rest.queries.RestQueries
import edna.chatcenter.core.serviceLocator.core.LocatorModule
import kotlin.jvm.functions.Function0

internal class RestQueriesFactory(private val thisModule: LocatorModule) : Function0<RestQueries> {
    override fun invoke(): RestQueries {
        // Six separate resolve() calls, one per parameter, in constructor order.
        return RestQueries(thisModule.resolve(), thisModule.resolve(), thisModule.resolve(), thisModule.resolve(), thisModule.resolve(), thisModule.resolve())
    }
}
