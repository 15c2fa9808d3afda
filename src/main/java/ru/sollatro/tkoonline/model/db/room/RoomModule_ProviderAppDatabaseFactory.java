/*
 * Supplies an AppDatabase, the input type of the DAO factories in this package. It passes a
 * Context from its provider to the RoomModule method and rejects null.
 */
package ru.sollatro.tkoonline.model.db.room;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Calls RoomModule.providerAppDatabase on every get; any scoping is left to the component.
 */
public final class RoomModule_ProviderAppDatabaseFactory implements Factory<AppDatabase> {
  private final RoomModule module;

  /**
   * The only input to building the database; it is read on each get.
   */
  private final Provider<Context> contextProvider;

  private RoomModule_ProviderAppDatabaseFactory(RoomModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppDatabase get() {
    // Each call runs the module method again with a freshly requested Context.
    return providerAppDatabase(module, contextProvider.get());
  }

  public static RoomModule_ProviderAppDatabaseFactory create(RoomModule module, Provider<Context> contextProvider) {
    return new RoomModule_ProviderAppDatabaseFactory(module, contextProvider);
  }

  public static AppDatabase providerAppDatabase(RoomModule instance, Context context) {
    // A null database throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providerAppDatabase(context));
  }
}
