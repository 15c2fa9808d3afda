/*
 * Dagger factory that builds a TaskPhotoRepository from four dependencies: a TaskPhotoDao, a
 * FieldDao, a PhotoTypesRepository and a Json converter. The component passes one provider for
 * each to create. get then pulls a value from every provider and hands them with the module to the
 * static method, which calls AppModule.provideTaskPhotoRepository and rejects a null result.
 */
package ru.sollatro.tkoonline;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.serialization.json.Json;

import ru.sollatro.tkoonline.model.db.room.dao.TaskPhotoDao;
import ru.sollatro.tkoonline.model.db.room.dao.fileds.FieldDao;
import ru.sollatro.tkoonline.model.repository.PhotoTypesRepository;
import ru.sollatro.tkoonline.model.repository.TaskPhotoRepository;

/**
 * Calls AppModule.provideTaskPhotoRepository on every get; any scoping is left to the component.
 */
public final class AppModule_ProvideTaskPhotoRepositoryFactory implements Factory<TaskPhotoRepository> {
  private final AppModule module;

  private final Provider<TaskPhotoDao> taskPhotoDaoProvider;

  private final Provider<FieldDao> fieldDaoProvider;

  private final Provider<PhotoTypesRepository> photoTypesRepositoryProvider;

  private final Provider<Json> jsonProvider;

  private AppModule_ProvideTaskPhotoRepositoryFactory(AppModule module, Provider<TaskPhotoDao> taskPhotoDaoProvider, Provider<FieldDao> fieldDaoProvider, Provider<PhotoTypesRepository> photoTypesRepositoryProvider, Provider<Json> jsonProvider) {
    this.module = module;
    this.taskPhotoDaoProvider = taskPhotoDaoProvider;
    this.fieldDaoProvider = fieldDaoProvider;
    this.photoTypesRepositoryProvider = photoTypesRepositoryProvider;
    this.jsonProvider = jsonProvider;
  }

  @Override
  public TaskPhotoRepository get() {
    // Java evaluates these arguments left to right, so the providers are asked in the order
    // TaskPhotoDao, FieldDao, PhotoTypesRepository, Json; if one throws, the later ones are not
    // asked and no repository is built.
    return provideTaskPhotoRepository(module, taskPhotoDaoProvider.get(), fieldDaoProvider.get(), photoTypesRepositoryProvider.get(), jsonProvider.get());
  }

  public static AppModule_ProvideTaskPhotoRepositoryFactory create(AppModule module, Provider<TaskPhotoDao> taskPhotoDaoProvider, Provider<FieldDao> fieldDaoProvider, Provider<PhotoTypesRepository> photoTypesRepositoryProvider, Provider<Json> jsonProvider) {
    return new AppModule_ProvideTaskPhotoRepositoryFactory(module, taskPhotoDaoProvider, fieldDaoProvider, photoTypesRepositoryProvider, jsonProvider);
  }

  public static TaskPhotoRepository provideTaskPhotoRepository(AppModule instance, TaskPhotoDao taskPhotoDao, FieldDao fieldDao, PhotoTypesRepository photoTypesRepository, Json json) {
    // A null repository from the module throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideTaskPhotoRepository(taskPhotoDao, fieldDao, photoTypesRepository, json));
  }
}
