/*
 * Collects small composable lambdas used around photo items. There are two 16dp spacers typed for
 * LazyItemScope, resource icons tinted with theme colours, a literal button label, and a column of
 * PhotoTypeItemView for two LocalStaticData entries. Each receiver type (LazyItemScope, RowScope)
 * limits where a lambda can be invoked.
 */
package ru.sollatro.tkoonline.ui.screen.taskfield

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import ru.sollatro.tkoonline.R
import ru.sollatro.tkoonline.model.api.local.LocalStaticData
import ru.sollatro.tkoonline.ui.theme.WHITE
import ru.sollatro.tkoonline.ui.theme.YA_BUTTON_BGS

/**
 * A 16dp square spacer that can only be called inside a lazy list item.
 */
internal val photoItemSpacerStart: @Composable LazyItemScope.() -> Unit =  {
    Spacer(Modifier.size(16.dp))
}

/**
 * Same body as photoItemSpacerStart, kept as a separate value.
 */
internal val photoItemSpacerEnd: @Composable LazyItemScope.() -> Unit =  {
    Spacer(Modifier.size(16.dp))
}

/**
 * A null contentDescription gives accessibility services no label for this icon. The tint is
 * WHITE.
 */
internal val closeIcon: @Composable () -> Unit =  {
    Icon(
        painter = painterResource(R.drawable.ic_close),
        contentDescription = null,
        tint = WHITE,
    )
}

/**
 * The RowScope receiver matches a Material3 button's content slot. The tint is YA_BUTTON_BGS.
 */
internal val addPhotoButtonIcon: @Composable RowScope.() -> Unit =  {
    Icon(
        painter = painterResource(R.drawable.ic_add_photo),
        contentDescription = null,
        tint = YA_BUTTON_BGS,
    )
}

/**
 * A literal string rather than a string resource, unlike the titles built from R.string.
 */
internal val showDialogButtonText: @Composable RowScope.() -> Unit =  {
    Text(text = "Show dialog")
}

/**
 * The Column places its two children 16dp apart.
 */
internal val photoTypesColumn: @Composable () -> Unit =  {
    Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
        // First item uses LocalStaticData.photoType.
        PhotoTypeItemView(LocalStaticData.photoType)
        // photoTypeWithError sits right below photoType, so both states appear in one column.
        PhotoTypeItemView(LocalStaticData.photoTypeWithError)
    }
}
