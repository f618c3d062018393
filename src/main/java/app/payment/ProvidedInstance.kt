package app.payment

/** The instance ProvidedInstanceFactory hands out. */
class ProvidedInstance
