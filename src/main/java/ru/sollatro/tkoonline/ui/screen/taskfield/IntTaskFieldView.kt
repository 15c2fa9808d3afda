/*
 * Renders an integer task field. The public composable collects the model's formula result and
 * stored value as Compose state. It passes them to a private stateless view, together with a
 * callback that writes each edit back to the model in a coroutine. The private view shows the
 * formula text in a disabled field when a result exists; otherwise it offers an editable number
 * field that validates input and reports null for empty or invalid text. Two previews exercise the
 * stateless view with local state and the model-backed view with mock data access objects.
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
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp

import kotlinx.coroutines.launch

import ru.sollatro.tkoonline.R
import ru.sollatro.tkoonline.model.local.taskfield.TaskFieldIntModel
import ru.sollatro.tkoonline.model.repository.taskfield.free.TaskFreeFieldIntRepository
import ru.sollatro.tkoonline.ui.mock.fields.MockFieldDao
import ru.sollatro.tkoonline.ui.mock.fields.tasks.MockIntTaskFieldPhotoDao
import ru.sollatro.tkoonline.ui.theme.RecycleDriverAppTheme
import ru.sollatro.tkoonline.utils.FieldFormulaResult

@Composable
fun IntTaskFieldView(taskFieldModel: TaskFieldIntModel, modifier: Modifier) {
    // Starts as null until the flow emits, so the field is editable until a formula result
    // arrives.
    val result by taskFieldModel.formulaValueFlow.collectAsState(null)
    val scope = rememberCoroutineScope()
    val value by taskFieldModel.valueFlow.collectAsState(null)
    // The callback is remembered per scope and model, so recompositions reuse one lambda. Each
    // edit launches its own coroutine in the composition scope, so pending writes are cancelled if
    // the view leaves composition.
    IntTaskFieldView(
        title = taskFieldModel.name,
        computableValueField = result,
        value = value,
        onValueChange = remember(scope, taskFieldModel) { { scope.launch { taskFieldModel.setValue(it) } } },
        modifier = modifier
    )
}

@Composable
private fun IntTaskFieldView(
    title: String,
    computableValueField: FieldFormulaResult? = null,
    value: Int?,
    onValueChange: (value: Int?) -> Unit,
    modifier: Modifier
) {
    // Keyed on the incoming result, so the local copy is rebuilt whenever the caller passes a
    // different formula result.
    var computableValueFieldState by remember(computableValueField) { mutableStateOf(computableValueField) }
    // A computed formula value makes the field read-only
    val hasResult = computableValueFieldState != null
    val bringIntoViewRequester = remember { BringIntoViewRequester() }
    val scope = rememberCoroutineScope()
    val focusManager = LocalFocusManager.current
    // Once the user types, text stops being overwritten from value, so raw input such as "12a"
    // stays visible even though the model holds null.
    var hasChanges by remember { mutableStateOf(false) }
    LaunchedEffect(Unit) {
        hasChanges = false
    }
    // Allows up to ten digits and no sign. Ten digits can exceed Int.MAX_VALUE, which is why the
    // match below also needs toIntOrNull.
    val regex = remember { Regex("^\\d{0,10}$") }
    var text: String? by remember { mutableStateOf(null) }
    // Until the first edit, text mirrors the current value on every recomposition: 20 becomes
    // "20", and null stays null and is shown as empty.
    if (!hasChanges) {
        text = value?.toString()
    }
    var isError by remember { mutableStateOf(false) }
    BlockWithTitle(
        modifier = modifier,
        title = title
    ) {
        // The formula's errorOrValue takes priority over typed text, so a computed field never
        // shows user input.
        OutlinedTextField(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp, top = 8.dp, bottom = 8.dp)
                .bringIntoViewRequester(bringIntoViewRequester)
                .onFocusEvent { if (it.isFocused) scope.launch { bringIntoViewRequester.bringIntoView() } },
            value = computableValueFieldState?.errorOrValue ?: text.orEmpty(),
            onValueChange = { input ->
                if (!hasResult) {
                    hasChanges = true
                    text = input
                    when {
                        // Clearing the field means no value, not an error, so the model receives
                        // null and no warning appears.
                        input.isEmpty() -> {
                            isError = false
                            onValueChange.invoke(null)
                        }
                        // For example, "123" passes and sends 123, while "9999999999" matches the
                        // regex but overflows Int, so toIntOrNull returns null and it falls
                        // through to the error branch.
                        regex.matches(input) && input.toIntOrNull() != null -> {
                            isError = false
                            onValueChange.invoke(input.toInt())
                        }
                        else -> {
                            // Input such as "-5" or "1.5" flags the error and pushes null, so the
                            // model drops its previous value while the invalid text remains on
                            // screen.
                            isError = true
                            onValueChange.invoke(null)
                        }
                    }
                }
            },
            enabled = !hasResult,
            supportingText = {
                Text(if (isError && !hasResult) stringResource(R.string.war_enter_int_value) else "")
            },
            isError = isError && !hasResult,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(
                onDone = { focusManager.clearFocus() }
            ),
            maxLines = 1,
            colors = if (hasResult) OutlinedTextFieldDefaults.colors(disabledTextColor = OutlinedTextFieldDefaults.colors().focusedTextColor) else OutlinedTextFieldDefaults.colors()
        )
    }
}

@PreviewLightDark
@Composable
private fun IntTaskFieldPreview() {
    // Local state closes the loop: each edit updates value, which flows back into the view and the
    // Text above it, showing "null" when cleared.
    var value: Int? by remember { mutableStateOf(20) }
    RecycleDriverAppTheme {
        Column(
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(value.toString())
            IntTaskFieldView(
                title = "Int value title",
                value = value,
                onValueChange = { value = it },
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}

@PreviewLightDark
@Composable
private fun IntTaskFieldWithModelPreview() {
    // Remember keeps one model instance across recompositions, so its flows and stored value
    // survive redraws.
    val taskFieldModel = remember {
        TaskFieldIntModel(
            name = "Some int value",
            repository = TaskFreeFieldIntRepository(
                MockIntTaskFieldPhotoDao(),
                MockFieldDao(),
                fieldTypeId = 10,
                formula = null
            ),
        )
    }
    // These status lines show the model's flags changing live as the field below is edited.
    val hasChanges by taskFieldModel.hasChangeFlow.collectAsState(false)
    val hasValue by taskFieldModel.hasValueFlow.collectAsState(false)
    val value by taskFieldModel.valueFlow.collectAsState(null)
    RecycleDriverAppTheme {
        Column(
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(value.toString())
            Text("hasValue=$hasValue")
            Text("hasChanges=$hasChanges")
            IntTaskFieldView(
                taskFieldModel = taskFieldModel,
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}
