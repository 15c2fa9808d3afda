/*
 * Declares the single method that injects dependencies into an AppAdminReceiver.
 */
package ru.sollatro.tkoonline.service.kiosk;

public interface AppAdminReceiver_GeneratedInjector {
  void injectAppAdminReceiver(AppAdminReceiver appAdminReceiver);
}
