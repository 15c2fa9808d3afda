/*
 * Gives each button style a fixed pair of theme colours, read through the two abstract properties:
 * one for the enabled state and one for the disabled state.
 */
package ru.sollatro.tkoonline.ui.screen

import androidx.compose.ui.graphics.Color

import ru.sollatro.tkoonline.ui.theme.APP_GREEN
import ru.sollatro.tkoonline.ui.theme.APP_GREY
import ru.sollatro.tkoonline.ui.theme.APP_LIGHT_GREY
import ru.sollatro.tkoonline.ui.theme.APP_RED
import ru.sollatro.tkoonline.ui.theme.APP_SOFT_GREY

enum class AppButtonStyle {
    Red {
        override val color = APP_RED
        override val disableColor = APP_LIGHT_GREY
    },
    Green {
        override val color = APP_GREEN
        override val disableColor = APP_LIGHT_GREY
    },
    Grey {
        override val color = APP_GREY
        override val disableColor = APP_LIGHT_GREY
    },
    /**
     * From here on the enabled and disabled colours match, while the three styles above all use
     * light grey when disabled.
     */
    LightGrey {
        override val color = APP_LIGHT_GREY
        override val disableColor = APP_LIGHT_GREY
    },
    SoftGrey {
        override val color = APP_SOFT_GREY
        override val disableColor = APP_SOFT_GREY
    }
    ;

    abstract val color: Color
    abstract val disableColor: Color
}
