/*
 * Flattens paging, sort and filter params into a TreeMap of query parameters, so the keys come out
 * in sorted order.
 */
package network.query

import java.util.TreeMap

import ru.sylalio.lanmenix.core.network.base.dto.base.PaginationSortAndFilterParams

fun PaginationSortAndFilterParams.toQueryMap():
   TreeMap<String, String> {
   val paramsMap = TreeMap<String, String>()

   // Each filter value gets its own indexed key; city with [a, b] gives filters[city][0]=a and
   // filters[city][1]=b. An empty list adds nothing.
   this.filters.forEach { (key, values) ->
      values.forEachIndexed { index, value ->
         paramsMap["filters[$key][$index]"] = value
      }

   }

   paramsMap["offset"] = this.offset.toString()
   paramsMap["limit"] = this.limit.toString()

   // A blank sort or order is left out instead of being sent empty.
   if(this.sort.isNotBlank()) {
      paramsMap["sort"] = this.sort
   }

   if(this.order.isNotBlank()) {
      paramsMap["order"] = this.order
   }

   return paramsMap
}
