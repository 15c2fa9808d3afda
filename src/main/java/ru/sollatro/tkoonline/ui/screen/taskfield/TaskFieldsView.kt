/*
 * Renders task field models as rows of a caller's lazy list and previews that with mock-backed
 * models. taskFieldsView is an extension on LazyListScope, so callers add it inside their own
 * LazyColumn, and it picks one view composable per concrete model type. For photo rows it hands
 * the row's model and the chosen photo type to the caller's add handler. The preview builds the
 * models once, shows each model's current value as text in a header item, and then adds the
 * editable rows for the same model instances.
 */
package ru.sollatro.tkoonline.ui.screen.taskfield

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import kotlinx.coroutines.launch

import ru.sollatro.tkoonline.log.logModel
import ru.sollatro.tkoonline.model.api.local.LocalStaticData
import ru.sollatro.tkoonline.model.db.room.entity.PhotoTypeEntity
import ru.sollatro.tkoonline.model.db.room.entity.TaskPhotoEntity
import ru.sollatro.tkoonline.model.local.taskfield.ITaskFieldModel
import ru.sollatro.tkoonline.model.local.taskfield.TaskFieldBoolModel
import ru.sollatro.tkoonline.model.local.taskfield.TaskFieldFloatModel
import ru.sollatro.tkoonline.model.local.taskfield.TaskFieldIntModel
import ru.sollatro.tkoonline.model.local.taskfield.TaskFieldOtherModel
import ru.sollatro.tkoonline.model.local.taskfield.TaskFieldPhotosModel
import ru.sollatro.tkoonline.model.local.taskfield.TaskFieldSelectorModel
import ru.sollatro.tkoonline.model.local.taskfield.TaskFieldTextModel
import ru.sollatro.tkoonline.model.repository.taskfield.free.TaskFreeFieldBoolRepository
import ru.sollatro.tkoonline.model.repository.taskfield.free.TaskFreeFieldFloatRepository
import ru.sollatro.tkoonline.model.repository.taskfield.free.TaskFreeFieldIntRepository
import ru.sollatro.tkoonline.model.repository.taskfield.free.TaskFreeFieldPhotosRepository
import ru.sollatro.tkoonline.model.repository.taskfield.free.TaskFreeFieldStringRepository
import ru.sollatro.tkoonline.ui.mock.fields.MockFieldDao
import ru.sollatro.tkoonline.ui.mock.fields.tasks.MockBoolTaskFieldPhotoDao
import ru.sollatro.tkoonline.ui.mock.fields.tasks.MockFloatTaskFieldPhotoDao
import ru.sollatro.tkoonline.ui.mock.fields.tasks.MockIntTaskFieldPhotoDao
import ru.sollatro.tkoonline.ui.mock.fields.tasks.MockStringTaskFieldPhotoDao
import ru.sollatro.tkoonline.ui.mock.fields.tasks.MockTaskPhotoDao
import ru.sollatro.tkoonline.ui.theme.RecycleDriverAppTheme

/**
 * Adds one lazy item per model, in list order. The caller's modifier goes to every view except the
 * photos view, which always fills the width. A null onAddPhotoClick makes add taps do nothing,
 * because the wrapper calls it through ?.invoke.
 */
fun LazyListScope.taskFieldsView(
    fieldModels: List<ITaskFieldModel>,
    onAddPhotoClick: ((TaskFieldPhotosModel, PhotoTypeEntity) -> Unit)?,
    onClickPhoto: (TaskPhotoEntity) -> Unit,
    modifier: Modifier,
) {
    // No key is given, so rows are identified by their index. The contentType lambda returns null
    // for every row, so all field kinds share one content type.
    items(
        count = fieldModels.size,
        contentType = { null }
    ) { index ->
        val model = fieldModels[index]
        // Only the listed types get a view. A TaskFieldOtherModel takes up an item but draws
        // nothing.
        when (model) {
            is TaskFieldBoolModel -> BoolTaskFieldView(
                taskFieldModel = model,
                modifier = modifier
            )

            is TaskFieldFloatModel -> FloatTaskFieldView(
                taskFieldModel = model,
                modifier = modifier
            )

            is TaskFieldIntModel -> IntTaskFieldView(
                taskFieldModel = model,
                modifier = modifier
            )

            is TaskFieldTextModel -> TextTaskFieldView(
                taskFieldModel = model,
                modifier = modifier
            )

            is TaskFieldSelectorModel -> SelectorTaskFieldView(
                taskFieldModel = model,
                modifier = modifier
            )

            is TaskFieldPhotosModel -> PhotosTaskFieldView(
                taskFieldModel = model,
                availablePhotoTypes = model.allowedPhotoTypes,
                onAddPhotoClick = { photoEntity -> onAddPhotoClick?.invoke(model, photoEntity) },
                onClickPhoto = onClickPhoto,
                modifier = Modifier.fillMaxWidth(),
            )

            is TaskFieldOtherModel -> {
                // Nothing to show
            }
        }
    }
}

