package app.payment

/** The text shown with a one-time-code step (a plain [Text] or another description). */
interface OtpDescription
