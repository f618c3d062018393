package app.payment

/** An input validator the pay SDK's fields take (NoOpValidator when none is set). */
interface Validator
