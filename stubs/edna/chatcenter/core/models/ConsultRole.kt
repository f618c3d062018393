// Stand-in for the edna chat SDK's operator role (its models are not in the tree): the roles the chat's subtitle tells apart.
package edna.chatcenter.core.models

enum class ConsultRole {
    BOT,
    EXTERNAL_BOT;

    companion object {
        /** The role the server names [role] (in any case), null for a human operator's or an unknown role. */
        fun consultRoleFromString(role: String?): ConsultRole? = entries.firstOrNull { it.name.equals(role, ignoreCase = true) }
    }
}
