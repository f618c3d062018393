package app.payment

/** A listener the pay SDK's views take (NoOpListener when none is set). */
interface Listener
