package edna.chatcenter.core.utils

import androidx.core.content.FileProvider

/**
 * [FileProvider] чата.
 *
 * @see [FileProvider]
 */
public class ChatCenterFileProvider : FileProvider()
