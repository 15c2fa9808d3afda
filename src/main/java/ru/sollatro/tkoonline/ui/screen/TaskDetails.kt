/*
 * Builds the scrollable task details content as items in a LazyColumn, for a planned task
 * (taskDetails) and for a free task (taskFreeDetails), with two previews that feed them mock data.
 * Each builder adds header items, then hands container groups to containersListView and task
 * fields to taskFieldsView, and ends with a detected-tags item only when bleTags is not empty. The
 * builders keep no state: data comes in as parameters and every user action leaves through a
 * callback, so the caller owns saving, navigation and scanning. The previews build field models
 * from mock DAOs and collect container groups from a TaskAllContainersModel flow.
 */
package ru.sollatro.tkoonline.ui.screen

import android.location.Location
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.sollatro.tkoonline.R
import ru.sollatro.tkoonline.log.logModel
import ru.sollatro.tkoonline.model.NavigationApp
import ru.sollatro.tkoonline.model.TaskAllContainersModel
import ru.sollatro.tkoonline.model.api.local.LocalStaticData
import ru.sollatro.tkoonline.model.api.local.Locations
import ru.sollatro.tkoonline.model.db.room.entity.ContainerMaterialEntity
import ru.sollatro.tkoonline.model.db.room.entity.ContainerQREntity
import ru.sollatro.tkoonline.model.db.room.entity.GarbageTypeEntity
import ru.sollatro.tkoonline.model.db.room.entity.LandfillEntity
import ru.sollatro.tkoonline.model.db.room.entity.PhotoTypeEntity
import ru.sollatro.tkoonline.model.db.room.entity.TaskPhotoEntity
import ru.sollatro.tkoonline.model.db.room.entity.TaskTypeEntity
import ru.sollatro.tkoonline.model.local.LandfillTaskTypeObject
import ru.sollatro.tkoonline.model.local.LocalTask
import ru.sollatro.tkoonline.model.local.TaskContainerGroup
import ru.sollatro.tkoonline.model.local.ZoneWithDistance
import ru.sollatro.tkoonline.model.local.taskfield.ITaskFieldModel
import ru.sollatro.tkoonline.model.local.taskfield.TaskFieldModelFactory
import ru.sollatro.tkoonline.model.local.taskfield.TaskFieldPhotosModel
import ru.sollatro.tkoonline.model.repository.taskfield.free.FreeTaskFieldRepositoryFactory
import ru.sollatro.tkoonline.ui.DetectedTags
import ru.sollatro.tkoonline.ui.mock.fields.MockFieldDao
import ru.sollatro.tkoonline.ui.mock.fields.tasks.MockBoolTaskFieldPhotoDao
import ru.sollatro.tkoonline.ui.mock.fields.tasks.MockFloatTaskFieldPhotoDao
import ru.sollatro.tkoonline.ui.mock.fields.tasks.MockIntTaskFieldPhotoDao
import ru.sollatro.tkoonline.ui.mock.fields.tasks.MockSelectorTaskFieldPhotoDao
import ru.sollatro.tkoonline.ui.mock.fields.tasks.MockStringTaskFieldPhotoDao
import ru.sollatro.tkoonline.ui.mock.fields.tasks.MockTaskPhotoDao
import ru.sollatro.tkoonline.ui.screen.container.containersListView
import ru.sollatro.tkoonline.ui.screen.taskfield.BlockWithTitle
import ru.sollatro.tkoonline.ui.screen.taskfield.CommentTaskField
import ru.sollatro.tkoonline.ui.screen.taskfield.ReferencePhotoTaskField
import ru.sollatro.tkoonline.ui.screen.taskfield.RouteInfoField
import ru.sollatro.tkoonline.ui.screen.taskfield.taskFieldsView
import ru.sollatro.tkoonline.ui.theme.RecycleDriverAppTheme
import ru.sollatro.tkoonline.ui.view.SearchableDropdownView

