/*
 * Turns nullable zone ids into nullable ZoneWithDistance values through
 * FreeTaskViewModelZoneDistanceCollector.
 */
package ru.sollatro.tkoonline.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.sollatro.tkoonline.model.local.ZoneWithDistance

internal class FreeTaskViewModelZoneDistanceFlow(
    private val upstream: Flow<Long?>,
    private val viewModel: FreeTaskViewModel
) : Flow<ZoneWithDistance?> {
    override suspend fun collect(collector: FlowCollector<ZoneWithDistance?>) {
        // Every collect call starts a new upstream collection with its own wrapping collector.
        upstream.collect(FreeTaskViewModelZoneDistanceCollector(collector, viewModel))
    }
}
