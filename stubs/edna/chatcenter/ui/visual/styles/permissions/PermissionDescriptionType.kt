// Stand-in for the edna chat SDK's kinds of permission description (its styles are not in the tree): the permission a description dialog explains.
package edna.chatcenter.ui.visual.styles.permissions

enum class PermissionDescriptionType {
    RECORD_AUDIO,
}
