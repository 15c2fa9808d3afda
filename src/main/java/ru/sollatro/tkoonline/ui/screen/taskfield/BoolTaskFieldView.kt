/*
 * Shows a boolean task field as a titled pair of "Нет"/"Да" radio buttons. The public
 * BoolTaskFieldView collects the model's value flow and passes the current value to a private
 * overload that only draws. A tap launches the model's setValue, and the selection changes only
 * when the flow emits the new value. A null value leaves both buttons unselected. The previews
 * drive the model-backed path and the stateless path.
 */
package ru.sollatro.tkoonline.ui.screen.taskfield

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import kotlinx.coroutines.launch

import ru.sollatro.tkoonline.model.local.taskfield.TaskFieldBoolModel
import ru.sollatro.tkoonline.model.repository.taskfield.free.TaskFreeFieldBoolRepository
import ru.sollatro.tkoonline.ui.mock.fields.MockFieldDao
import ru.sollatro.tkoonline.ui.mock.fields.tasks.MockBoolTaskFieldPhotoDao
import ru.sollatro.tkoonline.ui.theme.RecycleDriverAppTheme

@Preview(heightDp = 40, widthDp = 360)
@Composable
private fun BoolTaskFieldWithModelPreview() {
    // Remembered so the model and its repository over mock DAOs are built once, not on every
    // recomposition.
    val taskFieldModel = remember {
        TaskFieldBoolModel(
            "Some bool value",
            TaskFreeFieldBoolRepository(MockBoolTaskFieldPhotoDao(), MockFieldDao(), 0)
        )
    }
    // The preview text reads "null" until the flow emits its first value.
    val value = taskFieldModel.valueFlow.collectAsState(null)
    RecycleDriverAppTheme {
        Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
            Text(value.value.toString())
            BoolTaskFieldView(taskFieldModel, modifier = Modifier.fillMaxWidth())
        }
    }
}

@Composable
fun BoolTaskFieldView(taskFieldModel: TaskFieldBoolModel, modifier: Modifier) {
    val scope = rememberCoroutineScope()
    // Starts as null before the first emission, so neither button is selected until the model
    // reports a value.
    val value = taskFieldModel.valueFlow.collectAsState(null)
    BoolTaskFieldView(
        taskFieldModel.name,
        value.value,
        remember(scope, taskFieldModel) {
            { v->
                scope.launch { taskFieldModel.setValue(v) }
                // Makes the lambda return Unit instead of the Job from launch, matching the
                // (Boolean) -> Unit parameter.
                Unit
            }
        },
        modifier
    )
}

@Preview(heightDp = 36, widthDp = 360)
@Composable
private fun BoolTaskFieldPreview() {
    // Keeps the value in local state so the stateless overload can be previewed without a model.
    val value = remember { mutableStateOf<Boolean?>(null) }
    RecycleDriverAppTheme {
        Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
            Text(value.value.toString())
            BoolTaskFieldView("Boolean param", value.value, { value.value = it }, Modifier.fillMaxWidth())
        }
    }
}

@Composable
private fun BoolTaskFieldView(title: String,
                              value: Boolean?,
                              onValueChange: (Boolean) -> Unit,
                              modifier: Modifier) {
    BlockWithTitle(modifier, title) {
        Row(Modifier.selectableGroup(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Three equal-weight spacers split the spare width before, between and after the two
            // options.
            Spacer(Modifier.weight(1f))
            // Compares with false instead of negating, so null selects neither button while false
            // selects this one.
            RadioButton(value == false,
                onClick = remember(onValueChange) { { onValueChange(false) } },
                Modifier.alignByBaseline()
            )
            // The label is clickable too and sends the same value as its radio button.
            Text("Нет",
                Modifier.clickable(onClick = remember(onValueChange) { { onValueChange(false) } }),
                style = MaterialTheme.typography.titleLarge
            )
            Spacer(Modifier.weight(1f))
            RadioButton(value == true,
                onClick = remember(onValueChange) { { onValueChange(true) } }
            )
            Text("Да",
                Modifier.clickable(onClick = remember(onValueChange) { { onValueChange(true) } }),
                style = MaterialTheme.typography.titleLarge
            )
            Spacer(Modifier.weight(1f))
        }
    }
}
