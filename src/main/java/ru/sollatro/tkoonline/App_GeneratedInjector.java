package ru.sollatro.tkoonline;

/**
 * Hook that sets the dependencies of the App instance which already exists.
 */
public interface App_GeneratedInjector {
  void injectApp(App app);
}
