/*
 * Extends okio's FileSystem with small helpers. exists and metadata both build on metadataOrNull.
 * createDirectories walks up from dir to the first existing ancestor, then creates each missing
 * level from the top down.
 */
package app.io

import okio.FileMetadata
import okio.FileSystem
import okio.Path
import java.io.FileNotFoundException
import java.io.IOException

fun FileSystem.createDirectories(dir: Path, mustCreate: Boolean) {
  val directories = ArrayDeque<Path>()
  var directory: Path? = dir
  while (directory != null && !exists(directory)) {
    directories.addFirst(directory)
    directory = directory.parent
  }
  // With mustCreate set, a dir that already exists leaves the queue empty, so this throws instead
  // of silently succeeding.
  if (mustCreate && directories.isEmpty()) {
    throw IOException("$dir already exists.")
  }
  for (path in directories) {
    createDirectory(path)
  }
}

fun FileSystem.exists(path: Path): Boolean = metadataOrNull(path) != null

fun FileSystem.metadata(path: Path): FileMetadata =
  metadataOrNull(path) ?: throw FileNotFoundException("no such file: $path")
