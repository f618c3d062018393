/*
 * Wraps a native search query builder held by pointer. A companion factory starts it from query
 * text, an existing SearchQuery, rubric ids, or text plus rubric ids. Each setter returns a
 * builder, so page size, area, spatial restriction, sorting, allowed types and directory filter
 * can be chained before build() yields the SearchQuery. SearchViewModel builds its full searches
 * this way.
 */
package ru.alneria.sdk.directory

import ru.alneria.sdk.NativeObject
import ru.alneria.sdk.coordinates.GeoPoint
import ru.alneria.sdk.coordinates.GeoRect
import vm.NativeBinding

class SearchQueryBuilder(nativePtr: Long) : NativeObject(nativePtr) {

    companion object {
        @JvmStatic
        @NativeBinding
        external fun fromQueryText(queryText: String): SearchQueryBuilder
        @JvmStatic
        @NativeBinding
        external fun fromQuery(query: SearchQuery): SearchQueryBuilder
        @JvmStatic
        @NativeBinding
        external fun fromQueryTextAndRubricIds(queryText: String, rubricIds: List<RubricId>): SearchQueryBuilder
        @JvmStatic
        @NativeBinding
        external fun fromRubricIds(rubricIds: List<RubricId>): SearchQueryBuilder
    }

    external fun setSpatialRestriction(spatialRestriction: List<GeoPoint>?): SearchQueryBuilder

    external fun setSortingType(sortingType: SortingType): SearchQueryBuilder

    external fun setAreaOfInterest(rect: GeoRect?): SearchQueryBuilder

    external fun setAllowedResultTypes(allowedResultTypes: List<ObjectType>): SearchQueryBuilder

    external fun setPageSize(pageSize: Int): SearchQueryBuilder

    external fun build(): SearchQuery

    external fun setDirectoryFilter(filter: DirectoryFilter): SearchQueryBuilder
}
