package contactform

/** The fields of the checkout's contact form. */
enum class ComposableType { NAME, PHONE, EMAIL }
