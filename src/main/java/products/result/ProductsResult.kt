/*
 * Product loading outcome: loading, failure, empty, or a typed list of products.
 */
package products.result

sealed class ProductsResult {
    object Loading : ProductsResult()
    object Failure : ProductsResult()
    object Empty : ProductsResult()
    data class ProductsResultData<T>(val products: List<T>) : ProductsResult()
}
