/*
 * Static helpers that fill a CellInfoBase.Builder and create a coroutine scope that ignores
 * failures. addDefaultComponents registers a fixed set of mappers, fetchers and keyers, each tied
 * to a type. addFetchersIfEnabled adds the two loaders only when the config reports enabled.
 * Fetcher pairs are built from ProductClickListener targets, ordered from highest priority to
 * lowest.
 */
package app.fetch

import app.fetcher.CartItem
import app.fetcher.CartProductInfoLoader
import app.fetcher.CartStartupModel
import app.image2.FetcherTarget
import app.image2.Logger
import app.image2.ProductClickListener
import app.mapper.ClickLambda
import app.mapper.DataMapper
import app.okio.TypographyRole
import app.resource.ActivityStatus
import app.resource.ResourceKeyer
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

abstract class ImageComponents {
    companion object {

        private fun newErrorScope(logger: Logger): CoroutineScope {
            // Uncaught exceptions in this scope are swallowed.
            val handler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
                // The empty body drops every uncaught Throwable, so failures from launched
                // coroutines are neither logged nor rethrown.
                override fun handleException(context: CoroutineContext, e: Throwable) {}
            }

            // SupervisorJob keeps one child's failure from cancelling its siblings or the scope.
            return CoroutineScope(SupervisorJob() + handler)
        }

        fun createScope(logger: Logger): CoroutineScope = newErrorScope(logger)

        fun addDefaultComponents(builder: CellInfoBase.Builder): CellInfoBase.Builder =
            builder
                .add(ClickLambda(), String::class)
                .add(DataMapper(), TypographyRole::class)
                .addFetcher(ResourceKeyer(), VersionSdkDataCompanion::class)
                .addFetcher(ActivityStatus(), VersionSdkDataCompanion::class)
                .addKeyer(CartStartupModel.Factory(), VersionSdkDataCompanion::class)
                .addKeyer(CartItem.Factory(), ByteArray::class)
                .addKeyer(CartProductInfoLoader.Fetcher(), VersionSdkDataCompanion::class)

        fun addFetchersIfEnabled(builder: CellInfoBase.Builder, config: SuggestionData.Builder): CellInfoBase.Builder =
            builder.apply {
                if (config.isEnabled()) {
                    // The loaders are passed without being called, so when they run is up to the
                    // builder.
                    addFetcherPairs { loadFetcherPairs() }
                    addSortedTargets { loadSortedTargets() }
                }
            }

        @Suppress("UNCHECKED_CAST")
        private fun loadFetcherPairs() =
            ProductClickListener.fetcherTargets().sortedWith(DescendingPriorityComparator())
                .mapNotNull { target ->
                    (target as FetcherTarget<Any>).factory()?.let { factory ->
                        target.type()?.let { type ->
                            factory to type
                        }
                    }
                }

        // Targets of this kind are not supported: any element makes this fail.
        private fun loadSortedTargets() =
            ProductClickListener.targets().sortedWith(ThrowingComparator())
                .map { throw NullPointerException() }
    }

    class DescendingPriorityComparator : Comparator<FetcherTarget<*>> {
        /**
         * Arguments are swapped to sort descending: priorities 5 and 2 give compareValues(2, 5),
         * which is negative, so 5 comes first.
         */
        override fun compare(a: FetcherTarget<*>, b: FetcherTarget<*>): Int = compareValues(b.priority(), a.priority())
    }

    /**
     * Sorting zero or one element never calls compare, so this throws only for two or more
     * targets.
     */
    class ThrowingComparator : Comparator<RegistryFormat<*>> {
        override fun compare(a: RegistryFormat<*>, b: RegistryFormat<*>): Int =
            throw NullPointerException()
    }
}
