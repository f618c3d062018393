package chat

/** The chat's repository, under the name the checkout's chat lookup imports. */
typealias ChatRepo = ChatRepository