/**
 * Shows taskDetails filled from LocalStaticData, with mock DAOs standing in for storage, so the
 * layout can be checked in the IDE preview.
 */
@Preview("Task details mock", showSystemUi = true)
@Composable
private fun TaskDetailsPreview() {
    val task = LocalStaticData.taskWithAllFields
    // Starts from the highest id among the static photos so each mock copy gets a new, larger id;
    // maxOf throws if taskPhotos is empty.
    var lastPhotosId by remember { mutableLongStateOf(LocalStaticData.taskPhotos.maxOf { it.id }) }
    // Remembered so the factory and its mock DAOs survive recomposition instead of being rebuilt
    // on every frame.
    val taskRepositoryFactory = remember {
        TaskFieldModelFactory(FreeTaskFieldRepositoryFactory(
            photoDao = MockTaskPhotoDao(),
            fieldDao = MockFieldDao(),
            boolTaskFieldDao = MockBoolTaskFieldPhotoDao(),
            intTaskFieldDao = MockIntTaskFieldPhotoDao(),
            floatTaskFieldDao = MockFloatTaskFieldPhotoDao(),
            stringTaskFieldDao = MockStringTaskFieldPhotoDao(),
            selectorTaskFieldDao = MockSelectorTaskFieldPhotoDao(),
        ))
    }
    // Fields are sorted by ascending priority before they become models, so the list order follows
    // priority; a missing task type or missing field list gives an empty list.
    val fields = task.taskTypeEntity?.fields?.sortedBy { it.priority }?.map {
        taskRepositoryFactory.getModel(task.id, it, LocalStaticData.photoTypes)
    } ?: emptyList()
    val containersModel = remember {
        // first throws NoSuchElementException if no static task type has the static task's
        // taskTypeId, so the mock data must contain a match.
        val taskType = LocalStaticData.taskTypes.first { it.id == LocalStaticData.task.taskTypeId }
        TaskAllContainersModel(
            LocalTask(
                taskEntity = LocalStaticData.task,
                factEventEntities = emptyList(),
                taskTypeEntity = taskType,
            )
        )
    }
    // Starts as an empty list and recomposes whenever the model's flow emits a new list of
    // container groups.
    val groups by containersModel.containerGroupsFlow.collectAsState(emptyList())
    val coroutineScope = rememberCoroutineScope()
    RecycleDriverAppTheme {
        LazyColumn {
            // In this preview, a photo tap or gallery tap only writes a log line, and a count
            // change runs changeContainersSize on Dispatchers.IO, off the main thread.
            taskDetails(
                task = task,
                codesMap = mapOf(),
                fieldModels = fields,
                onAddPhotoClick = { model, photoType ->
                    // Mock
                    val photo = LocalStaticData.taskPhotos.last()
                    lastPhotosId++
                    coroutineScope.launch {
                        // The id is raised before the launch, so each tap adds a copy of the last
                        // static photo with a new id: with a highest id of 5, the first tap adds
                        // id 6 and the next adds id 7.
                        model.add(photo.copy(id = lastPhotosId))
                    }
                },
                onClickPhoto = { photo -> logModel("On click photos ${photo.file}") },
                onNavigate = { _, _ -> },
                containerGroups = groups,
                garbageTypes = LocalStaticData.garbageTypes,
                containerMaterials = LocalStaticData.containerMaterials,
                onClickAddContainer = { },
                onShowGallery = { photos, i -> logModel("On click gallery photo=$photos, index=$i") },
                onShowQRScanner = { _, _, _, _ -> },
                onChangeCount = { group, count ->
                    coroutineScope.launch(Dispatchers.IO) { containersModel.changeContainersSize(group, count) }
                },
                bleTags = listOf("23:33:32:82:90", "23:33:32:82:00", "23:33:66:32:82:90")
            )
        }
    }
}

/**
 * Adds the items for a planned task to the list in a fixed order: type header, one details block,
 * container groups, task fields, then detected tags.
 */
