package app.files

/**
 * A file that lives on a server, as FileSource.RemoteFileSource holds it; its callers read no member of it.
 */
interface RemoteFile
