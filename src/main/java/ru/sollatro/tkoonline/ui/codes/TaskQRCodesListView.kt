/*
 * Builds the Compose rows for a task's container QR codes. The LazyListScope extension adds one
 * row per scanned code, each followed by a divider. Each row shows the container type's icon,
 * which loads asynchronously, the container id, and a delete button. The button only reports the
 * entity through onDelete, so the caller, which owns the list, must remove it and recompose.
 * TaskContainerItem draws a similar row, without a delete button, for a container that has not
 * been scanned yet. The previews build sample data from LocalStaticData.
 */
package ru.sollatro.tkoonline.ui.codes

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage

import ru.sollatro.tkoonline.R
import ru.sollatro.tkoonline.log.logModel
import ru.sollatro.tkoonline.model.api.local.LocalStaticData
import ru.sollatro.tkoonline.model.db.room.entity.ContainerQREntity
import ru.sollatro.tkoonline.model.db.room.entity.GarbageTypeEntity
import ru.sollatro.tkoonline.model.db.room.entity.TaskContainer
import ru.sollatro.tkoonline.ui.theme.BLACK
import ru.sollatro.tkoonline.ui.theme.GREEN_ROUTE_BGS
import ru.sollatro.tkoonline.ui.theme.RecycleDriverAppTheme

/**
 * containerTypes is keyed by garbage type id and is looked up with each code's containerType. A
 * missing key passes a null icon URL to the row rather than failing.
 */
internal fun LazyListScope.taskQRCodesListView(
    containerTypes: Map<Int, GarbageTypeEntity>,
    scannedCodes: List<ContainerQREntity>,
    onDelete: (code: ContainerQREntity) -> Unit,
) {
    // Rows are emitted in scannedCodes order. No key is given, so a row's identity follows its
    // position in the list.
    items(scannedCodes) { codeEntity ->
        TaskQRCodeItem(
            codeEntity = codeEntity,
            isRequired = false,
            containerIcon = containerTypes[codeEntity.containerType]?.iconUrl,
            onDelete = onDelete,
            modifier = Modifier.fillMaxWidth()
        )
        // The divider follows every row, including the last one.
        HorizontalDivider()
    }
}

@FullPreviews
@Composable
private fun TaskQRCodesListViewPreview() {
    val containerType = LocalStaticData.containerMaterialMetall.id
    // The sample list is held in remembered state so the onDelete lambda below can replace it and
    // the preview recomposes with the shorter list.
    val scannedCodes = remember {
        mutableStateOf(listOf(
            ContainerQREntity(1, 111 , 1, "1", "2.5", containerType),
            ContainerQREntity(1, 2 , 2, "1", "2.5", containerType),
            ContainerQREntity(1, 333 , 3, "1", "2.5", containerType),
            ContainerQREntity(1, 4 , 4, "1", "2.5", containerType),
            ContainerQREntity(1, 5 , 5, "1", "2.5", containerType),
            ContainerQREntity(1, 6 , 1, "1", "2.5", containerType),
        ))
    }

    RecycleDriverAppTheme {
        LazyColumn(
            modifier = Modifier.fillMaxSize()
        ) {
            taskQRCodesListView(
                containerTypes = LocalStaticData.garbageTypes.associateBy { it.id },
                scannedCodes = scannedCodes.value,
                onDelete = { scannedCodes.value -= it }
            )
        }
    }
}

@Composable
@Preview(name = "no need scan")
private fun TaskQRCodeItemPreview() {
    // Tapping the preview row flips isRequired, so both the highlighted and the transparent
    // background can be checked.
    val isRequired = remember { mutableStateOf(true) }
    RecycleDriverAppTheme {
        TaskQRCodeItem(
            codeEntity = ContainerQREntity(1, 12, 1, "Core code", "2.5", LocalStaticData.containerMaterialPlastic.id),
            isRequired = isRequired.value,
            containerIcon = LocalStaticData.rsoGarbageType.iconUrl,
            onDelete = { logModel("clicked delete code") },
            modifier = Modifier
                .fillMaxWidth()
                .clickable { isRequired.value = !isRequired.value }
        )
    }
}

/**
 * isRequired only selects the green background. taskQRCodesListView always passes false, so only
 * the preview shows the highlight.
 */
@Composable
private fun TaskQRCodeItem(
    codeEntity: ContainerQREntity,
    isRequired: Boolean,
    containerIcon: String?,
    onDelete: (code: ContainerQREntity) -> Unit,
    modifier: Modifier
) {
    Row(
        modifier = modifier
            .background(color = if (isRequired) GREEN_ROUTE_BGS else Color.Transparent),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Spacer(modifier = Modifier.size(16.dp))
        // The tint recolours the loaded icon black whatever its source colours are. The
        // placeholder drawable is shown while the URL is still loading.
        AsyncImage(
            modifier = Modifier.size(32.dp),
            model = containerIcon,
            colorFilter = ColorFilter.tint(BLACK),
            contentScale = ContentScale.Fit,
            alignment = Alignment.Center,
            placeholder = painterResource(R.drawable.ic_android_black_24dp),
            contentDescription = null
        )
        Spacer(modifier = Modifier.size(8.dp))
        // weight(1f) gives the id text all remaining width, which keeps the delete button pinned
        // to the row's end.
        Text(modifier = Modifier
            .weight(1f), text = "ID: ${codeEntity.containerId}")
        // The whole entity is handed back, not just its id, so the caller can remove it by
        // equality as the preview does.
        IconButton(onClick = { onDelete(codeEntity) }) {
            Icon(imageVector = Icons.Default.Delete, contentDescription = null)
        }
    }
}

@FullPreviews
@Composable
private fun TaskContainerItemPreview() {
    val container = TaskContainer(
        containerId = 123L,
        containerType = LocalStaticData.garbageTypePlastic.id,
        volume = null,
        materialId = null
    )
    RecycleDriverAppTheme {
        TaskContainerItem(
            taskContainer = container,
            containerIcon = LocalStaticData.garbageTypePlastic.iconUrl,
            modifier = Modifier
        )
    }
}

/**
 * Unlike the scanned-code row, this row has a 48dp minimum height and no delete action. Its
 * trailing status text gets a 16dp end padding that mirrors the leading spacer.
 */
@Composable
internal fun TaskContainerItem(taskContainer: TaskContainer, containerIcon: String?, modifier: Modifier) {
    Row(
        modifier = modifier
            .heightIn(min = 48.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Spacer(modifier = Modifier.size(16.dp))
        AsyncImage(
            modifier = Modifier.size(32.dp),
            model = containerIcon,
            colorFilter = ColorFilter.tint(BLACK),
            contentScale = ContentScale.Fit,
            alignment = Alignment.Center,
            placeholder = painterResource(R.drawable.ic_android_black_24dp),
            contentDescription = null
        )
        Spacer(modifier = Modifier.size(8.dp))
        Text(modifier = Modifier.weight(1f), text = "ID: ${taskContainer.containerId}")
        // This fixed label marks the container as not scanned. It does not depend on any field of
        // taskContainer.
        Text(modifier = Modifier.padding(end = 16.dp), text = "Не отсканирован")
    }
}