fun LazyListScope.taskDetails(
    task: LocalTask,
    codesMap: Map<String, List<ContainerQREntity>>,
    fieldModels: List<ITaskFieldModel>,
    onAddPhotoClick: ((model: TaskFieldPhotosModel, type: PhotoTypeEntity) -> Unit)?,
    onClickPhoto: (TaskPhotoEntity) -> Unit,
    onNavigate: (app: NavigationApp, target: Location) -> Unit,
    containerGroups: List<TaskContainerGroup>,
    garbageTypes: List<GarbageTypeEntity>,
    containerMaterials: List<ContainerMaterialEntity>,
    onClickAddContainer: (() -> Unit)?,
    onShowGallery: (photos: List<String>, index: Int) -> Unit,
    onShowQRScanner: (taskId: Long, containerGroupId: Int, containerVolume: String, garbageType: ContainerMaterialEntity?) -> Unit,
    onChangeCount: (group: TaskContainerGroup, count: Int) -> Unit,
    bleTags: Collection<String>
) {
    // The type header item is added only when the task has a task type and that type has a name.
    task.taskTypeEntity?.name?.let { name ->
        item {
            TaskTypeHeader(name)
        }
    }
    val taskEntity = task.taskEntity
    // Header, comment, divider, route info and reference photos share one item, so they scroll and
    // recompose as a single unit.
    item {
        // The header reports the chosen navigation app and target location, and these pass
        // unchanged to onNavigate.
        TaskDetailsHeader(taskEntity) { navigationApp, location -> onNavigate(navigationApp, location) }
        CommentTaskField(
            title = stringResource(R.string.comment),
            text = taskEntity.comment,
            modifier = Modifier.fillMaxWidth()
        )
        HorizontalDivider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, top = 0.dp, end = 20.dp, bottom = 0.dp)
        )
        RouteInfoField(
            placeId = taskEntity.placeId,
            routeNumber = taskEntity.routeNumber,
            routeName = taskEntity.routeName,
            modifier = Modifier.fillMaxWidth()
        )
        // A task with no reference photos passes an empty list, so the field receives a list in
        // every case.
        ReferencePhotoTaskField(photos = taskEntity.photos ?: emptyList(), onShowGallery)
    }
    // The wrapper adds task.id to the scanner callback, because the container list supplies only
    // the group id, volume and material. The scanner is shown only when needQrScan is exactly
    // true, so a missing task type hides it.
    containersListView(
        containerGroups = containerGroups,
        garbageTypes = garbageTypes,
        containerMaterials = containerMaterials,
        codesMap = codesMap,
        onClickAddContainer = onClickAddContainer,
        onShowQRScanner = { containerGroupId, volume, garbageType ->
            onShowQRScanner(task.id, containerGroupId, volume, garbageType)
        },
        showQRScanner = task.taskTypeEntity?.needQrScan == true,
        onChangeCount = onChangeCount
    )
    // Field items follow the containers in the order of fieldModels, so any sorting must be done
    // by the caller.
    taskFieldsView(fieldModels, onAddPhotoClick, onClickPhoto, Modifier.fillMaxWidth())
    // The tags item is skipped for an empty collection, so no empty block appears at the end of
    // the list.
    if (bleTags.isNotEmpty()) {
        item {
            DetectedTags(bleTags, Modifier.fillMaxWidth())
        }
    }
}

/**
 * Shows taskFreeDetails with mock data and a fixed current location; zones are turned off and no
 * landfill is selected.
 */
