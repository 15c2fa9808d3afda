/*
 * Declares the single method that injects dependencies into a MainActivity.
 */
package ru.sollatro.tkoonline.ui;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
