package workercomponents

/** The workers' log writer that WorkerStartupModule binds. */
interface LogWriter
