/*
 * Builds the app's dependency graph once and publishes the final module through appModule.
 * Components are created in dependency order: the core component from the Application, then app
 * dependencies, then the data, repo and use-case components, then presentation, and last the
 * module that receives all of them. Anything that reads appModule, including property delegates,
 * needs init to have run first.
 */
package app.di

import android.app.Application
import android.content.Context
import app.di.modules.ActivityStatus
import app.di.modules.BaseOfferListUseCase
import app.di.modules.CellInfoBase
import app.di.modules.CellRecord
import app.di.modules.ClickLambda
import app.di.modules.ComposableType
import app.di.modules.ContactStore
import app.di.modules.DependenciesFactory
import app.logging.log

object AppDi {
    lateinit var appModule: ComposableType

    fun init(appContext: Context) {
        // A second call returns at once and keeps the graph already built.
        if (isInitialized()) return

        log("GalvenorDI init in ${Thread.currentThread().name}")

        // The cast throws unless the application context is an Application.
        val context = appContext.applicationContext as Application
        val coreComponent =
            ActivityStatus.create(context)

        val appDependencies = DependenciesFactory.create(coreComponent)
        val dataComponent = CellInfoBase.create(
            coreComponent,
            appDependencies
        )
        val repoComponent = ContactStore.create(
            dataComponent,
            appDependencies
        )
        val useCasesComponent = BaseOfferListUseCase.create(
            coreComponent,
            appDependencies,
            dataComponent
        )

        val presentationComponent =
            CellRecord.create(
                repoComponent,
                useCasesComponent,
                appDependencies,
                dataComponent,
                coreComponent,
            )

        appModule = ClickLambda.create(
            coreComponent,
            repoComponent,
            useCasesComponent,
            presentationComponent,
            dataComponent,
            appDependencies,
        )
    }

    /**
     * Checks the lateinit field without reading it, so it can be called before init.
     */
    fun isInitialized(): Boolean = this::appModule.isInitialized
}
