/*
 * create builds a new SizeResizer for the given Size on each call; Resizer.DEFAULT is created
 * through it.
 */
package size;

public abstract class ResizerFactory {
    public static final Resizer create(Size size) {
        return new SizeResizer(size);
    }
}
