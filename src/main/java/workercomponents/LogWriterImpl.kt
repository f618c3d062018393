package workercomponents

/** The app's [LogWriter]; a new one for every injection. */
class LogWriterImpl : LogWriter
