package image.request;

import android.net.Uri;
import image.source.ImageSource;

/**
 * Holds an Android Uri as one kind of source metadata.
 */
public final class UriSource extends ImageSource.SourceMetadata {
    private final Uri uri;

    public UriSource(Uri uri) {
        this.uri = uri;
    }
}
