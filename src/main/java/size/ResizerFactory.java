package size;

public abstract class ResizerFactory {
    /**
     * Always returns a new SizeResizer; nothing is cached or shared.
     */
    public static final Resizer create(Size2 size2) {
        return new SizeResizer(size2);
    }
}
