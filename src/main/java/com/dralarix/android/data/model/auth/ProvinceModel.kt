package com.dralarix.android.data.model.auth

/**
 * One province of the pickers: its id is its index in the province names.
 */
data class ProvinceModel(val id: Int, val name: String)
