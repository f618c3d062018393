package ru.sylalio.lanmenix.mainscreen.fragments.tab5profile.notification

import app.pelsara.UserRepository
import ru.sylalio.lanmenix.core.data.model.common.Failure
import ru.sylalio.lanmenix.core.data.model.common.ResultData
import ru.sylalio.lanmenix.core.data.model.common.Success
import ru.sylalio.lanmenix.core.data.model.message.MessageRepo

/** The user's messages from the server as [NotificationViewModel] reads them: the list, or the failure. */
suspend fun UserRepository.fetchMessages(): ResultData<List<MessageRepo>> =
    getMessages().fold(
        onSuccess = { list -> Success(list.map { MessageRepo(it.id, it.text, it.timestamp) }) },
        onFailure = { Failure(it as? Exception ?: Exception(it)) },
    )
