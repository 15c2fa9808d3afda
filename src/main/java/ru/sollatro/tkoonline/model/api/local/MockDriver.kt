/*
 * Pairs a driver's numeric id with a name.
 */
package ru.sollatro.tkoonline.model.api.local

data class MockDriver(val id: Int, val name: String)
