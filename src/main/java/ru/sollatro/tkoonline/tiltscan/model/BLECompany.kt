/*
 * Identifies a manufacturer by numeric id, with an optional name.
 */
package ru.sollatro.tkoonline.tiltscan.model

data class BLECompany(val id: Int, val name: String? = null)
