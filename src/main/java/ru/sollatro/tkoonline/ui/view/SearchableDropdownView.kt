/*
 * A generic Compose dropdown whose text field shows the selected item's name while closed and
 * becomes an editable search box while open. The view does no filtering itself: typed text goes
 * out through onChangeSearchQuery, and the items collection is shown exactly as the caller passes
 * it, as the preview does. Picking an item, picking the "not selected" row, or dismissing the menu
 * all go through hideDropdown. Selection lives with the caller, while the search text is held
 * locally.
 */
package ru.sollatro.tkoonline.ui.view

import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExposedDropdownMenuAnchorType
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import ru.sollatro.tkoonline.R

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun <T> SearchableDropdownView(
    modifier: Modifier = Modifier,
    items: Collection<T>,
    selected: T?,
    getItemName: (T) -> String,
    onSelectItem: (T?) -> Unit,
    onChangeSearchQuery: (String) -> Unit,
    @StringRes notSelectedItemStringRes: Int = R.string.searchable_dropdown_not_selected_label,
    @StringRes notFoundItemStringRes: Int = R.string.searchable_dropdown_not_found_label,
    placeholderItem: @Composable (text: String) -> Unit = { Text(it) },
    item: @Composable (item: T) -> Unit = { Text(getItemName(it)) }
) {
    // Dropdown state
    var isDropDownExpanded: Boolean by remember { mutableStateOf(value = false) }
    // Not cleared when the menu closes, so reopening the field shows the last typed query again.
    var searchText: String by remember { mutableStateOf(value = "") }

    val focusManager = LocalFocusManager.current

    // Remembered with focusManager as its key, so the lambda is rebuilt only when the focus
    // manager changes. Focus is cleared before the menu collapses, so the text field does not stay
    // focused after closing.
    val hideDropdown: () -> Unit = remember(
        key1 = focusManager
    ) {
        {
            focusManager.clearFocus()
            isDropDownExpanded = false
        }
    }

    // Keyed on both hideDropdown and onSelectItem, so a new onSelectItem lambda from the caller is
    // picked up. A null argument means the selection was cleared.
    val onChangeSelectItem: (selectedItem: T?) -> Unit = remember(
        key1 = hideDropdown,
        key2 = onSelectItem
    ) {
        { selectedItem ->
            // Hide dropdown
            hideDropdown()
            onSelectItem(selectedItem)
        }
    }

    // Exposed Dropdown
    ExposedDropdownMenuBox(
        expanded = isDropDownExpanded,
        // Toggles regardless of the requested value
        onExpandedChange = { isDropDownExpanded = !isDropDownExpanded },
        modifier = modifier
    ) {
        // While expanded the field shows searchText; while collapsed it shows the selected name or
        // the "not selected" label. For example, with "Второй" selected, the closed field reads
        // "Второй", and after opening and typing "пер" it reads "пер". The field is enabled only
        // while expanded, so clickable opens it. Disabled text reuses the focused color so the
        // closed field does not look greyed out.
        OutlinedTextField(
            value = if (isDropDownExpanded) searchText else selected?.let(getItemName)
                ?: stringResource(id = notSelectedItemStringRes),
            onValueChange = { value ->
                searchText = value
                onChangeSearchQuery(value)
            },
            modifier = Modifier
                .menuAnchor(
                    type = ExposedDropdownMenuAnchorType.PrimaryEditable,
                    enabled = true
                )
                .fillMaxWidth()
                .clickable { isDropDownExpanded = true },
            enabled = isDropDownExpanded,
            trailingIcon = {
                Icon(imageVector = Icons.Filled.ArrowDropDown, contentDescription = null)
            },
            colors = OutlinedTextFieldDefaults.colors(
                disabledTextColor = OutlinedTextFieldDefaults.colors().focusedTextColor
            )
        )

        // Dropdown menu
        ExposedDropdownMenu(
            expanded = isDropDownExpanded,
            onDismissRequest = hideDropdown,
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .heightIn(min = 144.dp)
        ) {
            // An empty items collection, such as a query that matches nothing, gives a "not found"
            // row that only closes the menu and leaves the selection unchanged. Otherwise the
            // first row reports null to clear the selection.
            if (items.isEmpty()) {
                // Not found item
                DropdownMenuItem(
                    text = {
                        placeholderItem(stringResource(id = notFoundItemStringRes))
                    },
                    onClick = hideDropdown
                )
            } else {
                // Not selected item
                DropdownMenuItem(
                    text = {
                        placeholderItem(stringResource(id = notSelectedItemStringRes))
                    },
                    onClick = { onChangeSelectItem(null) }
                )
            }

            // Separates the placeholder row from the items.
            HorizontalDivider(modifier = Modifier.padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 0.dp))
            // Each row reports its own value. It is drawn by the item slot, which by default shows
            // getItemName.
            items.forEach { value ->
                DropdownMenuItem(
                    text = { item(value) },
                    onClick = { onChangeSelectItem(value) }
                )

                // Drawn after every item, the last one included.
                HorizontalDivider(modifier = Modifier.padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 0.dp))
            }
        }
    }
}

/**
 * Preview that wires the view to local state and filters three fixed strings by the query.
 */
@Composable
@Preview
fun SearchableDropdownPreview() {
    val previewData: List<String> = listOf("Первый", "Второй", "Третий")
    var searchQuery: String by remember { mutableStateOf(value = "") }
    // Starts with the first entry selected, so the closed field shows a name rather than the
    // placeholder.
    var selectedItem: String? by remember { mutableStateOf(value = previewData.first()) }
    // The remember key recreates the derived state on each query change. For example, "ВТО"
    // matches only "Второй" because ignoreCase is set, while "x" matches nothing and brings up the
    // "not found" row.
    val filteredItems: List<String> by remember(searchQuery) {
        derivedStateOf { previewData.filter { it.contains(searchQuery, ignoreCase = true) } }
    }

    SearchableDropdownView(
        items = filteredItems,
        selected = selectedItem,
        getItemName = { it },
        onSelectItem = { selectedItem = it },
        onChangeSearchQuery = { searchQuery = it },
        placeholderItem = { Text(it) },
        item = { Text(it) }
    )
}
