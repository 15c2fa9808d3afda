/*
 * Wraps the navigation-compose composable() call so every destination registered through it gets
 * fade-in and fade-out transitions unless the caller passes others.
 */
package ru.sollatro.tkoonline.ui.graph

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

/**
 * The pop transitions default to whatever enter and exit transitions are passed, so overriding
 * enterTransition alone also changes back navigation; arguments default to none, suiting routes
 * without placeholders.
 */
internal fun NavGraphBuilder.composeDefAnimations(
    route: String,
    arguments: List<NamedNavArgument> = emptyList(),
    enterTransition: (AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition?) = { fadeIn() },
    exitTransition:  (AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition?) = { fadeOut() },
    popEnterTransition: (AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition?) = enterTransition,
    popExitTransition: (AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition?) = exitTransition,
    content: @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit
) {
     // The content lambda is forwarded with the back stack entry, which callers read route
     // arguments from.
     composable(
         route = route,
         arguments = arguments,
         enterTransition = enterTransition,
         exitTransition = exitTransition,
         popEnterTransition = popEnterTransition,
         popExitTransition = popExitTransition,
         content = { content(it) }
     )
}
