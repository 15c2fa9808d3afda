/*
 * Renders CustomerTaskField three ways with the localized R.string.customer title at full width.
 * The text is either multi-line, null or whitespace-only, mirroring the comment field cases.
 */
package ru.sollatro.tkoonline.ui.screen.taskfield

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import ru.sollatro.tkoonline.R

/**
 * Three identical lines mixing Latin, Cyrillic, symbols and digits, joined by two newlines so the
 * field gets long wrapped content.
 */
internal val customerTaskFieldWithText: @Composable () -> Unit =  {
    CustomerTaskField(
        title = stringResource(R.string.customer),
        text = "OOO Customer + ЗАО Железная лопата +7-900-000-00-00,\n" +
                "OOO Customer + ЗАО Железная лопата +7-900-000-00-00,\n" +
                "OOO Customer + ЗАО Железная лопата +7-900-000-00-00",
        modifier = Modifier.fillMaxWidth())
}

/**
 * The null case.
 */
internal val customerTaskFieldNull: @Composable () -> Unit =  {
    CustomerTaskField(
        title = stringResource(R.string.customer),
        text = null,
        modifier = Modifier.fillMaxWidth())
}

/**
 * Six spaces, blank but not null.
 */
internal val customerTaskFieldBlank: @Composable () -> Unit =  {
    CustomerTaskField(
        title = stringResource(R.string.customer),
        text = "      ",
        modifier = Modifier.fillMaxWidth())
}
