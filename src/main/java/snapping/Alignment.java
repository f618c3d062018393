/*
 * Strategy for where a child rests inside its container while snapping. calculateOffset gives the
 * child's target main-axis position, which SnapMath subtracts from the item's real offset. Two
 * singleton strategies exist, centre and start, each with a fixed toString.
 */
package snapping;

public interface Alignment {
    int calculateOffset(int containerSize, int childSize, int start, int end, int pageIndex, int pageCount);

    final class CenterAlignment implements Alignment {
        public static final CenterAlignment INSTANCE = new CenterAlignment();

        private CenterAlignment() {
        }

        @Override
        public int calculateOffset(int containerSize, int childSize, int start, int end, int pageIndex, int pageCount) {
            // Centres the child within the padded area. For example, container 1000, paddings 40
            // and 60, and child 200 give 900 / 2 - 100 = 350. Both divisions truncate toward zero.
            return (containerSize - start - end) / 2 - childSize / 2;
        }

        @Override
        public String toString() {
            return "Center";
        }
    }

    final class StartAlignment implements Alignment {
        public static final StartAlignment INSTANCE = new StartAlignment();

        private StartAlignment() {
        }

        @Override
        public int calculateOffset(int containerSize, int childSize, int start, int end, int pageIndex, int pageCount) {
            // The child is placed at 0, ignoring size, padding and page arguments.
            return 0;
        }

        @Override
        public String toString() {
            return "Start";
        }
    }
}
