package image.request;

/**
 * ImageUtils.isExifRespected switches on ordinal, so reordering these values changes its answers.
 */
public enum ExifOrientationPolicy {
    IGNORE,
    RESPECT_PERFORMANCE,
    RESPECT_ALL
}
