/*
 * Holds two composable lambdas as fields of one object, so each lambda is created once when the
 * object initializes and the same instance is reused wherever it is passed: a black close icon and
 * a TaskContainerItem filled with fixed sample values.
 */
package ru.sollatro.tkoonline.ui.codes

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import ru.sollatro.tkoonline.R
import ru.sollatro.tkoonline.model.api.local.LocalStaticData
import ru.sollatro.tkoonline.model.db.room.entity.TaskContainer
import ru.sollatro.tkoonline.ui.theme.BLACK

@Suppress("ktlint:standard:function-naming")
internal object ComposableSingletonsTaskQRCodesListView {
    /**
     * No content description is set, so accessibility services announce nothing for this icon.
     */
    @JvmField
    val closeIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_close),
            contentDescription = null,
            tint = BLACK,
        )
    }

    /**
     * The container material and icon come from LocalStaticData, while the remaining TaskContainer
     * fields are fixed literals.
     */
    @JvmField
    val taskContainerItemSample: @Composable () -> Unit =
        {
            TaskContainerItem(
                taskContainer =
                    TaskContainer(
                        1,
                        2,
                        "1.1",
                        LocalStaticData.containerMaterialPlastic.id,
                    ),
                containerIcon = LocalStaticData.btGarbageType.iconUrl,
                modifier = Modifier.fillMaxWidth(),
            )
        }
}
