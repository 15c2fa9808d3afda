/*
 * Dagger factory that turns a TaskPhotoDao into a PhotosToLoadDataSource through AppModule. get
 * asks the DAO provider first, then hands the DAO and the module to the static method, so the DAO
 * binding's own scoping decides whether the same DAO is reused.
 */
package ru.sollatro.tkoonline;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.sollatro.tkoonline.model.datasource.PhotosToLoadDataSource;
import ru.sollatro.tkoonline.model.db.room.dao.TaskPhotoDao;

/**
 * Calls AppModule.providePhotosToLoadDataSource on every get; any scoping is left to the component.
 */
public final class AppModule_ProvidePhotosToLoadDataSourceFactory implements Factory<PhotosToLoadDataSource> {
  private final AppModule module;

  /**
   * Kept as a provider rather than a DAO, so the DAO is looked up only when get runs.
   */
  private final Provider<TaskPhotoDao> taskPhotoDaoProvider;

  private AppModule_ProvidePhotosToLoadDataSourceFactory(AppModule module, Provider<TaskPhotoDao> taskPhotoDaoProvider) {
    this.module = module;
    this.taskPhotoDaoProvider = taskPhotoDaoProvider;
  }

  @Override
  public PhotosToLoadDataSource get() {
    return providePhotosToLoadDataSource(module, taskPhotoDaoProvider.get());
  }

  public static AppModule_ProvidePhotosToLoadDataSourceFactory create(AppModule module, Provider<TaskPhotoDao> taskPhotoDaoProvider) {
    return new AppModule_ProvidePhotosToLoadDataSourceFactory(module, taskPhotoDaoProvider);
  }

  public static PhotosToLoadDataSource providePhotosToLoadDataSource(AppModule instance, TaskPhotoDao taskPhotoDao) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.providePhotosToLoadDataSource(taskPhotoDao));
  }
}
