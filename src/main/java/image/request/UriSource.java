package image.request;

import android.net.Uri;

/**
 * Metadata variant that records the source as an Android Uri.
 */
public final class UriSource extends CellRecord.Metadata {
    private final Uri uri;

    public UriSource(Uri uri) {
        this.uri = uri;
    }
}
