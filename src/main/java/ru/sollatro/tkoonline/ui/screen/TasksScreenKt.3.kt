/*
 * Builds the task screen: a map area of adjustable height at the top, then the task tabs, a
 * tappable progress counter and the bottom buttons, all inside one padded Box. The map shows
 * garbage sources, zones without route or task markers, checked in that order. The map height is
 * kept in offsetY in dp units and bounded by the measured heights of the column and the button
 * block. A drag handle laid over the map's lower edge changes offsetY. The task card, the error
 * snackbar and the garbage-source type dialog are drawn after the column, so they appear above it.
 */
package ru.sollatro.tkoonline.ui.screen

import android.graphics.Bitmap
import android.location.Location
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.Snackbar
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import ru.sollatro.tkoonline.R
import ru.sollatro.tkoonline.log.logUI
import ru.sollatro.tkoonline.model.api.ApiProtocolError
import ru.sollatro.tkoonline.model.db.room.entity.GarbageSourceEntity
import ru.sollatro.tkoonline.model.db.room.entity.ZoneWithoutRouteEntity
import ru.sollatro.tkoonline.model.local.isCompleted
import ru.sollatro.tkoonline.model.local.LocalGarbageSourceType
import ru.sollatro.tkoonline.model.local.LocalTask
import ru.sollatro.tkoonline.ui.uiMessage
import ru.sollatro.tkoonline.ui.theme.DIALOG_BUTTON_GREY
import ru.sollatro.tkoonline.ui.theme.DIALOG_SHADOW
import ru.sollatro.tkoonline.ui.theme.TAB_TEXT_GREY
import ru.sollatro.tkoonline.viewmodel.TaskSortType
import ru.sollatro.tkoonline.viewmodel.YandexMapPositionViewModel

/**
 * All data and callbacks come from the caller; only UI state is kept here: the selection, map
 * height, dialog and card visibility, and the counter mode. A null tasks list counts as empty for
 * the tabs and counters.
 */
