/*
 * Holds a communication id, a template id and a float weight as read-only values.
 */
package org.koin.generated.DefaultKy

internal class CommunicationTemplate(
    val commId: String,
    val templateId: String,
    val weight: Float
)
