/*
 * Gives access to the locator's RestQueries by resolving it on each invoke and casting it directly
 * to RestQueries.
 */
package edna.chatcenter.ui.visual.controllers

import edna.chatcenter.core.rest.queries.RestQueries
import edna.chatcenter.core.serviceLocator.core.LocatorContext

object RestQueriesProvider : () -> RestQueries {
    override fun invoke(): RestQueries = LocatorContext.locator.resolveInstance(RestQueries::class).instance as RestQueries
}