@Composable
private fun TasksScreen(
    paddingValues: PaddingValues = PaddingValues.Zero,
    onClickTask: (LocalTask) -> Unit,
    onShowDispatchers: () -> Unit,
    onShowWorkWithoutRoute: () -> Unit,
    showSortPanel: Boolean,
    tasks: List<LocalTask>?,
    location: Location?,
    onRefresh: () -> Unit,
    sortType: TaskSortType,
    setSortType: (TaskSortType) -> Unit,
    inProgress: Boolean,
    onLogout: () -> Unit,
    taskIconMap: Map<Long, Bitmap>,
    mapPositionViewModel: YandexMapPositionViewModel,
    error: Throwable?,
    isLongTapToChangeSize: Boolean,
    showBleDebug: Boolean,
    onShowBleDebugPanel: () -> Unit,
    isEnabledGarbageSources: Boolean,
    garbageSourceTypes: List<LocalGarbageSourceType>,
    onSelectedGarbageSourceType: (Int, Boolean) -> Unit,
    onSelectionGarbageSourceTypeForAll: (Boolean) -> Unit,
    garbageSourcesIconMap: Map<Long, Bitmap>,
    filteredGarbageSources: List<GarbageSourceEntity>,
    onClickGarbageSource: (GarbageSourceEntity) -> Unit,
    centerZoneMapLocation: Location?,
    zonesWithoutRouteIconMap: Map<Long, Bitmap>,
    zonesWithoutRoute: List<ZoneWithoutRouteEntity>,
    isNeedShowZones: Boolean,
    onClickZone: (List<ZoneWithoutRouteEntity>) -> Unit,
) {

    // Показывать счётчик заданий (true) или контейнеров (false)
    var isShowTasksProgress by remember { mutableStateOf(true) }

    // Показывать или нет ошибку в snackbar
    val (isShowError, setShowError) = remember { mutableStateOf(false) }
    // Holds the last error that was handled, so an error changes the snackbar state only once:
    // later recompositions with the same error fail the != check.
    val lastError = remember { mutableStateOf<Throwable?>(null) }
    // This runs on every recomposition. lastError is not cleared when error turns null, so if the
    // same error instance comes back after a null, it fails the != check and does not show the
    // snackbar again.
    if (error == null) {
        setShowError(false)
    } else if (error != lastError.value) {

        // Сохраняем ошибку, чтобы в snackbar ее показать
        lastError.value = error
        // Only ApiProtocolError opens the snackbar; any other error is stored in lastError but
        // stays hidden.
        if (error is ApiProtocolError) {
            lastError.value = error
            setShowError(true)
        }
    }

    // Выделенное задание
    val selectedTaskMap = remember { mutableStateOf<LocalTask?>(null) }

    // Выделенные мусорные баки
    var selectedGarbageSourcesMap by rememberSaveable { mutableStateOf(emptyList<GarbageSourceEntity>()) }

    // Высота карты
    val mapHeightDp = mapHeight()

    // Высота колонки и блока кнопок
    var columnHeightPx by remember { mutableFloatStateOf(0f) }
    // columnHeightPx and buttonsHeightPx hold the measured pixel heights divided by density. That
    // puts them in dp, the same units as offsetY, so the drag bounds can compare them directly.
    var buttonsHeightPx by remember { mutableFloatStateOf(0f) }
    // offsetY is the map height in dp, starting from mapHeight(). rememberSaveable keeps a resized
    // map across configuration changes.
    var offsetY by rememberSaveable { mutableFloatStateOf(mapHeightDp) }

    // Плотность экрана
    val density = LocalDensity.current.density

    // Видимость диалога выбора типов мусорок и карточек выбранных мусорок
    var isGarbageSourceTypeDialogVisible by remember { mutableStateOf(false) }
    // Saveable, so open garbage-source cards survive recreation, while the type dialog flag above
    // resets to hidden.
    var isGarbageSourceItemsVisible by rememberSaveable { mutableStateOf(false) }

    // UI + обработчики
    Box(
        modifier = Modifier
            .padding(paddingValues)
            .fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        // The column height is updated after each layout. Before the first layout it is 0, which
        // makes the drag's upper bound negative, so the outer max holds the map at verticalDelta.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .onGloballyPositioned { coordinates ->
                    columnHeightPx = coordinates.size.height / density
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // Карта с таск-кружочками
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(offsetY.dp),
                contentAlignment = Alignment.TopStart
            ) {

                // Маркеры и кнопки на карте
                if (isEnabledGarbageSources) {
                    // A marker tap stores the tapped list of sources and opens the cards below the
                    // map; the trailing lambda opens the type selection dialog.
                    GarbageSourcesMapWithButtons(
                        filteredGarbageSources,
                        garbageSourcesIconMap,
                        location,
                        { garbageSources ->
                            selectedGarbageSourcesMap = garbageSources
                            isGarbageSourceItemsVisible = true
                        },
                        mapPositionViewModel
                    ) { isGarbageSourceTypeDialogVisible = true }
                } else if (isNeedShowZones) {
                    // Zone taps go straight to the caller's onClickZone; no local selection is
                    // kept for zones.
                    ZonesMapWithButtons(
                        zonesWithoutRoute,
                        zonesWithoutRouteIconMap,
                        location,
                        onClickZone,
                        mapPositionViewModel,
                        centerZoneMapLocation
                    )
                } else {

                    // A tapped task is stored in selectedTaskMap, which opens TaskCardDialog
                    // further down.
                    TasksMapWithButtons(tasks, taskIconMap, location, { localTask ->
                        selectedTaskMap.value = localTask
                    }, mapPositionViewModel)
                }
            }

            // Карточки выбранных мусорок
            if (isGarbageSourceItemsVisible) {
                // Dismissing the cards only hides them; selectedGarbageSourcesMap keeps the last
                // list until the next marker tap replaces it.
                GarbageSourcesMapItems(
                    selectedGarbageSourcesMap,
                    { onClickGarbageSource(it) },
                    location,
                ) {
                    isGarbageSourceItemsVisible = false
                }
            }

            // Вкладки с заданиями
            Box(modifier = Modifier.weight(1F)) {

                // weight(1F) gives the tabs the height left after the fixed-height map, the cards,
                // the counter, the spacers and the buttons, so dragging the handle trades height
                // between the map and the tabs.
                TaskTabs(showSortPanel, tasks ?: emptyList(),
                    location, onRefresh, sortType, setSortType,
                    inProgress, onClickTask,
                    showBleDebug, onShowBleDebugPanel)
            }

            // Tapping the counter switches between counting tasks and counting containers; the
            // choice lives in plain remember, so it resets on recreation.
            if (isShowTasksProgress) {
                // Counts tasks whose status is completed; for example, 5 tasks with 2 completed
                // give 2 of 5.
                val tasksCompleted = tasks?.filter { task ->
                    task.status.isCompleted()
                }?.size ?: 0
                val tasksTotal = tasks?.size ?: 0

                TaskCountProgress(tasksCompleted, tasksTotal, R.plurals.d_d_tasks) {
                    isShowTasksProgress = !isShowTasksProgress
                }
            } else {
                // A task's containers count only when the whole task is completed; for example,
                // tasks with 4, 2 and 3 containers, with the first two completed, give 6 of 9.
                val containersCompleted = tasks?.filter { task ->
                    task.status.isCompleted()
                }?.sumOf { task -> task.containers.size } ?: 0
                val containersTotal = tasks?.sumOf { task -> task.containers.size } ?: 0

                TaskCountProgress(containersCompleted, containersTotal, R.plurals.d_d_containers) {
                    isShowTasksProgress = !isShowTasksProgress
                }
            }

            Spacer(modifier = Modifier.size(16.dp))

            // Нижние кнопки
            Box(
                modifier = Modifier
                    .onGloballyPositioned { coordinates ->
                        buttonsHeightPx = coordinates.size.height / density
                    },
                contentAlignment = Alignment.TopStart
            ) {
                TasksBottomButtons(
                    onLogout,
                    onShowWorkWithoutRoute,
                    onShowDispatchers
                )
            }
            Spacer(modifier = Modifier.size(16.dp))

        }

        // Ручка изменения высоты карты
        val verticalDelta = remember { 32.dp.value }
        // 64 is both the handle's size in dp and the amount taken off in the offset formula, so
        // changing one without the other moves the handle off the map edge.
        val buttonSize = remember { 64 }
        val boxSize = remember { buttonSize.dp }
        var isChangingSize by remember { mutableStateOf(false) }

        // While a drag is under way the handle fills the width, so the grey bar drawn inside it
        // spans the screen.
        val boxModifier = (if (isChangingSize) Modifier.fillMaxWidth() else Modifier)
            .offset {
                // The top of the handle is at offsetY + 32 - 64, i.e. 32 dp above the map's lower
                // edge, so the 64 dp box is centred on that edge. For example, offsetY 300 and
                // density 2 give y = (300 + 32 - 64) * 2 = 536 px.
                IntOffset(0, ((offsetY + verticalDelta - buttonSize) * density).roundToInt())
            }
            .let { modifier ->
                if (isLongTapToChangeSize) {
                    // With the key Unit the gesture detector is never restarted. It still sees
                    // fresh values because offsetY and both heights are read through state on
                    // every event.
                    modifier.pointerInput(Unit) {
                        // Resizing starts only after a long press. The drag amount in pixels is
                        // divided by density to get dp, then clamped between 32 and column -
                        // buttons - 64 - 32. For example, with a 700 dp column and 56 dp of
                        // buttons the map can grow to 548 dp.
                        detectDragGesturesAfterLongPress(
                            onDragStart = { isChangingSize = true },
                            onDragEnd = { isChangingSize = false },
                            onDragCancel = { isChangingSize = false },
                        ) { _, dragAmount ->
                            // Высота карты не меньше verticalDelta и не больше свободного места над кнопками
                            offsetY = max(
                                verticalDelta,
                                min(
                                    columnHeightPx - buttonsHeightPx - 64.dp.value - verticalDelta,
                                    offsetY + dragAmount.y / density
                                )
                            )
                        }
                    }
                } else {
                    // Without long press, a plain vertical drag applies the same clamp to each
                    // pixel delta converted to dp.
                    modifier.draggable(
                        state = rememberDraggableState { delta ->
                            offsetY = max(
                                verticalDelta,
                                min(
                                    columnHeightPx - buttonsHeightPx - 64.dp.value - verticalDelta,
                                    offsetY + delta / density
                                )
                            )
                        },
                        orientation = Orientation.Vertical,
                        onDragStarted = { isChangingSize = true },
                        onDragStopped = { isChangingSize = false },
                    )
                }
            }
            .size(boxSize, boxSize)
            .align(Alignment.TopCenter)

        // Placed after the column in the outer Box, so the handle is drawn above the map and the
        // tabs.
        Box(boxModifier, contentAlignment = Alignment.TopStart) {

            Icon(
                painter = painterResource(R.drawable.outline_commit_24),
                contentDescription = null,
                modifier = Modifier
                    .size(48.dp, 48.dp)
                    .align(Alignment.Center),
                tint = TAB_TEXT_GREY
            )
            // The 4 dp bar marks the edge being dragged and is shown only while isChangingSize is
            // true.
            if (isChangingSize) {
                Box(
                    modifier = Modifier
                        .height(4.dp)
                        .fillMaxWidth()
                        .background(DIALOG_BUTTON_GREY)
                        .align(Alignment.Center),
                )
            }
        }

        // The card stays open while a task is selected; its dismiss callback clears the selection,
        // which removes it.
        selectedTaskMap.value?.let { task ->
            TaskCardDialog(task, location, onClickTask) {
                selectedTaskMap.value = null
            }
        }

        // Если возникает ошибка, показываем ее в Snackbar
        if (isShowError) {
            // If uiMessage() returns null, no snackbar is drawn even though isShowError stays
            // true.
            val errorMessage = lastError.value?.uiMessage()
            errorMessage?.let { errorText ->
                Snackbar(
                    modifier = Modifier
                        .padding(8.dp)
                        .align(Alignment.BottomCenter),
                    action = {
                        Button(
                            onClick = {
                                setShowError(false)
                            },
                        ) {
                            Text("")
                        }
                    }
                ) { Text(errorText) }
            }
        }

        // A full-size shaded Box covers the screen behind the dialog, and BiasAlignment places the
        // dialog up and to the left of centre. Type selections go straight to the caller, and the
        // last lambda only hides the dialog.
        if (isGarbageSourceTypeDialogVisible) {
            // Logged on every recomposition while the dialog is visible, not once per opening.
            logUI("Show GarbageSourceTypesDialog")
            // Затемнение области вне диалога
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(DIALOG_SHADOW),
                contentAlignment = BiasAlignment(-0.3F, -0.3F)
            ) {
                // Выбор типов мусорок
                GarbageSourceTypeSelectionDialog(
                    garbageSourceTypes,
                    onSelectedGarbageSourceType,
                    onSelectionGarbageSourceTypeForAll,
                    { isGarbageSourceTypeDialogVisible = false },
                )
            }
        }
    }
}
