package image.request;

public abstract class SvgDetector {
    private static final ur.h_2 svgTag;
    private static final ur.h_2 tagOpen;

    static {
        ur.h_2.a_2 companion = ur.h_2.d;
        svgTag = companion.d("<svg");
        tagOpen = companion.d("<");
    }

    // Starts with '<' and has an "<svg" tag within the first 1024 bytes.
    public static final boolean isSvg(ScaleCalculator scaleCalculator, ur.g_2 bufferedSource) {
        // The && short-circuits, so the 1024-byte search runs only when the first check passes.
        return bufferedSource.X0(0L, tagOpen) && s9.i_2.a(bufferedSource, svgTag, 0L, 1024L) != -1L;
    }
}
