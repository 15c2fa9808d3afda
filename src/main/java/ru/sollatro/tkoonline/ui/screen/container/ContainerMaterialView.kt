/*
 * Compose widgets that show and pick a container material. The plain label shows the material's
 * short name, or a string resource when the material is null. The selector stacks that label
 * between an invisible icon button and a drop-down arrow and keeps its own `expanded` flag.
 * Tapping the column or the arrow opens the private dropdown, and picking an item calls `onChange`
 * and then closes the menu. The selection itself is owned by the caller, so the label and the
 * highlight only change if the caller stores the value passed to `onChange` and passes it back as
 * `material`.
 */
package ru.sollatro.tkoonline.ui.screen.container

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import ru.sollatro.tkoonline.R
import ru.sollatro.tkoonline.model.api.local.LocalStaticData
import ru.sollatro.tkoonline.model.db.room.entity.ContainerMaterialEntity
import ru.sollatro.tkoonline.ui.theme.APP_GREEN
import ru.sollatro.tkoonline.ui.theme.BLACK
import ru.sollatro.tkoonline.ui.theme.DIALOG_BUTTON_GREY
import ru.sollatro.tkoonline.ui.theme.RDTypography
import ru.sollatro.tkoonline.ui.theme.RecycleDriverAppTheme
import ru.sollatro.tkoonline.ui.theme.WHITE

@Preview
@Composable
private fun ContainerMaterialLabelPreview() {
    // The preview feeds one fixed entity from the static data into the read-only label overload.
    val containerMaterialMetall = LocalStaticData.containerMaterialMetall

    RecycleDriverAppTheme {
        ContainerMaterialView(containerMaterialMetall)
    }
}

/**
 * Виджет для отображения информации о материале контейнера
 */
@Composable
fun ContainerMaterialView(
    material: ContainerMaterialEntity?,
    modifier: Modifier = Modifier
) {
    // A null material falls back to the localized unknown text. The label uses `shortName`, while
    // the dropdown items show the full `name`.
    Text(
        text = material?.shortName ?: stringResource(R.string.material_unknown),
        modifier = modifier,
        color = DIALOG_BUTTON_GREY,
        fontSize = 24.sp,
        lineHeight = 32.sp,
        style = RDTypography.roboto700
    )
}

@Preview
@Composable
private fun ContainerMaterialViewPreview() {
    // The selector does not store a choice itself, so the preview writes it back here; without
    // this the label would stay on the null fallback.
    var selectedMaterial: ContainerMaterialEntity? by remember { mutableStateOf(null) }
    RecycleDriverAppTheme {
        Column(horizontalAlignment = Alignment.Start) {
            // Выбранное значение из списка
            Text("Selected material:$selectedMaterial")
            ContainerMaterialView(
                availableContainerMaterials = LocalStaticData.containerMaterials,
                material = selectedMaterial,
                onChange = { selectedMaterial = it }
            )
        }
    }
}

/**
 * Виджет выбора материала контейнера и отображения текущего выбранного значения материала
 */
@Composable
fun ContainerMaterialView(
    availableContainerMaterials: List<ContainerMaterialEntity>,
    material: ContainerMaterialEntity?,
    onChange: (ContainerMaterialEntity) -> Unit,
    modifier: Modifier = Modifier
) {
    // `remember` keeps the open or closed state across recompositions. Only the two open actions
    // below set it to true, and only `onDismissRequest` sets it back to false.
    var expanded by remember { mutableStateOf(false) }

    // The caller's modifier goes on the column, and the click handler makes a tap anywhere on it,
    // the label included, open the list.
    Column(
        modifier.clickable { expanded = true },
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Невидимая кнопка для баланса
        IconButton(
            onClick = {  },
            modifier = Modifier.alpha(0f),
        ) {
            // Alpha 0 hides the icon but it still takes layout space, so the label sits between
            // two buttons built the same way. Its click handler does nothing.
            Icon(
                painter = painterResource(id = R.drawable.ic_close_48dp),
                contentDescription = null
            )
        }

        // Отображение текущего материала
        ContainerMaterialView(material = material)

        // Кнопка открытия списка с возможностью выбора из следующих значений
        IconButton(onClick = { expanded = true }) {
            // This button opens the list, the same as a tap on the surrounding column.
            Icon(
                painter = painterResource(id = R.drawable.ic_arrow_drop_down_48dp),
                contentDescription = null
            )
        }

        // Список для выбора материала контейнера
        ContainerMaterialSelectionView(
            availableContainerMaterials = availableContainerMaterials,
            selectedMaterial = material,
            expanded = expanded,
            onDismissRequest = { expanded = false },
            onSelectMaterial = onChange
        )
    }
}

