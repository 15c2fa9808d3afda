/*
 * Renders a task's container groups as LazyColumn rows, each with a divider, spacing and a
 * ContainerView, plus an optional trailing add button. The extension keeps no state: it builds
 * items from the lists and map it is given and forwards user actions to the caller's callbacks.
 * The preview builds a TaskAllContainersModel from LocalStaticData, collects its
 * containerGroupsFlow and launches count changes on the IO dispatcher.
 */
package ru.sollatro.tkoonline.ui.screen.container

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.sollatro.tkoonline.model.TaskAllContainersModel
import ru.sollatro.tkoonline.model.api.local.LocalStaticData
import ru.sollatro.tkoonline.model.db.room.entity.ContainerMaterialEntity
import ru.sollatro.tkoonline.model.db.room.entity.ContainerQREntity
import ru.sollatro.tkoonline.model.db.room.entity.GarbageTypeEntity
import ru.sollatro.tkoonline.model.local.LocalTask
import ru.sollatro.tkoonline.model.local.TaskContainerGroup
import ru.sollatro.tkoonline.model.local.containerGroupId
import ru.sollatro.tkoonline.model.local.size
import ru.sollatro.tkoonline.ui.theme.RecycleDriverAppTheme

@Preview
@Composable
private fun ContainersListViewPreview() {
    val scope = rememberCoroutineScope()
    // remember creates the model once per composition, so recompositions keep collecting the same
    // model's flow instead of building a new one.
    val state = remember {
        mutableStateOf(
            TaskAllContainersModel(
                localTask = LocalTask(
                    taskEntity = LocalStaticData.task,
                    factEventEntities = emptyList(),
                    taskTypeEntity = LocalStaticData.taskTypes.first { it.id == LocalStaticData.task.taskTypeId }
                )
            )
        )
    }
    // Starts as an empty list, so nothing is drawn until the flow's first emission.
    val containerGroups by state.value.containerGroupsFlow.collectAsState(emptyList())
    RecycleDriverAppTheme {
        LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            containersListView(
                containerGroups = containerGroups,
                garbageTypes = LocalStaticData.garbageTypes,
                containerMaterials = LocalStaticData.containerMaterials,
                codesMap = emptyMap(),
                onClickAddContainer = {},
                onShowQRScanner = { _, _, _ -> },
                showQRScanner = true,
                onChangeCount = { group, size ->
                    scope.launch(Dispatchers.IO) {
                        state.value.changeContainersSize(
                            taskContainerGroup = group,
                            newSize = size
                        )
                    }
                }
            )
        }
    }
}

/**
 * codesMap is keyed by containerGroupId. A null onClickAddContainer hides the add button. The
 * shared modifier goes to every ContainerView and to the button, each with its own extra
 * horizontal padding.
 */
fun LazyListScope.containersListView(
    containerGroups: List<TaskContainerGroup>,
    garbageTypes: List<GarbageTypeEntity>,
    containerMaterials: List<ContainerMaterialEntity>,
    codesMap: Map<String, List<ContainerQREntity>>,
    onClickAddContainer: (() -> Unit)?,
    onShowQRScanner: (containerType: Int, volume: String, material: ContainerMaterialEntity?) -> Unit,
    showQRScanner: Boolean,
    onChangeCount: (TaskContainerGroup, Int) -> Unit,
    modifier: Modifier = Modifier
) {
    // Each group becomes one lazy item, in list order.
    items(containerGroups) { group ->
        HorizontalDivider(
            modifier = Modifier.fillMaxWidth().padding(start = 24.dp, top = 0.dp, end = 20.dp, bottom = 0.dp)
        )

        Spacer(modifier = Modifier.size(8.dp))

        // A group without a map entry gets null here, so it shows 0 scanned out of group.size; for
        // example, a missing key with size 3 gives 0 of 3.
        val codes = codesMap.get(group.containerGroupId)
        ContainerView(
            containerGroup = group,
            garbageTypes = garbageTypes,
            containerMaterials = containerMaterials,
            scannedCodesCount = codes?.size ?: 0,
            totalCodes = group.size,
            onShowQRScanner = {
                val volume = group.volume ?: return@ContainerView
                onShowQRScanner(
                    group.containerType,
                    volume,
                    containerMaterials.firstOrNull { it.id == group.containerMaterialId }
                )
            },
            showQRScanner = showQRScanner,
            onChangeCount = onChangeCount,
            modifier = modifier.padding(horizontal = 36.dp)
        )

        Spacer(modifier = Modifier.size(8.dp))

    }
    // The button item is added after all group items, so it always sits at the end of the list.
    if (onClickAddContainer != null) {
        item {
            AddContainerButton(
                onClick = onClickAddContainer,
                modifier = modifier.padding(horizontal = 16.dp)
            )

            Spacer(modifier = Modifier.size(8.dp))
        }
    }
}
