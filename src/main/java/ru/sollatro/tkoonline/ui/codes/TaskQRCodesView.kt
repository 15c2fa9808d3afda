/*
 * Shows a QR-scanning screen for one container group of a task. The public composable collects
 * garbage types, saved codes and the task's container groups from its models, and wraps view-model
 * calls in remembered callbacks. It then hands only plain values and lambdas to a private
 * stateless composable. That composable stacks a top menu, a camera scanner, the list of scanned
 * codes and a progress counter. The scanner is shown only while fewer codes are stored than the
 * group has containers. A preview drives the same stateless composable from an in-memory set of
 * entities instead of a view model.
 */
package ru.sollatro.tkoonline.ui.codes

import android.annotation.SuppressLint
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import kotlinx.serialization.json.Json
import ru.sollatro.tkoonline.R
import ru.sollatro.tkoonline.model.TaskAllContainersModel
import ru.sollatro.tkoonline.model.TaskCodeQR
import ru.sollatro.tkoonline.model.api.local.LocalStaticData
import ru.sollatro.tkoonline.model.db.room.entity.ContainerQREntity
import ru.sollatro.tkoonline.model.db.room.entity.GarbageTypeEntity
import ru.sollatro.tkoonline.model.db.room.entity.TaskContainer
import ru.sollatro.tkoonline.model.local.containerGroupId
import ru.sollatro.tkoonline.ui.screen.TaskCountProgress
import ru.sollatro.tkoonline.ui.screen.TopMenu
import ru.sollatro.tkoonline.ui.theme.RecycleDriverAppTheme
import ru.sollatro.tkoonline.viewmodel.BarcodeAnalyzerViewModel
import ru.sollatro.tkoonline.viewmodel.CameraPreviewViewModel
import ru.sollatro.tkoonline.viewmodel.TaskQRCodeViewModel

@Composable
fun TaskQRCodesView(
    navHostController: NavHostController,
    codesViewMode: TaskQRCodeViewModel,
    groupId: String,
    taskAllContainersModel: TaskAllContainersModel,
    barcodeAnalyzerViewModel: BarcodeAnalyzerViewModel,
    cameraPreviewViewModel: CameraPreviewViewModel,
    lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current
) {
    // The initial values (empty map, empty list) are what the first frames show before the flows
    // emit, so the list starts empty and the counter starts at zero.
    val garbageTypesMap by codesViewMode.garbageTypesMapFlow.collectAsState(emptyMap())
    val codes by codesViewMode.getCodeFlow().collectAsState(emptyList())
    val json = remember { Json }

    val containerGroups by taskAllContainersModel.containerGroupsFlow.collectAsState(emptyList())
    // If no group matches groupId, containers is empty and maxCount becomes 0, so the scanner is
    // hidden because codes.size can never be below zero.
    val group = containerGroups.find { it.containerGroupId == groupId }
    val containers: List<TaskContainer> = group?.containers ?: emptyList()

    // Keying remember on the view model keeps the same function reference across recompositions,
    // so the child receives an unchanged onDelete while codesViewMode stays the same.
    val onDelete = remember(codesViewMode) {
        return@remember codesViewMode::delete
    }
    // The Boolean from popBackStack is dropped; the declared type makes the lambda return Unit.
    val onBackPressed: () -> Unit = remember(navHostController) {
        return@remember {
            navHostController.popBackStack()
        }
    }
    // Each scanned TaskCodeQR is stored as its JSON text from the generated serializer, alongside
    // the containerId taken from the same object.
    val onAddCode = remember(codesViewMode, json) {
        return@remember { code: TaskCodeQR ->
            codesViewMode.add(
                code.containerId,
                json.encodeToString(TaskCodeQR.serializer(), code)
            )
        }
    }

    // The named modifier argument selects the private stateless overload rather than this
    // function.
    TaskQRCodesView(
        modifier = Modifier.fillMaxSize(),
        garbageTypesMap = garbageTypesMap,
        codes = codes,
        maxCount = containers.size,
        onDelete = onDelete,
        onAddCode = onAddCode,
        onBackPressed = onBackPressed,
        barcodeAnalyzerViewModel = barcodeAnalyzerViewModel,
        cameraPreviewViewModel = cameraPreviewViewModel,
        lifecycleOwner = lifecycleOwner
    )
}

