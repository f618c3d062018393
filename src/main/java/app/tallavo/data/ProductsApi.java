/*
 * Fetches products for a search query with paging, sort and filter options, as a suspend call.
 */
package app.tallavo.data;

import ru.sylalio.lanmenix.core.network.base.dto.base.PaginationSortAndFilterParams;

import kotlin.coroutines.Continuation;

public interface ProductsApi {

    public Object getProducts(String query, PaginationSortAndFilterParams options, Continuation $completion);
}
