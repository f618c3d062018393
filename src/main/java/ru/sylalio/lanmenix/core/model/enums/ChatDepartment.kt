/*
 * Two chat departments, each carrying a value string plus separate ednaValue and ednaTestValue
 * strings.
 */
package ru.sylalio.lanmenix.core.model.enums

enum class ChatDepartment(val value: String, val ednaValue: String, val ednaTestValue: String) {
    Pharmacist(value = "farmatsevt", ednaValue = "pharm", ednaTestValue = "test_pharm"),
    Operator(value = "oper", ednaValue = "client", ednaTestValue = "test_client"),

}
