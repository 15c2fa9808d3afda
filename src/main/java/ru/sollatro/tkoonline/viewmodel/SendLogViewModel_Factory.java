/*
 * Creates SendLogViewModel instances from an IApiProtocol provider and a LogFileManager provider.
 * create stores both, and each get call resolves them in that order and passes the pair to
 * newInstance, which calls the constructor, so each call yields a new view model.
 */
package ru.sollatro.tkoonline.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.sollatro.tkoonline.log.LogFileManager;
import ru.sollatro.tkoonline.model.api.IApiProtocol;

public final class SendLogViewModel_Factory implements Factory<SendLogViewModel> {
  private final Provider<IApiProtocol> apiProtocolProvider;

  private final Provider<LogFileManager> logFileManagerProvider;

  private SendLogViewModel_Factory(Provider<IApiProtocol> apiProtocolProvider,
      Provider<LogFileManager> logFileManagerProvider) {
    this.apiProtocolProvider = apiProtocolProvider;
    this.logFileManagerProvider = logFileManagerProvider;
  }

  @Override
  public SendLogViewModel get() {
    return newInstance(apiProtocolProvider.get(), logFileManagerProvider.get());
  }

  public static SendLogViewModel_Factory create(Provider<IApiProtocol> apiProtocolProvider,
      Provider<LogFileManager> logFileManagerProvider) {
    return new SendLogViewModel_Factory(apiProtocolProvider, logFileManagerProvider);
  }

  /**
   * Direct constructor path for callers that already hold both dependencies; no provider is
   * consulted.
   */
  public static SendLogViewModel newInstance(IApiProtocol apiProtocol,
      LogFileManager logFileManager) {
    return new SendLogViewModel(apiProtocol, logFileManager);
  }
}
