/*
 * Renders CommentTaskField three ways, each with the localized R.string.comment title and full
 * width: multi-line text, null, and whitespace-only text.
 */
package ru.sollatro.tkoonline.ui.screen.taskfield

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import ru.sollatro.tkoonline.R

/**
 * Three lines joined by two newline characters, so the field receives multi-line content.
 */
internal val commentTaskFieldWithText: @Composable () -> Unit =  {
    CommentTaskField(
        title = stringResource(R.string.comment),
        text = "Long comment of the task, ya ya ya,\n" +
                "Long comment of the task, ya ya ya,\n" +
                "Long comment of the task, ya ya ya",
        modifier = Modifier.fillMaxWidth())
}

/**
 * A null text, the absent case.
 */
internal val commentTaskFieldEmpty: @Composable () -> Unit =  {
    CommentTaskField(
        title = stringResource(R.string.comment),
        text = null,
        modifier = Modifier.fillMaxWidth())
}

/**
 * Six spaces: the text is neither null nor empty but blank, a third case distinct from null.
 */
internal val commentTaskFieldBlank: @Composable () -> Unit =  {
    CommentTaskField(
        title = stringResource(R.string.comment),
        text = "      ",
        modifier = Modifier.fillMaxWidth())
}
