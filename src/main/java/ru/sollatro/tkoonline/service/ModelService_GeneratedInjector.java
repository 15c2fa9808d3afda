/*
 * Contract for a Dagger component to fill a ModelService's fields.
 */
package ru.sollatro.tkoonline.service;

public interface ModelService_GeneratedInjector {
    public void injectModelService(ModelService modelService);
}
