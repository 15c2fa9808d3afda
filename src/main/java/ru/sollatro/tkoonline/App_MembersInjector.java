/*
 * Fills five injected fields on App, from the worker factory to the dispatchers repository. create
 * only stores the five providers. injectMembers asks each provider for a value when it is called,
 * and writes it through one static setter per field in declaration order. The setters assign App's
 * fields directly, so those fields cannot be private.
 */
package ru.sollatro.tkoonline;

import androidx.hilt.work.HiltWorkerFactory;

import dagger.MembersInjector;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.StateFlow;

import ru.sollatro.tkoonline.model.db.room.entity.AuthInfoEntity;
import ru.sollatro.tkoonline.model.repository.DispatchersRepository;
import ru.sollatro.tkoonline.utils.TrueTimeProvider;

public final class App_MembersInjector implements MembersInjector<App> {
  /**
   * These fields store providers, not values, so nothing gets resolved until injectMembers runs,
   * and each call sees whatever its provider returns at that moment.
   */
  private final Provider<HiltWorkerFactory> workerFactoryProvider;

  private final Provider<CoroutineScope> appScopeProvider;

  private final Provider<StateFlow<AuthInfoEntity>> authorizedInfoProvider;

  private final Provider<TrueTimeProvider> timeProvider;

  private final Provider<DispatchersRepository> dispatchersRepositoryProvider;

  private App_MembersInjector(Provider<HiltWorkerFactory> workerFactoryProvider,
      Provider<CoroutineScope> appScopeProvider,
      Provider<StateFlow<AuthInfoEntity>> authorizedInfoProvider,
      Provider<TrueTimeProvider> timeProvider,
      Provider<DispatchersRepository> dispatchersRepositoryProvider) {
    this.workerFactoryProvider = workerFactoryProvider;
    this.appScopeProvider = appScopeProvider;
    this.authorizedInfoProvider = authorizedInfoProvider;
    this.timeProvider = timeProvider;
    this.dispatchersRepositoryProvider = dispatchersRepositoryProvider;
  }

  /**
   * Each get() runs once per call, in field order. If a provider throws, the fields after it stay
   * unset, while the ones before it are already written.
   */
  @Override
  public void injectMembers(App instance) {
    injectWorkerFactory(instance, workerFactoryProvider.get());
    injectAppScope(instance, appScopeProvider.get());
    injectAuthorizedInfo(instance, authorizedInfoProvider.get());
    injectTimeProvider(instance, timeProvider.get());
    injectDispatchersRepository(instance, dispatchersRepositoryProvider.get());
  }

  /**
   * Nothing is resolved here. The five providers are only captured for later injectMembers calls.
   */
  public static MembersInjector<App> create(
      Provider<HiltWorkerFactory> workerFactoryProvider,
      Provider<CoroutineScope> appScopeProvider,
      Provider<StateFlow<AuthInfoEntity>> authorizedInfoProvider,
      Provider<TrueTimeProvider> timeProvider,
      Provider<DispatchersRepository> dispatchersRepositoryProvider) {
    return new App_MembersInjector(workerFactoryProvider, appScopeProvider, authorizedInfoProvider, timeProvider, dispatchersRepositoryProvider);
  }

  /**
   * This and the setters below assign with no null check, so a null from a provider is stored as
   * is.
   */
  public static void injectWorkerFactory(App instance, HiltWorkerFactory workerFactory) {
    instance.workerFactory = workerFactory;
  }

  public static void injectAppScope(App instance, CoroutineScope appScope) {
    instance.appScope = appScope;
  }

  public static void injectAuthorizedInfo(App instance,
      StateFlow<AuthInfoEntity> authorizedInfo) {
    instance.authorizedInfo = authorizedInfo;
  }

  public static void injectTimeProvider(App instance, TrueTimeProvider timeProvider) {
    instance.timeProvider = timeProvider;
  }

  public static void injectDispatchersRepository(App instance,
      DispatchersRepository dispatchersRepository) {
    instance.dispatchersRepository = dispatchersRepository;
  }
}
