/*
 * Checks a buffered source's leading bytes to tell whether it holds SVG markup.
 */
package image.request;

public abstract class SvgDetector {
    private static final okio.ByteString svgTag;
    private static final okio.ByteString tagOpen;

    static {
        okio.ByteString.Companion companion = okio.ByteString.Companion;
        svgTag = companion.encodeUtf8("<svg");
        tagOpen = companion.encodeUtf8("<");
    }

    // Starts with '<' and has an "<svg" tag within the first 1024 bytes.
    public static final boolean isSvg(ScaleCalculator scaleCalculator, okio.BufferedSource bufferedSource) throws java.io.IOException {
        // rangeEquals runs first, so the 1024-byte search for the tag happens only when byte 0 is
        // '<'.
        return bufferedSource.rangeEquals(0L, tagOpen) && SourceSearch.indexOf(bufferedSource, svgTag, 0L, 1024L) != -1L;
    }
}
