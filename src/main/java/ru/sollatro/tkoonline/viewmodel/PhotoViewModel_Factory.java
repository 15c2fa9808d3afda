/*
 * Builds PhotoViewModel objects from a TaskPhotoRepository provider held by the factory. create()
 * wraps the given provider in a new factory, and each get() asks that provider for a repository
 * and passes it to newInstance().
 */
package ru.sollatro.tkoonline.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.sollatro.tkoonline.model.repository.TaskPhotoRepository;

public final class PhotoViewModel_Factory implements Factory<PhotoViewModel> {
  private final Provider<TaskPhotoRepository> photosRepositoryProvider;

  private PhotoViewModel_Factory(Provider<TaskPhotoRepository> photosRepositoryProvider) {
    this.photosRepositoryProvider = photosRepositoryProvider;
  }

  @Override
  public PhotoViewModel get() {
    // The provider is asked again on every call, so the provider decides whether view models share
    // one repository.
    return newInstance(photosRepositoryProvider.get());
  }

  public static PhotoViewModel_Factory create(
      Provider<TaskPhotoRepository> photosRepositoryProvider) {
    return new PhotoViewModel_Factory(photosRepositoryProvider);
  }

  public static PhotoViewModel newInstance(TaskPhotoRepository photosRepository) {
    return new PhotoViewModel(photosRepository);
  }
}
