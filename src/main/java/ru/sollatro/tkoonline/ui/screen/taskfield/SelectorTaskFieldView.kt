/*
 * Shows a task form field where the user picks one value from a dropdown list. The public
 * composable connects a TaskFieldSelectorModel to the UI: it collects the model's value flow as
 * Compose state, passes the current value down, and writes each pick back through setValue on a
 * coroutine. The private stateless overload draws the titled block, a read-only outlined text
 * field and the dropdown menu. It keeps only its own open or closed flag and reports picks through
 * a callback. Three previews cover a filled list, an empty list and the model-backed path.
 */
package ru.sollatro.tkoonline.ui.screen.taskfield

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import ru.sollatro.tkoonline.R
import ru.sollatro.tkoonline.log.logUI
import ru.sollatro.tkoonline.model.local.taskfield.TaskFieldSelectorModel
import ru.sollatro.tkoonline.model.repository.taskfield.free.TaskFreeFieldSelectorRepository
import ru.sollatro.tkoonline.ui.mock.fields.MockFieldDao
import ru.sollatro.tkoonline.ui.mock.fields.tasks.MockSelectorTaskFieldPhotoDao
import ru.sollatro.tkoonline.ui.theme.RecycleDriverAppTheme

@Composable
fun SelectorTaskFieldView(
    taskFieldModel: TaskFieldSelectorModel,
    modifier: Modifier,
){
    // The remember call has no key, so the list is read once; later recompositions at this
    // position keep showing the first model's list.
    val selectorValues = remember { taskFieldModel.selectorValues }
    val coroutine = rememberCoroutineScope()
    // The initial value null is used until the flow emits, so the not-selected text appears first.
    val value = taskFieldModel.valueFlow.collectAsState(null)
    SelectorTaskFieldView(
        title = taskFieldModel.name,
        selectedItem = value.value,
        items = selectorValues,
        onValueSelected = { newText ->
            coroutine.launch {
                // The write runs in the scope tied to this composition, so it is cancelled if the
                // view leaves the screen before it finishes.
                taskFieldModel.setValue(newText)
            }
        },
        modifier = modifier,
    )
}

@Composable
@Preview(showBackground = true)
private fun SelectorTaskFieldPreview(){
    // The selection is held in local state, so picking an item in the preview updates the shown
    // text directly.
    val item: MutableState<String?> = remember {
        mutableStateOf(null)
    }
    RecycleDriverAppTheme {
        SelectorTaskFieldView(
            title = "Selector field",
            selectedItem = item.value,
            items = listOf(
                "Красный",
                "Зеленый",
                "12345",
            ),
            onValueSelected = {
                item.value = it
            },
            modifier = Modifier.fillMaxWidth(),
        )
    }
}

@Composable
@Preview(showBackground = true)
private fun SelectorTaskFieldErrorPreview(){
    val item: MutableState<String?> = remember {
        mutableStateOf(null)
    }
    RecycleDriverAppTheme {
        // An empty list drives the error branch of the text choice, and opening the menu shows no
        // items.
        SelectorTaskFieldView(
            title = "Selector field",
            selectedItem = item.value,
            items = listOf(),
            onValueSelected = {
                item.value = it
            },
            modifier = Modifier.fillMaxWidth(),
        )
    }
}

@Composable
@Preview(showBackground = true)
private fun SelectorTaskFieldWithModelPreview(){
    // The model is built once over mock DAOs, so every recomposition keeps the same flows.
    val taskFieldModel: TaskFieldSelectorModel = remember {
        TaskFieldSelectorModel(
            name = "Some text value",
            repository = TaskFreeFieldSelectorRepository(
                taskFieldDao = MockSelectorTaskFieldPhotoDao(),
                fieldDao = MockFieldDao(),
                fieldTypeId = 0,
                formula = null,
            )
        )
    }
    val value = taskFieldModel.valueFlow.collectAsState(null)


    RecycleDriverAppTheme {
        Column(
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // Prints the raw collected value, which shows "null" before any pick, above the field
            // so each selection can be checked against the flow.
            Text(value.value.toString())
            SelectorTaskFieldView(
                taskFieldModel = taskFieldModel,
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}

@Composable
private fun SelectorTaskFieldView(
    title: String,
    selectedItem: String?,
    items: List<String>,
    onValueSelected: (String) -> Unit,
    modifier: Modifier = Modifier,
){
    val context = LocalContext.current
    // The menu's open flag survives recomposition but stays local to this view, so callers cannot
    // open or close the menu.
    val expanded = remember {
        mutableStateOf(false)
    }
    BlockWithTitle(
        modifier = modifier,
        title = title
    ) {
        Box {
            // The empty-list check runs first, so a selection of "Красный" with an empty items
            // list still shows the error text.
            val text = when{
                items.isEmpty() -> context.getString(R.string.field_selector_error)       //Если передан пустой список значений для списка
                selectedItem == null -> context.getString(R.string.field_selector_not_selected)    //Если ещё не выбран объект
                else -> selectedItem
            }

            // The field is disabled so it takes no focus or keyboard and the clickable modifier
            // gets the tap. onValueChange is empty because the text is always derived from the
            // parameters above.
            OutlinedTextField(
                value = text,
                onValueChange = {},
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 8.dp)
                    .clickable { expanded.value = true },
                enabled = false,
                trailingIcon = {
                    Icon(
                        imageVector = Icons.Filled.ArrowDropDown,
                        contentDescription = null,
                    )
                },
                // The field is disabled only to open the menu on click, so it keeps the normal text color
                colors = OutlinedTextFieldDefaults.colors(
                    disabledTextColor = OutlinedTextFieldDefaults.colors().focusedTextColor,
                ),
            )
            // This runs on every recomposition while the menu is open, so one click can log more
            // than once.
            if (expanded.value) logUI("Click selector DropDown")
            // Dismissal is only requested while the menu is open, so toggling the flag here always
            // closes it.
            DropdownMenu(
                expanded = expanded.value,
                onDismissRequest = {
                    expanded.value = !expanded.value
                },
                modifier = Modifier
                    .fillMaxWidth()
            ) {
                // A pick reports the item and then closes the menu. Every item, including the
                // last, is followed by a divider.
                items.forEach { item ->
                    DropdownMenuItem(
                        text = {
                            Text(
                                text = item,
                                textAlign = TextAlign.Center,
                                maxLines = 1,
                                style = MaterialTheme.typography.titleLarge,
                            )
                        },
                        onClick = {
                            onValueSelected(item)
                            expanded.value = false
                        },
                    )
                    HorizontalDivider(
                        modifier = Modifier
                            .padding(horizontal = 16.dp)
                    )
                }
            }
        }
    }
}
