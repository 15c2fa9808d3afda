/*
 * Builds ManualLocationViewModel for Dagger from a StateFlow of AuthInfoEntity and a TaskPhotoDao
 * provider. create stores the providers. get reads both providers and hands the values to
 * newInstance, which runs the constructor.
 */
package ru.sollatro.tkoonline.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.flow.StateFlow;

import ru.sollatro.tkoonline.model.db.room.dao.TaskPhotoDao;
import ru.sollatro.tkoonline.model.db.room.entity.AuthInfoEntity;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ManualLocationViewModel_Factory implements Factory<ManualLocationViewModel> {
  private final Provider<StateFlow<AuthInfoEntity>> authInfoStateProvider;

  private final Provider<TaskPhotoDao> photoDaoProvider;

  private ManualLocationViewModel_Factory(Provider<StateFlow<AuthInfoEntity>> authInfoStateProvider,
      Provider<TaskPhotoDao> photoDaoProvider) {
    this.authInfoStateProvider = authInfoStateProvider;
    this.photoDaoProvider = photoDaoProvider;
  }

  // Reads both providers on every call and returns a new view model each time. Nothing is kept
  // between calls.
  @Override
  public ManualLocationViewModel get() {
    return newInstance(authInfoStateProvider.get(), photoDaoProvider.get());
  }

  public static ManualLocationViewModel_Factory create(
      Provider<StateFlow<AuthInfoEntity>> authInfoStateProvider,
      Provider<TaskPhotoDao> photoDaoProvider) {
    return new ManualLocationViewModel_Factory(authInfoStateProvider, photoDaoProvider);
  }

  // Builds the view model directly from values a caller already holds. The arguments keep the
  // constructor's order, with the auth state first and the DAO second.
  public static ManualLocationViewModel newInstance(StateFlow<AuthInfoEntity> authInfoState,
      TaskPhotoDao photoDao) {
    return new ManualLocationViewModel(authInfoState, photoDao);
  }
}
