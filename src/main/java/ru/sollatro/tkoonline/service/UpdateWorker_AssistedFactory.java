package ru.sollatro.tkoonline.service;

import androidx.hilt.work.WorkerAssistedFactory;

/**
 * What HiltWorkerFactory calls to build an UpdateWorker. The component implements it and keys it
 * by UpdateWorker's class name.
 */
public interface UpdateWorker_AssistedFactory extends WorkerAssistedFactory<UpdateWorker> {
}
