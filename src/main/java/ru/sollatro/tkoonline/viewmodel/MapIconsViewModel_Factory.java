/*
 * Builds MapIconsViewModel for Dagger from four providers: a bitmap loader, the tasks and
 * task-types repositories, and an Integer icon size. create stores them. Each get reads all four
 * in constructor order and calls newInstance, which builds a fresh view model.
 */
package ru.sollatro.tkoonline.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.sollatro.tkoonline.model.BitmapLoaderByUrl;
import ru.sollatro.tkoonline.model.repository.TaskTypesRepository;
import ru.sollatro.tkoonline.model.repository.TasksRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MapIconsViewModel_Factory implements Factory<MapIconsViewModel> {
  private final Provider<BitmapLoaderByUrl> bitmapLoaderByUrlProvider;

  private final Provider<TasksRepository> tasksRepositoryProvider;

  private final Provider<TaskTypesRepository> taskTypesRepositoryProvider;

  // The icon size arrives boxed, but newInstance takes an int. A null from this provider would
  // throw NullPointerException when it is unboxed in get.
  private final Provider<Integer> mapIconSizeProvider;

  private MapIconsViewModel_Factory(Provider<BitmapLoaderByUrl> bitmapLoaderByUrlProvider,
      Provider<TasksRepository> tasksRepositoryProvider,
      Provider<TaskTypesRepository> taskTypesRepositoryProvider,
      Provider<Integer> mapIconSizeProvider) {
    this.bitmapLoaderByUrlProvider = bitmapLoaderByUrlProvider;
    this.tasksRepositoryProvider = tasksRepositoryProvider;
    this.taskTypesRepositoryProvider = taskTypesRepositoryProvider;
    this.mapIconSizeProvider = mapIconSizeProvider;
  }

  // Reads every provider on each call and returns a new view model. No result is cached by this
  // factory.
  @Override
  public MapIconsViewModel get() {
    return newInstance(bitmapLoaderByUrlProvider.get(), tasksRepositoryProvider.get(), taskTypesRepositoryProvider.get(), mapIconSizeProvider.get());
  }

  public static MapIconsViewModel_Factory create(Provider<BitmapLoaderByUrl> bitmapLoaderByUrlProvider,
      Provider<TasksRepository> tasksRepositoryProvider,
      Provider<TaskTypesRepository> taskTypesRepositoryProvider,
      Provider<Integer> mapIconSizeProvider) {
    return new MapIconsViewModel_Factory(bitmapLoaderByUrlProvider, tasksRepositoryProvider, taskTypesRepositoryProvider, mapIconSizeProvider);
  }

  // Builds the view model from resolved values. The int parameter means the size must be supplied
  // as a plain number.
  public static MapIconsViewModel newInstance(BitmapLoaderByUrl bitmapLoaderByUrl,
      TasksRepository tasksRepository, TaskTypesRepository taskTypesRepository, int mapIconSize) {
    return new MapIconsViewModel(bitmapLoaderByUrl, tasksRepository, taskTypesRepository, mapIconSize);
  }
}
