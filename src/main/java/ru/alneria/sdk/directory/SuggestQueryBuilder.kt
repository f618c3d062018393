/*
 * Wraps a native suggest query builder. A companion factory starts it from text or an existing
 * SuggestQuery, and chained setters add allowed types, area, spatial restriction, suggestor type
 * and result limit before build() returns the SuggestQuery. SearchViewModel builds one per
 * nonempty query and passes its page size to setLimit.
 */
package ru.alneria.sdk.directory

import ru.alneria.sdk.NativeObject
import ru.alneria.sdk.coordinates.GeoPoint
import ru.alneria.sdk.coordinates.GeoRect
import vm.NativeBinding

public class SuggestQueryBuilder(nativePtr: Long) : NativeObject(nativePtr) {

    public companion object {
        @JvmStatic
        @NativeBinding
        public external fun fromQueryText(queryText: String): SuggestQueryBuilder
        @JvmStatic
        @NativeBinding
        public external fun fromQuery(query: SuggestQuery): SuggestQueryBuilder
    }

    public external fun setAllowedResultTypes(allowedResultTypes: List<SuggestedType>): SuggestQueryBuilder

    public external fun setAreaOfInterest(rect: GeoRect?): SuggestQueryBuilder

    public external fun setSpatialRestriction(spatialRestriction: List<GeoPoint>?): SuggestQueryBuilder

    public external fun setSuggestorType(suggestorType: SuggestorType): SuggestQueryBuilder

    public external fun setLimit(limit: Int): SuggestQueryBuilder

    public external fun build(): SuggestQuery
}
