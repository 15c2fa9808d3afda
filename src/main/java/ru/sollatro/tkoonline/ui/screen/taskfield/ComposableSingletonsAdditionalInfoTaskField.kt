/*
 * Holds three fixed composable lambdas, each rendering AdditionalInfoTaskField at full width with
 * a different list of texts, so the field can be shown with one, two or six entries.
 */
package ru.sollatro.tkoonline.ui.screen.taskfield

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Two non-empty entries.
 */
internal val additionalInfoTwoItems: @Composable () -> Unit =  {
    AdditionalInfoTaskField(
        modifier = Modifier.fillMaxWidth(),
        texts = listOf(
            "OOO Some company",
            "from 7:00 tell 23:00",
        ))
}

/**
 * A single entry, the smallest non-empty list here.
 */
internal val additionalInfoOneItem: @Composable () -> Unit =  {
    AdditionalInfoTaskField(
        modifier = Modifier.fillMaxWidth(),
        texts = listOf(
            "OOO Some company",
        ))
}

/**
 * Six entries, three of them empty strings and two of those adjacent, with non-empty text first
 * and last.
 */
internal val additionalInfoSixItems: @Composable () -> Unit =  {
    AdditionalInfoTaskField(
        modifier = Modifier.fillMaxWidth(),
        texts = listOf(
            "OOO Some company",
            "",
            "Tru-la-la",
            "",
            "",
            "Last line",
        ))
}
