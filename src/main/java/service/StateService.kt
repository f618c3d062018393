package service

/** The state service `StateServiceProvider` resolves. No module of this version binds one; nothing calls the provider. */
interface StateService
