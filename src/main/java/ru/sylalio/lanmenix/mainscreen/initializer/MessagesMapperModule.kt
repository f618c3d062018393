package ru.sylalio.lanmenix.mainscreen.initializer

import app.version.ExpressMessageRepo
import org.koin.core.module.Module
import org.koin.dsl.module
import ru.sylalio.lanmenix.core.data.mapper.MapperModule
import ru.sylalio.lanmenix.core.data.mapper.MapperModule.Companion.mapper
import ru.sylalio.lanmenix.core.data.mapper.RepoDbMapper
import ru.sylalio.lanmenix.core.db.message.models.ExpressMessageDbModel

/**
 * The mapper the express message's store asks for (app.flow2.ExpressMessageRepo keeps each shown remote express
 * message in the message database, so that it shows once).
 */
class MessagesMapperModule : MapperModule {
    override val module: Module = module {
        mapper<ExpressMessageRepo, ExpressMessageDbModel, ExpressMessageDbMapper> { ExpressMessageDbMapper() }
    }
}

/** An express message as the message database's row (a new row: its id is the database's). */
class ExpressMessageDbMapper : RepoDbMapper<ExpressMessageRepo, ExpressMessageDbModel> {
    override fun mapDb(data: ExpressMessageRepo) = ExpressMessageDbModel(
        message = data.message,
        title = data.title,
        titleColor = data.titleColor,
        emoji = data.emoji,
        expirationDate = data.expirationDate,
    )
}