/**
 * The preview is interactive. Tapping add on the photos row appends a copy of a photo through the
 * shared repository.
 */
@Composable
@Preview
private fun TaskFieldsViewPreview() {
    // Suspend repository calls from the click handler run in this scope, which is tied to the
    // preview's composition.
    val scope = rememberCoroutineScope()
    // Remembered so the add handler below and the photos model write to one instance. The same
    // number is passed as taskFieldId below.
    val repository = remember { TaskFreeFieldPhotosRepository(MockTaskPhotoDao(), MockFieldDao(), 100500) }
    // Remembered so recomposition keeps the same model objects. The header summary and the rows
    // therefore observe one set of models. The numbers 0 to 3 passed to the repositories differ
    // from each other and from 100500.
    val list = remember {
        listOf(
            TaskFieldIntModel(
                name = "[1] int value",
                repository = TaskFreeFieldIntRepository(MockIntTaskFieldPhotoDao(), MockFieldDao(), 0, null)
            ),
            TaskFieldFloatModel(
                name = "[2] float value",
                repository = TaskFreeFieldFloatRepository(MockFloatTaskFieldPhotoDao(), MockFieldDao(), 1, null)
            ),
            TaskFieldBoolModel(
                name = "[3] bool value",
                repository = TaskFreeFieldBoolRepository(MockBoolTaskFieldPhotoDao(), MockFieldDao(), 2)
            ),
            TaskFieldTextModel(
                name = "[4] text value",
                repository = TaskFreeFieldStringRepository(MockStringTaskFieldPhotoDao(), MockFieldDao(), 3, null)
            ),
            TaskFieldPhotosModel(
                name = "[5] photos",
                repository = repository,
                allowedPhotoTypes = LocalStaticData.photoTypes,
                taskFieldId = 100500,
            )
        )
    }
    // The header item comes first, and the field rows from taskFieldsView follow it in the same
    // LazyColumn.
    RecycleDriverAppTheme {
        LazyColumn {
            item {
                TaskFieldModelPreview(models = list)
            }

            taskFieldsView(
                fieldModels = list,
                onAddPhotoClick = { _, _ ->
                    scope.launch {
                        // The repository must already hold at least one photo, since last() and
                        // maxOf throw on an empty list.
                        val photos = repository.getValue()
                        // Duplicate the last photo under a new, unused id
                        val toAdd = photos.last().copy(id = photos.maxOf { it.id } + 1L)
                        // This writes to the same repository instance that the photos model was
                        // built with.
                        repository.add(toAdd)
                    }
                },
                onClickPhoto = { logModel("On click photos ${it.file}") },
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}

/**
 * Prints one line of the form name=value per model. It is used only by the preview to show what
 * the rows have stored.
 */
@Composable
private fun TaskFieldModelPreview(models: List<ITaskFieldModel>) {
    Column {
        for (model in models) {
            // The collectAsState calls sit inside a loop, so Compose matches them by position. The
            // models list must keep its order and length across recompositions for each state to
            // stay with its model.
            when (model) {
                is TaskFieldBoolModel -> {
                    // The initial value is null, so the line reads "name=null" until the flow
                    // first emits.
                    val value = model.valueFlow.collectAsState(initial = null)
                    Text(text = "${model.name}=${value.value}")
                }

                is TaskFieldFloatModel -> {
                    val value = model.valueFlow.collectAsState(initial = null)
                    Text(text = "${model.name}=${value.value}")
                }

                is TaskFieldIntModel -> {
                    val value = model.valueFlow.collectAsState(initial = null)
                    Text(text = "${model.name}=${value.value}")
                }

                is TaskFieldTextModel -> {
                    val value = model.valueFlow.collectAsState(initial = null)
                    Text(text = "${model.name}=${value.value}")
                }

                is TaskFieldSelectorModel -> {
                    val value = model.valueFlow.collectAsState(initial = null)
                    Text(text = "${model.name}=${value.value}")
                }

                is TaskFieldOtherModel -> {
                    // This mirrors taskFieldsView, which draws nothing for this type. The summary
                    // labels it instead.
                    Text(text = "${model.name} Other model. Nothing to show")
                }

                is TaskFieldPhotosModel -> {
                    // Starting from an empty list lets joinToString run before the first emission,
                    // which prints "[5] photos=". With photos 1 and 2 the line reads "[5]
                    // photos=1, 2".
                    val value = model.valueFlow.collectAsState(initial = emptyList())
                    Text(text = "${model.name}=${value.value.joinToString { "${it.id}" }}")
                }
            }
        }
    }
}
