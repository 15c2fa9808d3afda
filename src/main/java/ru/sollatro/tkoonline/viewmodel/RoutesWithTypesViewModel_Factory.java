/*
 * Creates RoutesWithTypesViewModel instances from six repository providers, covering task types,
 * garbage types, container materials, landfills, photo types and routes. create stores the
 * providers in a new factory. Each get call then resolves all six and passes them to newInstance
 * in constructor order, which builds a new view model. The factory holds no state besides its
 * final provider fields.
 */
package ru.sollatro.tkoonline.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.sollatro.tkoonline.model.repository.ContainerMaterialsRepository;
import ru.sollatro.tkoonline.model.repository.GarbageTypesRepository;
import ru.sollatro.tkoonline.model.repository.LandfillsRepository;
import ru.sollatro.tkoonline.model.repository.PhotoTypesRepository;
import ru.sollatro.tkoonline.model.repository.RouteRepository;
import ru.sollatro.tkoonline.model.repository.TaskTypesRepository;

public final class RoutesWithTypesViewModel_Factory implements Factory<RoutesWithTypesViewModel> {
  /**
   * Provider fields are assigned once in the constructor and read on every get call; none is
   * resolved before get runs.
   */
  private final Provider<TaskTypesRepository> taskTypesRepositoryProvider;

  private final Provider<GarbageTypesRepository> garbageTypesRepositoryProvider;

  private final Provider<ContainerMaterialsRepository> containerMaterialsRepositoryProvider;

  private final Provider<LandfillsRepository> landfillsRepositoryProvider;

  private final Provider<PhotoTypesRepository> photoTypesRepositoryProvider;

  private final Provider<RouteRepository> routeRepositoryProvider;

  /**
   * Private, so create is the way to obtain a factory; the providers are stored exactly as passed,
   * without checks.
   */
  private RoutesWithTypesViewModel_Factory(
      Provider<TaskTypesRepository> taskTypesRepositoryProvider,
      Provider<GarbageTypesRepository> garbageTypesRepositoryProvider,
      Provider<ContainerMaterialsRepository> containerMaterialsRepositoryProvider,
      Provider<LandfillsRepository> landfillsRepositoryProvider,
      Provider<PhotoTypesRepository> photoTypesRepositoryProvider,
      Provider<RouteRepository> routeRepositoryProvider) {
    this.taskTypesRepositoryProvider = taskTypesRepositoryProvider;
    this.garbageTypesRepositoryProvider = garbageTypesRepositoryProvider;
    this.containerMaterialsRepositoryProvider = containerMaterialsRepositoryProvider;
    this.landfillsRepositoryProvider = landfillsRepositoryProvider;
    this.photoTypesRepositoryProvider = photoTypesRepositoryProvider;
    this.routeRepositoryProvider = routeRepositoryProvider;
  }

  @Override
  public RoutesWithTypesViewModel get() {
    // Providers are resolved in field order on each call with nothing cached, so two get calls
    // build two distinct view models even when the repositories they receive are shared.
    return newInstance(taskTypesRepositoryProvider.get(), garbageTypesRepositoryProvider.get(), containerMaterialsRepositoryProvider.get(), landfillsRepositoryProvider.get(), photoTypesRepositoryProvider.get(), routeRepositoryProvider.get());
  }

  /**
   * Static entry point that wraps the six providers in a new factory without calling any of them.
   */
  public static RoutesWithTypesViewModel_Factory create(
      Provider<TaskTypesRepository> taskTypesRepositoryProvider,
      Provider<GarbageTypesRepository> garbageTypesRepositoryProvider,
      Provider<ContainerMaterialsRepository> containerMaterialsRepositoryProvider,
      Provider<LandfillsRepository> landfillsRepositoryProvider,
      Provider<PhotoTypesRepository> photoTypesRepositoryProvider,
      Provider<RouteRepository> routeRepositoryProvider) {
    return new RoutesWithTypesViewModel_Factory(taskTypesRepositoryProvider, garbageTypesRepositoryProvider, containerMaterialsRepositoryProvider, landfillsRepositoryProvider, photoTypesRepositoryProvider, routeRepositoryProvider);
  }

  /**
   * Builds the view model from repositories that are already resolved, so a caller that holds them
   * can skip the providers.
   */
  public static RoutesWithTypesViewModel newInstance(TaskTypesRepository taskTypesRepository,
      GarbageTypesRepository garbageTypesRepository,
      ContainerMaterialsRepository containerMaterialsRepository,
      LandfillsRepository landfillsRepository, PhotoTypesRepository photoTypesRepository,
      RouteRepository routeRepository) {
    return new RoutesWithTypesViewModel(taskTypesRepository, garbageTypesRepository, containerMaterialsRepository, landfillsRepository, photoTypesRepository, routeRepository);
  }
}
