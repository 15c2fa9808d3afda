package ru.sollatro.tkoonline.viewmodel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector
import ru.sollatro.tkoonline.model.local.ZoneWithDistance

internal class FreeTaskViewModelZoneDistanceCollector(
    private val collector: FlowCollector<ZoneWithDistance?>,
    private val viewModel: FreeTaskViewModel
) : FlowCollector<Long?> {
    // A missing zone id is passed on as null without a lookup
    override suspend fun emit(value: Long?) {
        // The lookup runs on the IO dispatcher; its result is emitted after returning to the
        // caller's context.
        collector.emit(value?.let { withContext(Dispatchers.IO) { selectedZone(viewModel.zonesWithoutRouteRepository, it) } })
    }
}
