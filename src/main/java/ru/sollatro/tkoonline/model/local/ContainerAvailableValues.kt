/*
 * Container volumes offered as choices, kept as strings in ascending order. The format is mixed
 * ("1" versus "5.0"), so string comparisons must match these exact spellings.
 */
package ru.sollatro.tkoonline.model.local

val containerLocalValues: List<String> = listOf(
    "0.1",
    "0.12",
    "0.18",
    "0.2",
    "0.24",
    "0.36",
    "0.4",
    "0.5",
    "0.66",
    "0.7",
    "0.75",
    "0.77",
    "0.8",
    "0.92",
    "1",
    "1.1",
    "4.4",
    "5.0",
    "6.0",
    "8.0",
    "10.0",
    "12.0",
    "13.0",
    "15.0",
    "16.0",
    "17.0",
    "18.0",
    "20.0",
    "22.0",
    "24.0",
    "25.0",
    "27.0",
    "30.0",
    "36.0",
    "37.0",
    "40.0",
)
