/*
 * Okio file-system helpers that pass IOExceptions on as undeclared throws, so callers get the
 * original exception without a checked signature.
 */
package app.imageloading;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import okio.FileSystem;
import okio.Path;

public abstract class FileSystemUtils {

    public static final void createDirectoryIfMissing(FileSystem fileSystem, Path path) {
        try {
            if (fileSystem.exists(path)) {
                return;
            }
            // When nothing exists at the path, opening a sink and closing it at once leaves an
            // empty file there; an existing entry is left untouched.
            UriUtils.closeQuietly(fileSystem.sink(path));
        } catch (IOException e) {
            throw rethrowUnchecked(e);
        }
    }

    public static final void deleteContentsRecursively(FileSystem fileSystem, Path path) {
        List list;
        try {
            list = fileSystem.list(path);
        } catch (FileNotFoundException e) {
            return;
        } catch (IOException e) {
            throw rethrowUnchecked(e);
        }
        // Failures do not stop the loop: only the first IOException is kept, and it is rethrown
        // after every entry has been tried. The directory at path itself is not deleted.
        IOException iOException = null;
        Iterator it = list.iterator();
        while (it.hasNext()) {
            Path path2 = (Path) it.next();
            try {
                if (fileSystem.metadata(path2).isDirectory()) {
                    deleteContentsRecursively(fileSystem, path2);
                }
                fileSystem.delete(path2);
            } catch (IOException e) {
                if (iOException == null) {
                    iOException = e;
                }
            }
        }
        if (iOException != null) {
            throw rethrowUnchecked(iOException);
        }
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