@Preview("Free task details mock", showSystemUi = true)
@Composable
private fun TaskFreeDetailsPreview() {
    // A fixed location lets the landfill picker work out distances without a location provider.
    val currentLocation = Locations.moscowKremlin
    val task = LocalStaticData.taskWithAllFields
    var lastPhotosId by remember { mutableLongStateOf(LocalStaticData.taskPhotos.maxOf { it.id }) }
    val taskRepositoryFactory = remember {
        TaskFieldModelFactory(FreeTaskFieldRepositoryFactory(
            photoDao = MockTaskPhotoDao(),
            fieldDao = MockFieldDao(),
            boolTaskFieldDao = MockBoolTaskFieldPhotoDao(),
            intTaskFieldDao = MockIntTaskFieldPhotoDao(),
            floatTaskFieldDao = MockFloatTaskFieldPhotoDao(),
            stringTaskFieldDao = MockStringTaskFieldPhotoDao(),
            selectorTaskFieldDao = MockSelectorTaskFieldPhotoDao(),
        ))
    }
    val fields = task.taskTypeEntity?.fields?.sortedBy { it.priority }?.map {
        taskRepositoryFactory.getModel(task.id, it, LocalStaticData.photoTypes)
    } ?: emptyList()
    val containersModel = remember {
        val taskType = LocalStaticData.taskTypes.first { it.id == LocalStaticData.task.taskTypeId }
        TaskAllContainersModel(
            LocalTask(
                taskEntity = LocalStaticData.task,
                factEventEntities = emptyList(),
                taskTypeEntity = taskType
            )
        )
    }
    val groups by containersModel.containerGroupsFlow.collectAsState(emptyList())
    val coroutineScope = rememberCoroutineScope()
    RecycleDriverAppTheme {
        LazyColumn {
            // The non-null assertion requires the static task to carry a task type; placeId is
            // passed as null, so the route field gets no place id here.
            taskFreeDetails(
                currentLocation = currentLocation,
                taskType = task.taskTypeEntity!!,
                placeId = null,
                routeName = task.taskEntity.routeName,
                routeNumber = task.taskEntity.routeNumber,
                codesMap = emptyMap(),
                fieldModels = fields,
                onAddPhotoClick = { model, photoType ->
                    // Mock
                    val photo = LocalStaticData.taskPhotos.last()
                    lastPhotosId++
                    coroutineScope.launch {
                        model.add(photo.copy(id = lastPhotosId))
                    }
                },
                onClickPhoto = { photo -> logModel("On click photos ${photo.file}") },
                onLandfillSelect = { },
                containers = groups,
                garbageTypes = LocalStaticData.garbageTypes,
                containerMaterials = LocalStaticData.containerMaterials,
                landfills = LocalStaticData.landfills,
                onClickAddContainer = { },
                onShowQRScanner = { _, _, _ -> },
                onChangeCount = { group, count ->
                    coroutineScope.launch(Dispatchers.IO) { containersModel.changeContainersSize(group, count) }
                },
                bleTags = listOf("23:33:32:82:90", "23:33:32:82:00", "23:33:66:32:82:90"),
                selectedLandfillId = null,
                isNeedShowZones = false,
                selectedZone = null,
                onChangeZoneSearchQuery = {},
                onSelectZone = {},
                filteredZonesWithDistance = emptyList(),
            )
        }
    }
}

/**
 * Adds the items for a free task, where the caller supplies the task type and route values instead
 * of a task. A landfill type shows a landfill picker in place of the container list. An optional
 * zone picker can be shown, whose list the caller supplies.
 */
