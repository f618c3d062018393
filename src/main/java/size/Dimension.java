/*
 * Models an image dimension as either a pixel count or the UndefinedDimension singleton. Pixels
 * compares by its px value, and its equals, hashCode and toString delegate to static helpers that
 * take the raw int. The private constructor means instances come from of, which accepts any int.
 * Only requirePositive, used by DimensionsKt.getPx, rejects values of 0 or less.
 */
package size;

public interface Dimension {
    public static final class Pixels implements Dimension {
        private final int px;

        private Pixels(int i) {
            this.px = i;
        }

        public final int getPx() {
            return this.px;
        }

        /**
         * No validation happens here: of(0) yields Pixels(px=0).
         */
        public static final Pixels of(int i) {
            return new Pixels(i);
        }

        /**
         * The input comes back unchanged when positive, so 5 gives 5. Zero or a negative number
         * such as -3 throws IllegalArgumentException.
         */
        public static int requirePositive(int i) {
            if (i > 0) {
                return i;
            }
            throw new IllegalArgumentException("px must be > 0.".toString());
        }

        /**
         * Pixels.of(3) equals Pixels.of(3). An Integer 3 or an UndefinedDimension is never equal.
         */
        public static boolean equalsPx(int i, Object obj) {
            return (obj instanceof Pixels) && i == ((Pixels) obj).getPx();
        }

        public static int hashPx(int i) {
            return Integer.hashCode(i);
        }

        public static String toStringPx(int i) {
            return "Pixels(px=" + i + ")";
        }

        @Override
        public boolean equals(Object obj) {
            return equalsPx(this.px, obj);
        }

        @Override
        public int hashCode() {
            return hashPx(this.px);
        }

        @Override
        public String toString() {
            return toStringPx(this.px);
        }
    }

    public static final class UndefinedDimension implements Dimension {

        public static final UndefinedDimension INSTANCE = new UndefinedDimension();

        private UndefinedDimension() {
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            // Every UndefinedDimension counts as equal, so the constant hash below keeps equals
            // and hashCode consistent.
            if (obj instanceof UndefinedDimension) {
                return true;
            }
            return false;
        }

        @Override
        public int hashCode() {
            return -2093724603;
        }

        @Override
        public String toString() {
            return "Undefined";
        }
    }
}
