/*
 * Reads images from local files. The factory casts the data to File and keeps neither the options
 * nor the loader. fetch converts the File to an okio Path, builds a file-backed image source,
 * derives the MIME type from the file extension, and marks the result as disk data.
 */
package image.fetch;

import android.webkit.MimeTypeMap;

import files.FileExtensions;

import image.loader.ImageLoader;
import image.options.Options;
import image.request.DataSource;
import image.request.ImageSources;

import java.io.File;

import kotlin.coroutines.Continuation;

import okio.Path;

public final class FileFetcher implements Fetcher {
    private final File file;

    public static final class FileFactory implements FetcherFactory {
        @Override // image.fetch.Fetcher.FetcherFactory
        public Fetcher create(Object obj, Options options, ImageLoader imageLoader) {
            return createFor((File) obj, options, imageLoader);
        }

        public Fetcher createFor(File file, Options options, ImageLoader imageLoader) {
            return new FileFetcher(file);
        }
    }

    public FileFetcher(File file) {
        this.file = file;
    }

    @Override // image.fetch.Fetcher
    public Object fetch(Continuation continuation) {
        // MimeTypeMap returns null for an extension it does not map, so such files get a null MIME
        // type. The Path is created with the default normalize argument.
        return new SourceResult(ImageSources.fromFile(Path.Companion.get$default(Path.Companion, this.file, false, 1, null), null, null, null, 14, null), MimeTypeMap.getSingleton().getMimeTypeFromExtension(FileExtensions.getExtension(this.file)), DataSource.DISK);
    }
}