fun LazyListScope.taskFreeDetails(
    currentLocation: Location?,
    taskType: TaskTypeEntity,
    placeId: Long?,
    selectedLandfillId: Long?,
    routeName: String?,
    routeNumber: String?,
    codesMap: Map<String, List<ContainerQREntity>>,
    fieldModels: List<ITaskFieldModel>,
    onAddPhotoClick: ((model: TaskFieldPhotosModel, type: PhotoTypeEntity) -> Unit)?,
    onClickPhoto: (TaskPhotoEntity) -> Unit,
    onLandfillSelect: (LandfillEntity) -> Unit,
    containers: List<TaskContainerGroup>,
    garbageTypes: List<GarbageTypeEntity>,
    containerMaterials: List<ContainerMaterialEntity>,
    landfills: List<LandfillEntity>,
    onClickAddContainer: (() -> Unit)?,
    onShowQRScanner: (containerGroupId: Int, containerVolume: String, garbageType: ContainerMaterialEntity?) -> Unit,
    onChangeCount: (group: TaskContainerGroup, count: Int) -> Unit,
    bleTags: Collection<String>,
    isNeedShowZones: Boolean,
    onSelectZone: (ZoneWithDistance?) -> Unit,
    onChangeZoneSearchQuery: (String) -> Unit,
    filteredZonesWithDistance: List<ZoneWithDistance>,
    selectedZone: ZoneWithDistance?,
) {
    // This one flag picks the layout: true adds SelectLandfillView and leaves out the container
    // groups, false does the reverse.
    val isLandfillTask = taskType.objectType == LandfillTaskTypeObject
    item {
        TaskTypeHeader(taskType.name)
    }
    // The picker gets selectedLandfillId from the caller and reports a choice through
    // onLandfillSelect, so the selection lives in the caller.
    if (isLandfillTask) {
        item {
            SelectLandfillView(
                currentLocation = currentLocation,
                selectedLandfillId = selectedLandfillId,
                landfills = landfills,
                onLandfillSelected = onLandfillSelect,
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
    // When isNeedShowZones is false, no zone item is added, whatever the zone arguments hold.
    if (isNeedShowZones) {
        item {
            HorizontalDivider(
                modifier = Modifier
                    .fillMaxWidth()
            )
            BlockWithTitle(modifier = Modifier, title = stringResource(R.string.select_zone_title)) {
                // The dropdown shows filteredZonesWithDistance as given and sends the typed query
                // out through onChangeZoneSearchQuery, so the caller must rebuild the list for
                // each query. A choice, or null, goes to onSelectZone.
                SearchableDropdownView(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 8.dp),
                    items = filteredZonesWithDistance,
                    selected = selectedZone,
                    getItemName = { it.zoneEntity.addressName },
                    onSelectItem = onSelectZone,
                    onChangeSearchQuery = onChangeZoneSearchQuery,
                    notSelectedItemStringRes = R.string.searchable_dropdown_not_selected_label,
                    notFoundItemStringRes = R.string.zone_not_found_label,
                    item = { zoneWithDistance ->
                        val zone = zoneWithDistance.zoneEntity
                        val distance = currentLocation?.distanceTo(zone.location)
                        Text(distance?.let {
                            // The distance is cut down to whole meters, so 1234.9 shows as 1234.
                            // With no current location, the row shows only the address name.
                            stringResource(R.string.select_zone_address_with_distance, zone.addressName, it.toInt())
                        } ?: zone.addressName)
                    }
                )
            }

        }
    }
    // The divider and route info are added for every free task, landfill or not; placeId and the
    // route values may each be null.
    item {
        HorizontalDivider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, top = 0.dp, end = 20.dp, bottom = 0.dp)
        )
        RouteInfoField(
            placeId = placeId,
            routeNumber = routeNumber,
            routeName = routeName,
            modifier = Modifier.fillMaxWidth()
        )
    }
    // The scanner callback is passed on unchanged, because free tasks have no task id to add.
    // needQrScan comes straight from the task type.
    if (!isLandfillTask) {
        containersListView(
            containerGroups = containers,
            garbageTypes = garbageTypes,
            containerMaterials = containerMaterials,
            codesMap = codesMap,
            onClickAddContainer = onClickAddContainer,
            onShowQRScanner = onShowQRScanner,
            showQRScanner = taskType.needQrScan,
            onChangeCount = onChangeCount
        )
    }
    // Task fields come after the containers, or right after the route info for landfill tasks.
    taskFieldsView(fieldModels, onAddPhotoClick, onClickPhoto, Modifier.fillMaxWidth())
    // As in taskDetails, an empty tag collection adds no item.
    if (bleTags.isNotEmpty()) {
        item {
            DetectedTags(bleTags, Modifier.fillMaxWidth())
        }
    }
}
