/*
 * Builds LogFileManager objects for dependency injection: create() stores a Context provider, and
 * get() asks that provider for a Context and passes it to newInstance().
 */
package ru.sollatro.tkoonline.log;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LogFileManager_Factory implements Factory<LogFileManager> {
  private final Provider<Context> contextProvider;

  private LogFileManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LogFileManager get() {
    // Every call builds a new LogFileManager, and it fetches the Context from the provider again
    // each time.
    return newInstance(contextProvider.get());
  }

  public static LogFileManager_Factory create(Provider<Context> contextProvider) {
    return new LogFileManager_Factory(contextProvider);
  }

  public static LogFileManager newInstance(Context context) {
    return new LogFileManager(context);
  }
}
