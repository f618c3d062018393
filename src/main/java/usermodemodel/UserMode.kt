package usermodemodel

/** Who uses the app. */
enum class UserMode {
    Customer,
    Pharmacist,
}
