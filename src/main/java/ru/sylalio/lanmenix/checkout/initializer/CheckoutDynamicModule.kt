/*
 * Registers the checkout feature's object graph with Koin: view models for the checkout screens
 * and their blocks, the use cases and helpers they take, and a few shared services. Three kinds of
 * definition are used. A single keeps one instance for the whole container, a viewModel ties an
 * instance to the ViewModelStoreOwner that asks for it, and a factory builds a fresh instance on
 * every resolution. Each get() is resolved by the type of the constructor parameter it fills, and
 * only when its definition is first requested. So declaration order does not matter, but every
 * needed type must be defined in a module loaded into the same container.
 */
package ru.sylalio.lanmenix.checkout.initializer

import checkout.bonus.CartBonusesStateUseCase
import checkout.bonus.CartBonusesUseCase
import checkout.bonus.DisabledBonusesBaseUseCase
import checkout.bonus.DisabledBonusesByOrdersUseCase
import checkout.bonus.DisabledBonusesByPaymentTypeUseCase
import checkout.bonus.DisabledBonusesByPromoCodeUseCase
import checkout.bonus.DisabledBonusesUseCase
import checkout.bonus.EnabledBonusesUseCase
import checkout.bonus.GetBonusesInfoUseCase
import app.checkout4.CheckoutViewModel
import checkout4.CartItemsPairUseCase
import checkout4.CartLoadUseCase
import checkout4.DeliveryAvailability
import checkout4.DeliveryLoadUseCase
import checkout4.TaldaVelPaymentHandler
import app.checkout.state.GooglePayViewModel
import app.checkout.installment.InstallmentCheckoutViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import app.banks.select.QrPaymentViewModel
import ru.sylalio.lanmenix.checkout.CheckoutOrderViewModel
import ru.sylalio.lanmenix.checkout.view.bonus.UseBonusViewModel
import ru.sylalio.lanmenix.checkout.view.contact.ContactViewModel
import ru.sylalio.lanmenix.checkout.view.delivery.delivery.DeliveryViewModel
import ru.sylalio.lanmenix.checkout.view.delivery.pickup.PickupViewModel
import ru.sylalio.lanmenix.checkout.view.recipient.AnotherRecipientViewModel
import ru.sylalio.lanmenix.checkout.view.bonus.sber.SberBonusViewModel
import ru.sylalio.lanmenix.checkout.view.bonus.sber.old.SberBonusesViewModel
import ru.sylalio.lanmenix.di.DynamicModule

class CheckoutDynamicModule : DynamicModule {