@Preview
@Composable
@SuppressLint("MutableCollectionMutableState")
private fun TaskQRCodesViewPreview() {
    // Every preview entity, including ones added by scanning, uses this single material id.
    val gtId = LocalStaticData.containerMaterialPlastic.id
    // A mutable set acts as the preview's store. Set semantics decide duplicates through
    // ContainerQREntity equality, and the set itself is not observed by Compose.
    val initialCodes = remember {
        mutableSetOf(
            ContainerQREntity(
                taskId = 1,
                containerId = 111,
                containerType = 1,
                volume = "2.5",
                code = "1",
                materialId = gtId
            ),
            ContainerQREntity(
                taskId = 2,
                containerId = 2,
                containerType = 1,
                volume = "2.5",
                code = "1",
                materialId = gtId
            ),
            ContainerQREntity(
                taskId = 3,
                containerId = 333,
                containerType = 1,
                volume = "2.5",
                code = "1",
                materialId = gtId
            ),
            ContainerQREntity(
                taskId = 4,
                containerId = 4,
                containerType = 1,
                volume = "2.5",
                code = "1",
                materialId = gtId
            ),
            ContainerQREntity(
                taskId = 5,
                containerId = 5,
                containerType = 1,
                volume = "2.5",
                code = "1",
                materialId = gtId
            ),
        )
    }
    // This state holds a list copied from the set. Only assigning a new list here triggers
    // recomposition, so every change to initialCodes must be followed by such an assignment.
    val codes = remember { mutableStateOf(initialCodes.toList()) }
    val json = remember { Json }
    // Holds the last code passed to onAddCode, for the text row below the screen.
    val lastAddedCode = remember { mutableStateOf<TaskCodeQR?>(null) }

    RecycleDriverAppTheme {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            TaskQRCodesView(
                modifier = Modifier
                    .fillMaxSize()
                    .weight(1f)
                ,
                garbageTypesMap = LocalStaticData.garbageTypes.associateBy { it.id },
                codes = codes.value,
                maxCount = LocalStaticData.taskContainersPlan.size,
                barcodeAnalyzerViewModel = viewModel(),
                cameraPreviewViewModel = viewModel(),
                onDelete = remember(initialCodes) {
                    { code ->
                        if (initialCodes.remove(code)) codes.value = initialCodes.toList()
                    }
                },
                onAddCode = remember(initialCodes, json, gtId) {
                    { code ->
                        lastAddedCode.value = code
                        // Only code and containerId vary between entities added here. taskId,
                        // containerType, volume and materialId are fixed.
                        val isAdded = initialCodes.add(
                            ContainerQREntity(
                                taskId = 1,
                                containerType = 1,
                                volume = "2.5",
                                code = json.encodeToString(TaskCodeQR.serializer(), code),
                                materialId = gtId,
                                containerId = code.containerId
                            )
                        )
                        // add returns false when an equal entity is already in the set, and then
                        // the visible list is left as it was.
                        if (isAdded) codes.value = initialCodes.toList()
                    }
                },
                onBackPressed = {}
            )

            // Before anything is scanned, the template below prints the text null, because
            // lastAddedCode.value is null.
            Row(
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Text("QRScanner last ID:")
                Text("${lastAddedCode.value?.containerId}")
            }
        }
    }
}

/**
 * Stateless: it keeps no state of its own and reports every change through onDelete, onAddCode and
 * onBackPressed. The caller must pass a new codes list for the screen to change.
 */
@Composable
private fun TaskQRCodesView(
    modifier: Modifier,
    garbageTypesMap: Map<Int, GarbageTypeEntity>,
    codes: List<ContainerQREntity>,
    maxCount: Int,
    onDelete: (ContainerQREntity) -> Unit,
    onAddCode: (TaskCodeQR) -> Unit,
    onBackPressed: () -> Unit,
    barcodeAnalyzerViewModel: BarcodeAnalyzerViewModel,
    cameraPreviewViewModel: CameraPreviewViewModel,
    lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The condition below is evaluated on every recomposition. With maxCount 5 and 5 codes the
        // scanner leaves the composition; deleting one code brings it back.
        TopMenu(title = stringResource(id = R.string.qr_scanner), onBackClick = onBackPressed)

        // Hide Scanner if needed
        if (maxCount > codes.size) TaskQRScannerView(
            Modifier.size(320.dp),
            onAddCode,
            barcodeAnalyzerViewModel,
            cameraPreviewViewModel,
            lifecycleOwner,
        )

        // weight(1f) gives the list whatever height the menu, scanner and counter leave, so the
        // counter stays at the bottom.
        LazyColumn(Modifier.weight(1f).fillMaxSize()) {
            taskQRCodesListView(
                containerTypes = garbageTypesMap,
                scannedCodes = codes,
                onDelete = onDelete
            )
        }

        // The counter shows codes.size out of maxCount through the plural resource. Its click does
        // nothing.
        TaskCountProgress(
            count = codes.size,
            totalCount = maxCount,
            titleId = R.plurals.d_d_codes,
            onClick = {}
        )
    }
}
