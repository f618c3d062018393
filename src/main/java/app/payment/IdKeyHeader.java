/*
 * Stateless StickyHeader singleton; every use shares the single INSTANCE.
 */
package app.payment;

public final class IdKeyHeader implements StickyHeader {
    public static final IdKeyHeader INSTANCE = new IdKeyHeader();
}
