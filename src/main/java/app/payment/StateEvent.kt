package app.payment

/** An event of a pay SDK screen state (StateEventFilter passes only these on). */
interface StateEvent
