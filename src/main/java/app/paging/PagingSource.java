/*
 * Paging contract whose defaults need no overrides: fetches return z_2.b(z_2.b.a()) and estimates
 * return j2.e_2.b.c(), whatever the arguments.
 */
package app.paging;

import um.b_2;

import z3.z_2;

public interface PagingSource {
    static Object fetchFirst(PagingSource pagingSource, long key, b_2 continuation) {
        return z_2.b(z_2.b.a());
    }

    static Object fetchRange(
            PagingSource pagingSource,
            long from,
            long to,
            b_2 continuation
    ) {
        return z_2.b(z_2.b.a());
    }

    default long estimateRange(long from, long to, int mode) {
        return j2.e_2.b.c();
    }

    default long estimateSize(long key, int mode) {
        return j2.e_2.b.c();
    }

    /**
     * fetch and fetchBetween go through the static helpers, which ignore the source, the keys and
     * the continuation alike.
     */
    default Object fetch(long key, b_2 continuation) {
        return fetchFirst(this, key, continuation);
    }

    default Object fetchBetween(
            long from,
            long to,
            b_2 continuation
    ) {
        return fetchRange(this, from, to, continuation);
    }
}
