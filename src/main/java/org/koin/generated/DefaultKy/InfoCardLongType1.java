/*
 * Stateless singleton shimmer state keyed "type_1". Every instance equals every other, so the
 * fixed hashCode keeps equals and hashCode consistent and the single INSTANCE can be shared.
 */
package org.koin.generated.DefaultKy;

public final class InfoCardLongType1 extends ShimmerState {
    public static final InfoCardLongType1 INSTANCE = new InfoCardLongType1();

    public InfoCardLongType1() {
        super("type_1", 0);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof InfoCardLongType1)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -1765448657;
    }

    @Override
    public final String toString() {
        return "InfoCardLongType1";
    }
}
