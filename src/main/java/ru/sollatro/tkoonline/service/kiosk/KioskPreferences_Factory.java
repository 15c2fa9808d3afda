/*
 * Builds KioskPreferences objects for Dagger from a Context provider; get() asks the provider for
 * a Context and passes it to newInstance, which calls the constructor.
 */
package ru.sollatro.tkoonline.service.kiosk;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class KioskPreferences_Factory implements Factory<KioskPreferences> {
  private final Provider<Context> contextProvider;

  private KioskPreferences_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public KioskPreferences get() {
    // Each call constructs a new KioskPreferences and asks the provider for its Context again at
    // that moment.
    return newInstance(contextProvider.get());
  }

  public static KioskPreferences_Factory create(Provider<Context> contextProvider) {
    return new KioskPreferences_Factory(contextProvider);
  }

  public static KioskPreferences newInstance(Context context) {
    return new KioskPreferences(context);
  }
}
