/*
 * Builds ZonesViewModel from six dependencies: a repository of zones without a route, the selected
 * route repository, a resources provider, user preferences, a location provider and an integer map
 * icon size. create() stores one provider per dependency, and every get() reads all six in
 * constructor order and hands them to newInstance, which calls the constructor. newInstance can
 * also be called directly when the values are already at hand.
 */
package ru.sollatro.tkoonline.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.sollatro.tkoonline.model.gps.YandexLocationProvider;
import ru.sollatro.tkoonline.model.preferences.UserPreferences;
import ru.sollatro.tkoonline.model.repository.SelectedRouteRepository;
import ru.sollatro.tkoonline.model.repository.ZonesWithoutRouteRepository;
import ru.sollatro.tkoonline.utils.ResourcesProvider;

public final class ZonesViewModel_Factory implements Factory<ZonesViewModel> {
  private final Provider<ZonesWithoutRouteRepository> zonesWithoutRouteRepositoryProvider;

  private final Provider<SelectedRouteRepository> selectedRouteRepositoryProvider;

  private final Provider<ResourcesProvider> resourcesProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<YandexLocationProvider> locationProvider;

  /**
   * The icon size arrives as a boxed Integer but the constructor takes int, so get() unboxes it; a
   * null from this provider throws NullPointerException there.
   */
  private final Provider<Integer> mapIconSizeProvider;

  private ZonesViewModel_Factory(
      Provider<ZonesWithoutRouteRepository> zonesWithoutRouteRepositoryProvider,
      Provider<SelectedRouteRepository> selectedRouteRepositoryProvider,
      Provider<ResourcesProvider> resourcesProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<YandexLocationProvider> locationProvider,
      Provider<Integer> mapIconSizeProvider) {
    this.zonesWithoutRouteRepositoryProvider = zonesWithoutRouteRepositoryProvider;
    this.selectedRouteRepositoryProvider = selectedRouteRepositoryProvider;
    this.resourcesProvider = resourcesProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.locationProvider = locationProvider;
    this.mapIconSizeProvider = mapIconSizeProvider;
  }

  @Override
  public ZonesViewModel get() {
    // All six providers are read on each call, so every get() builds a new ZonesViewModel from
    // freshly fetched values.
    return newInstance(zonesWithoutRouteRepositoryProvider.get(), selectedRouteRepositoryProvider.get(), resourcesProvider.get(), userPreferencesProvider.get(), locationProvider.get(), mapIconSizeProvider.get());
  }

  public static ZonesViewModel_Factory create(
      Provider<ZonesWithoutRouteRepository> zonesWithoutRouteRepositoryProvider,
      Provider<SelectedRouteRepository> selectedRouteRepositoryProvider,
      Provider<ResourcesProvider> resourcesProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<YandexLocationProvider> locationProvider,
      Provider<Integer> mapIconSizeProvider) {
    return new ZonesViewModel_Factory(zonesWithoutRouteRepositoryProvider, selectedRouteRepositoryProvider, resourcesProvider, userPreferencesProvider, locationProvider, mapIconSizeProvider);
  }

  public static ZonesViewModel newInstance(ZonesWithoutRouteRepository zonesWithoutRouteRepository,
      SelectedRouteRepository selectedRouteRepository, ResourcesProvider resourcesProvider,
      UserPreferences userPreferences, YandexLocationProvider locationProvider, int mapIconSize) {
    // mapIconSize is a primitive int here, so callers of newInstance cannot pass null for it.
    return new ZonesViewModel(zonesWithoutRouteRepository, selectedRouteRepository, resourcesProvider, userPreferences, locationProvider, mapIconSize);
  }
}
