/*
 * Shows an editable decimal number field for a task, backed by a TaskFieldFloatModel. The public
 * composable collects the model's formula result and value flows as state and passes them to a
 * private stateless view. Edits go back to the model through setValue. The private view either
 * shows a formula result in a disabled field or shows the user's text. That text is parsed with a
 * dot or a comma as the separator, and null is reported for empty or invalid input. Two previews
 * exercise the model-backed variant and a variant backed by plain local state.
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
import androidx.compose.ui.unit.dp
import java.text.NumberFormat
import java.util.Locale
import kotlinx.coroutines.launch
import ru.sollatro.tkoonline.R
import ru.sollatro.tkoonline.model.local.taskfield.TaskFieldFloatModel
import ru.sollatro.tkoonline.model.repository.taskfield.free.TaskFreeFieldFloatRepository
import ru.sollatro.tkoonline.ui.mock.fields.MockFieldDao
import ru.sollatro.tkoonline.ui.mock.fields.tasks.MockFloatTaskFieldPhotoDao
import ru.sollatro.tkoonline.ui.theme.RecycleDriverAppTheme
import ru.sollatro.tkoonline.utils.FieldFormulaResult

@Composable
fun FloatTaskFieldView(
    taskFieldModel: TaskFieldFloatModel,
    modifier: Modifier
) {
    // Until the first emission the result is null, so the field starts out editable rather than
    // computed.
    val result = taskFieldModel.formulaValueFlow.collectAsState(initial = null)
    val scope = rememberCoroutineScope()
    val value = taskFieldModel.valueFlow.collectAsState(initial = null)
    // Writes run in the composition's coroutine scope, so pending setValue calls are cancelled
    // when this view leaves composition.
    FloatTaskFieldView(
        title = taskFieldModel.name,
        computableValueField = result.value,
        value = value.value,
        onValueChange = { scope.launch { taskFieldModel.setValue(it) } },
        modifier = modifier
    )
}

@Composable
private fun FloatTaskFieldWithModelPreview() {
    // Keeping one model across recompositions stops the preview from rebuilding the repository and
    // its flows on every frame.
    val model = remember {
        TaskFieldFloatModel(
            "Some float value",
            TaskFreeFieldFloatRepository(MockFloatTaskFieldPhotoDao(), MockFieldDao(), 0, null)
        )
    }
    val value = model.valueFlow.collectAsState(null)
    RecycleDriverAppTheme {
        Column(verticalArrangement = Arrangement.spacedBy(16.dp), horizontalAlignment = Alignment.Start) {
            Text("${value.value}")
            FloatTaskFieldView(model, Modifier.fillMaxWidth())
        }
    }
}

@Composable
private fun FloatTaskFieldPreview() {
    // Local state plays the role of the model here: onValueChange writes straight back into it,
    // and the Text above echoes the stored number.
    val value = remember { mutableStateOf<Float?>(2.3f) }
    RecycleDriverAppTheme {
        Column(verticalArrangement = Arrangement.spacedBy(16.dp), horizontalAlignment = Alignment.Start) {
            Text("%f".format(value.value))
            FloatTaskFieldView(
                title = "Float value title",
                value = value.value,
                onValueChange = { value.value = it },
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}

@Composable
private fun FloatTaskFieldView(
    title: String,
    computableValueField: FieldFormulaResult? = null,
    value: Float?,
    onValueChange: (Float?) -> Unit,
    modifier: Modifier
) {
    // Keying remember on computableValueField resets this state whenever a different formula
    // result arrives.
    val fieldResult = remember(computableValueField) { mutableStateOf(computableValueField) }
    // Any non-null result, including one carrying an error, makes the field read-only.
    val isComputedValue = fieldResult.value != null

    val bringIntoViewRequester = remember { BringIntoViewRequester() }
    val coroutineScope = rememberCoroutineScope()
    val focusManager = LocalFocusManager.current
    var hasChanges by remember { mutableStateOf(false) }

    // This runs once, on first composition, and clears the edit flag so the incoming value is
    // shown.
    LaunchedEffect(Unit) {
        hasChanges = false
    }

    // English locale makes '.' the decimal separator that parse expects after commas are
    // normalised.
    val decimalFormat = remember { NumberFormat.getNumberInstance(Locale.ENGLISH) }
    // Digits are required before an optional dot, so "12.5" matches but ".5", "-1" and "1e3" do
    // not.
    val decimalRegex = remember { Regex("^\\d+(\\.\\d+)?\$") }

    var text: String? by remember { mutableStateOf(null) }

    // Until the user types, the text mirrors the incoming value with two decimals in the default
    // locale, e.g. 2.3f becomes "2.30" or "2,30".
    if (!hasChanges) {
        text = value?.let { "%.2f".format(it) }
    }

    var isError by remember { mutableStateOf(false) }

    BlockWithTitle(
        modifier = modifier,
        title = title
    ) {
        // A computed value is shown in a disabled field, but keeps the regular text color
        val colors = if (!isComputedValue) {
            OutlinedTextFieldDefaults.colors()
        } else {
            OutlinedTextFieldDefaults.colors(
                disabledTextColor = OutlinedTextFieldDefaults.colors().focusedTextColor
            )
        }

        // A formula result's errorOrValue takes precedence over any typed text.
        OutlinedTextField(
            value = fieldResult.value?.errorOrValue ?: text.orEmpty(),
            onValueChange = {
                if (!isComputedValue) {
                    hasChanges = true
                    text = it
                    // A comma becomes a dot and one trailing dot is dropped, so "3,5" becomes
                    // "3.5" and "4." becomes "4". A half-typed number is therefore not flagged.
                    val textValue = text.orEmpty().replace(",", ".").removeSuffix(".")
                    if (textValue.isEmpty()) {
                        isError = false
                        onValueChange(null)
                    } else {
                        if (textValue.matches(decimalRegex)) {
                            isError = false
                            // Because the regex matched, parse sees only digits with at most one
                            // dot, so "3.5" yields 3.5f.
                            onValueChange(decimalFormat.parse(textValue)!!.toFloat())
                        } else {
                            // The typed text stays visible for correction, but the caller receives
                            // null rather than a stale number.
                            isError = true
                            onValueChange(null)
                        }
                    }
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 8.dp)
                .bringIntoViewRequester(bringIntoViewRequester)
                .onFocusEvent {
                    // On focus the field asks its scrollable ancestors to scroll it fully into
                    // view.
                    if (it.isFocused) {
                        coroutineScope.launch {
                            bringIntoViewRequester.bringIntoView()
                        }
                    }
                },
            enabled = !isComputedValue,
            singleLine = false,
            maxLines = 1,
            supportingText = {
                Text(if (isError && !isComputedValue) stringResource(R.string.war_enter_float_value) else "")
            },
            isError = isError && !isComputedValue,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(
                onDone = { focusManager.clearFocus() }
            ),
            colors = colors
        )
    }
}
