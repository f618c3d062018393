package contactform

/** A field of the contact form. */
enum class ContactField { PHONE, NAME, EMAIL }
