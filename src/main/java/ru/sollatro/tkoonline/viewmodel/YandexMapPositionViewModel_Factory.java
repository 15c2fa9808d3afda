/*
 * Creates YandexMapPositionViewModel, which takes no constructor arguments, so the factory holds
 * no state and one shared instance serves every create() call.
 */
package ru.sollatro.tkoonline.viewmodel;

import dagger.internal.Factory;

public final class YandexMapPositionViewModel_Factory implements Factory<YandexMapPositionViewModel> {
  @Override
  public YandexMapPositionViewModel get() {
    // Each call still returns a new view model.
    return newInstance();
  }

  public static YandexMapPositionViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static YandexMapPositionViewModel newInstance() {
    return new YandexMapPositionViewModel();
  }

  private static final class InstanceHolder {
    static final YandexMapPositionViewModel_Factory INSTANCE = new YandexMapPositionViewModel_Factory();
  }
}
