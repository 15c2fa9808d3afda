/*
 * Renders one text-entry field of a task and keeps it in step with a TaskFieldTextModel. The
 * public composable collects the model's value and formula flows, keeps the text the user has
 * typed, and passes it all to a private stateless composable. Edits go back through the model's
 * suspending setValue in a coroutine. The stateless composable draws an OutlinedTextField inside
 * BlockWithTitle, scrolls it into view when focused, and shows a formula result read-only in place
 * of the stored text. Two previews render the field, one with local state and one with a
 * repository built on mock DAOs.
 */
package ru.sollatro.tkoonline.ui.screen.taskfield

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import ru.sollatro.tkoonline.model.local.taskfield.TaskFieldTextModel
import ru.sollatro.tkoonline.model.repository.taskfield.free.TaskFreeFieldStringRepository
import ru.sollatro.tkoonline.ui.mock.fields.MockFieldDao
import ru.sollatro.tkoonline.ui.mock.fields.tasks.MockStringTaskFieldPhotoDao
import ru.sollatro.tkoonline.ui.theme.RecycleDriverAppTheme
import ru.sollatro.tkoonline.utils.FieldFormulaResult

@Composable
fun TextTaskFieldView(
    taskFieldModel: TaskFieldTextModel,
    modifier: Modifier
) {
    // The null initial value means no formula result until the flow emits, so the field starts out
    // editable.
    val formulaValueState = taskFieldModel.formulaValueFlow.collectAsState(null)

    val scope = rememberCoroutineScope()
    val stringValueState = taskFieldModel.valueFlow.collectAsState(null)
    // Text typed in this field, shown at once while its save is still running.
    val typedValueState = remember(taskFieldModel) { mutableStateOf<String?>(null) }
    // Keyed on scope and model, the lambda stays the same object across recompositions. The local
    // text is set before the save coroutine starts, so the field shows the keystroke at once.
    val onValueChange: (String) -> Unit = remember(scope, taskFieldModel) {
        { value: String ->
            typedValueState.value = value
            scope.launch { taskFieldModel.setValue(value) }
        }
    }

    // typedValueState is never set back to null here. After the first edit the shown text comes
    // from typing, and later valueFlow emissions are not displayed until the model instance
    // changes.
    TextTaskFieldView(
        title = taskFieldModel.name,
        computableValueField = formulaValueState.value,
        value = typedValueState.value ?: stringValueState.value,
        onValueChange = onValueChange,
        modifier = modifier
    )
}

@Preview
@Composable
private fun TextTaskFieldPreview() {
    val stateValue = remember { mutableStateOf("") }
    RecycleDriverAppTheme {
        TextTaskFieldView(
            title = "Text field",
            value = stateValue.value,
            onValueChange = remember { { value: String -> stateValue.value = value } },
            modifier = Modifier.fillMaxWidth()
        )
    }
}

@Composable
private fun TextTaskFieldView(
    title: String,
    computableValueField: FieldFormulaResult? = null,
    value: String?,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    // Keyed on the parameter, this state is rebuilt whenever a new formula result arrives, so it
    // always mirrors computableValueField.
    val formulaValueState = remember(computableValueField) { mutableStateOf(computableValueField) }
    // A formula result makes the field read-only
    val isComputed = formulaValueState.value != null

    val requester = remember { BringIntoViewRequester() }
    val scope = rememberCoroutineScope()
    val manager = LocalFocusManager.current

    BlockWithTitle(
        modifier = modifier,
        title = title
    ) {
        // Text precedence is formula error or value, then the given value, then the empty string
        // for null. While a formula result exists the field is disabled, and its disabled text
        // colour is set to the normal focused colour, so the result does not look greyed out.
        OutlinedTextField(
            value = formulaValueState.value?.errorOrValue ?: value ?: "",
            onValueChange = onValueChange,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 8.dp)
                .bringIntoViewRequester(requester)
                .onFocusEvent { focusState ->
                    if (focusState.isFocused) {
                        // bringIntoView is a suspend function, so it needs the composition's
                        // scope. It scrolls any scrollable parent until the focused field is
                        // visible.
                        scope.launch {
                            requester.bringIntoView()
                        }
                    }
                },
            enabled = !isComputed,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Text,
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(onDone = { manager.clearFocus() }),
            colors = if (isComputed) OutlinedTextFieldDefaults.colors(disabledTextColor = OutlinedTextFieldDefaults.colors().focusedTextColor) else OutlinedTextFieldDefaults.colors()
        )
    }
}

@Preview
@Composable
private fun TextTaskFieldWithModelPreview() {
    // formula is null, so this model should have no formula result and the field should stay
    // editable.
    val model = remember {
        TaskFieldTextModel(
            name = "Some text value",
            repository = TaskFreeFieldStringRepository(
                taskFieldDao = MockStringTaskFieldPhotoDao(),
                fieldDao = MockFieldDao(),
                fieldTypeId = 0,
                formula = null
            )
        )
    }
    val value = model.valueFlow.collectAsState(null)
    RecycleDriverAppTheme {
        Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
            // Shows the flow's current value above the field, so edits can be seen coming back
            // through the repository.
            Text(text = "${value.value}")
            TextTaskFieldView(model, Modifier.fillMaxWidth())
        }
    }
}
