/*
 * Base of AppAdminReceiver. It injects the receiver from the component reached through the
 * receiving Context, then hands each broadcast to DeviceAdminReceiver. inject uses double-checked
 * locking on injectedLock over the volatile injected flag.
 */
package ru.sollatro.tkoonline.service.kiosk;

import android.app.admin.DeviceAdminReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base class of AppAdminReceiver. Injection runs once, on the first broadcast received.
 */
public abstract class Hilt_AppAdminReceiver extends DeviceAdminReceiver {
  private volatile boolean injected = false;

  private final Object injectedLock = new Object();

  @CallSuper
  @Override
  public void onReceive(Context context, Intent intent) {
    inject(context);
    super.onReceive(context, intent);
  }

  protected void inject(Context context) {
    if (!injected) {
      synchronized (injectedLock) {
        if (!injected) {
          ((AppAdminReceiver_GeneratedInjector) BroadcastReceiverComponentManager.generatedComponent(context)).injectAppAdminReceiver(UnsafeCasts.<AppAdminReceiver>unsafeCast(this));
          // Set only after injection returns, so if injection throws, the next broadcast tries
          // again.
          injected = true;
        }
      }
    }
  }
}
