/*
 * Base of ModelService that connects it to its Hilt service component. componentManager builds the
 * ServiceComponentManager lazily with double-checked locking on componentManagerLock; the field is
 * volatile so that other threads see it fully built. generatedComponent delegates to that manager,
 * and inject casts the component to ModelService_GeneratedInjector to fill the service's fields.
 */
package ru.sollatro.tkoonline.service;

import android.app.Service;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base class of ModelService. Its fields are injected at the start of onCreate, before
 * ModelService.onCreate runs its own body.
 */
public abstract class Hilt_ModelService extends Service implements GeneratedComponentManagerHolder {
  private volatile ServiceComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  @CallSuper
  @Override
  public void onCreate() {
    inject();
    super.onCreate();
  }

  @Override
  public final ServiceComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  protected void inject() {
    if (!injected) {
      // Set before injecting, so that a second call does nothing, even one made during injection.
      injected = true;
      ((ModelService_GeneratedInjector) this.generatedComponent()).injectModelService(UnsafeCasts.<ModelService>unsafeCast(this));
    }
  }
}