    /**
     * Built once, when the class is instantiated; the module block only records definitions and
     * runs none of their lambdas until something resolves them.
     */
    override val module: Module = module {
        // Declared as single, so every consumer that resolves app.checkout4.CheckoutViewModel gets
        // the same instance and sees the same state; parameters passed at resolution are ignored
        // because injectedParams is never read. All fourteen constructor arguments come from the
        // container.
        single<CheckoutViewModel> { injectedParams ->
            CheckoutViewModel(
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
            )
        }
        // Each get() here and below picks the definition whose type matches the parameter; a
        // missing definition makes resolution throw when the screen first asks for this model, not
        // when the module is built.
        viewModel<QrPaymentViewModel> { injectedParams ->
            QrPaymentViewModel(
                get(),
            )
        }
        // One of two definitions here that read caller parameters: the requester must pass at
        // least one value with parametersOf, and injectedParams[0] must match the first
        // constructor parameter's type, or Koin throws on resolution. The remaining fifteen
        // arguments come from the container.
        viewModel<CheckoutOrderViewModel> { injectedParams ->
            CheckoutOrderViewModel(
                injectedParams[0],
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get()
            )
        }
        viewModel<ContactViewModel> { injectedParams ->
            ContactViewModel(
                get(),
                get(),
                get(),
                get(),
                get(),
            )
        }
        viewModel<InstallmentCheckoutViewModel> { injectedParams ->
            InstallmentCheckoutViewModel(
                get(),
                get(),
            )
        }
        viewModel<AnotherRecipientViewModel> { injectedParams ->
            AnotherRecipientViewModel(
                get(),
                get(),
            )
        }
        // This is the DeliveryViewModel from view.delivery.delivery, imported by simple name; the
        // two other DeliveryViewModel classes further down are written fully qualified, and since
        // Koin keys definitions by class all three coexist without qualifiers.
        viewModel<DeliveryViewModel> { injectedParams ->
            DeliveryViewModel(
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
            )
        }
        viewModel<PickupViewModel> { injectedParams ->
            PickupViewModel(
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
            )
        }
        // A different class from app.checkout4.CheckoutViewModel that shares its simple name, so
        // it is written fully qualified; unlike that single, this one is owner-scoped and each
        // ViewModelStoreOwner gets its own instance.
        viewModel<checkout.CheckoutViewModel> { injectedParams ->
            checkout.CheckoutViewModel(
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
            )
        }
        viewModel<UseBonusViewModel> { injectedParams ->
            UseBonusViewModel(
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
            )
        }
        // The offers sheet's model (checkout.offers.ui, a namesake of the delivery block's DeliveryViewModel).
        viewModel<checkout.offers.ui.DeliveryViewModel> { checkout.offers.ui.DeliveryViewModel(get(), get()) }
        // The delivery lambdas' model (delivery.checkout), which CheckoutOrderViewModelFactory resolves.
        viewModel<delivery.checkout.DeliveryViewModel> { delivery.checkout.DeliveryViewModel() }
        // The order form's payment block (its brief and the payment sheet).
        viewModel<payment.PaymentViewModel> { payment.PaymentViewModel(get(), get(), get()) }
        viewModel<GooglePayViewModel> { injectedParams ->
            GooglePayViewModel(
                get(),
            )
        }
        // The Sber bonus block's model, over the bank's bonus program (domain.SberBonusInteractor, on the user's bonus repository).
        factory { domain.SberBonusInteractor(get(), get()) }
        viewModel<SberBonusViewModel> { injectedParams ->
            SberBonusViewModel(
                get(),
                get(),
                get(),
                get(),
                get(),
            )
        }
        viewModel<SberBonusesViewModel> { injectedParams ->
            SberBonusesViewModel(
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
            )
        }
        // The legacy checkout host (CheckoutOrderActivity): its module router and its state.
        single(org.koin.core.qualifier.named("checkout_module_navigator")) { navigation.Navigation() }
        // Owner-scoped, unlike the named navigator single just above it; its one argument is
        // resolved by type like the others.
        viewModel<viewmodel.CityState> { viewmodel.CityState(get()) }
        // The favourite pharmacies sheet (app.pickup2.PickupFavoriteBottomSheet) passes its checkout
        // step and the selected pickup point id.
        viewModel<app.pickup2.FavoritePharmaciesViewModel> { injectedParams ->
            app.pickup2.FavoritePharmaciesViewModel(injectedParams[0], injectedParams[1], get(), get(), get(), get())
        }
        // One NetworkMonitor per container, so every consumer shares the same instance and
        // whatever state it holds.
        single { connectivity.NetworkMonitor(get()) }
        // From here down the use cases are factories: each get() builds a new object and resolves
        // its dependencies at that moment, so no use case instance is shared between two
        // consumers.
        factory<DeliveryLoadUseCase> { injectedParams ->
            DeliveryLoadUseCase(
                get(),
            )
        }
        factory<CartItemsPairUseCase> { injectedParams ->
            CartItemsPairUseCase(
                get(),
            )
        }
        factory<DeliveryAvailability> { injectedParams ->
            DeliveryAvailability(
                get(),
                get(),
                get(),
            )
        }
        factory<CartLoadUseCase> { injectedParams ->
            CartLoadUseCase(
                get(),
            )
        }
        factory<DisabledBonusesBaseUseCase> { injectedParams ->
            DisabledBonusesBaseUseCase(
                get(),
            )
        }
        factory<DisabledBonusesByOrdersUseCase> { injectedParams ->
            DisabledBonusesByOrdersUseCase(
                get(),
            )
        }
        factory<DisabledBonusesByPaymentTypeUseCase> { injectedParams ->
            DisabledBonusesByPaymentTypeUseCase(
                get(),
            )
        }
        factory<DisabledBonusesByPromoCodeUseCase> { injectedParams ->
            DisabledBonusesByPromoCodeUseCase(
                get(),
            )
        }
        // Takes three container-resolved dependencies; adding a constructor parameter needs a
        // matching definition here or in another loaded module, or building this use case fails at
        // the first request.
        factory<DisabledBonusesUseCase> { injectedParams ->
            DisabledBonusesUseCase(
                get(),
                get(),
                get(),
            )
        }
        factory<EnabledBonusesUseCase> { injectedParams ->
            EnabledBonusesUseCase(
                get(),
            )
        }
        // Constructed with no arguments, so resolving it never touches the container and cannot
        // fail on a missing definition.
        factory<GetBonusesInfoUseCase> { injectedParams ->
            GetBonusesInfoUseCase(
            )
        }
        // Four dependencies, each built fresh for this instance when they are themselves
        // factories.
        factory<CartBonusesUseCase> { injectedParams ->
            CartBonusesUseCase(
                get(),
                get(),
                get(),
                get(),
            )
        }
        // Like CartBonusesUseCase above, built from four container-resolved dependencies on every
        // request.
        factory<CartBonusesStateUseCase> { injectedParams ->
            CartBonusesStateUseCase(
                get(),
                get(),
                get(),
                get(),
            )
        }
        // The cart reader of CheckoutOrderViewModel and the e-prescription address check of
        // DeliveryViewModel (both take them by constructor).
        factory<usecases.CartUseCase> { usecases.CartUseCase(get(), get()) }
        // No-argument factories: every resolution builds a fresh object, so callers share no state
        // through it.
        factory<user.ErRepository> { user.ErRepository() }
        factory<app.payment.PaymentHelper> { app.payment.PaymentHelper() }
        // The checkout state holder's (app.checkout4.CheckoutViewModel) e-prescription and cart-reload use cases.
        factory<usecase.ERecipeEnabledUseCase> { usecase.ERecipeEnabledUseCase(get()) }
        // Same pattern as the use case above: one dependency, a new instance per resolution.
        factory<usecase.DeliveryERecipeUseCase> { usecase.DeliveryERecipeUseCase(get()) }
        factory<usecase.ForceCartUpdateUseCase> { usecase.ForceCartUpdateUseCase(get()) }
        // Each consumer of TaldaVelPaymentHandler gets its own instance, with its single
        // dependency resolved at that time.
        factory<TaldaVelPaymentHandler> { injectedParams ->
            TaldaVelPaymentHandler(
                get(),
            )
        }
    }

}