@Preview
@Composable
private fun MaterialSelectionPreview() {
    // This preview owns `expanded` itself, so it also closes the menu in its select callback, even
    // though the item calls `onDismissRequest` right after.
    var selectedMaterial: ContainerMaterialEntity? by remember { mutableStateOf(null) }
    var expanded by remember { mutableStateOf(false) }
    RecycleDriverAppTheme {
        Column(horizontalAlignment = Alignment.Start) {
            // Выбранное значение из списка
            Text("Selected material: $selectedMaterial")
            Button(onClick = { expanded = true }) { Text("Шаблон открытия списка") }
        }
        ContainerMaterialSelectionView(
            availableContainerMaterials = LocalStaticData.containerMaterials,
            selectedMaterial = selectedMaterial,
            expanded = expanded,
            onDismissRequest = { expanded = false },
            onSelectMaterial = {
                selectedMaterial = it
                expanded = false
            }
        )
    }
}

/**
 * Список с возможностью выбора материала контейнера
 */
@Composable
private fun ContainerMaterialSelectionView(
    availableContainerMaterials: List<ContainerMaterialEntity>,
    selectedMaterial: ContainerMaterialEntity?,
    expanded: Boolean,
    onDismissRequest: () -> Unit,
    onSelectMaterial: (ContainerMaterialEntity) -> Unit
) {
    // `DropdownMenu` draws its items only while `expanded` is true. A tap outside the menu or the
    // back action calls `onDismissRequest`.
    DropdownMenu(
        expanded = expanded,
        onDismissRequest = onDismissRequest
    ) {
        // A divider goes before an item only if neither that item nor the one above it equals the
        // selection. Example with [A, B, C] and B selected: index 1 is B and index 2 follows B, so
        // no divider is drawn. With nothing selected, dividers go before B and C.
        availableContainerMaterials.forEachIndexed { index, item ->
            // Разделитель не рисуется рядом с выделенным элементом
            if (index > 0
                && availableContainerMaterials[index - 1] != selectedMaterial
                && item != selectedMaterial
            ) {
                HorizontalDivider(modifier = Modifier.padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 0.dp))
            }
            // The highlight is decided by `==` against the selection, so every list entry equal to
            // it is highlighted.
            MaterialItemView(
                material = item,
                isSelected = item == selectedMaterial,
                onDismissRequest = onDismissRequest,
                onSelectType = onSelectMaterial
            )
        }
    }
}

@Preview
@Composable
private fun MaterialDropItemView() {
    // Each click flips `isSelect`, which lets the preview show both the highlighted and the plain
    // look.
    var isSelect by remember { mutableStateOf(true) }
    RecycleDriverAppTheme {
        MaterialItemView(
            material = LocalStaticData.containerMaterialPlastic,
            isSelected = isSelect,
            onDismissRequest = { isSelect = !isSelect },
            onSelectType = { }
        )
    }
}

/**
 * Draws one menu row with the material's full name. The selected row gets white 24sp text on a
 * rounded green background, and other rows get black 16sp text. Line height stays 20sp in both
 * cases.
 */
@Composable
private fun MaterialItemView(
    material: ContainerMaterialEntity,
    isSelected: Boolean,
    onDismissRequest: () -> Unit,
    onSelectType: (ContainerMaterialEntity) -> Unit
) {
    // The click handler reports the material through `onSelectType` first and only then asks to
    // close the menu, so the choice reaches the caller before `expanded` is reset.
    DropdownMenuItem(
        text = {
            Text(
                text = material.name,
                modifier = Modifier
                    .widthIn(min = 128.dp)
                    .run {
                        // The clip comes before the background so the green fill gets the rounded
                        // corners. The padding applied after it falls inside the green area,
                        // around the text.
                        if (isSelected) {
                            this
                                .clip(RoundedCornerShape(4.dp))
                                .background(APP_GREEN)
                        } else {
                            this
                        }
                    }
                    .padding(12.dp),
                color = if (isSelected) WHITE else BLACK,
                fontSize = if (isSelected) 24.sp else 16.sp,
                lineHeight = 20.sp,
                style = RDTypography.roboto700.copy(textAlign = TextAlign.Center)
            )
        },
        onClick = {
            onSelectType(material)
            onDismissRequest()
        },
        contentPadding = PaddingValues(start = 2.dp, top = 8.dp, end = 16.dp, bottom = 8.dp)
    )
}
