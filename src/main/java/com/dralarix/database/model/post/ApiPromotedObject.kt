/*
 * Wraps a nullable Meta and a nullable, reassignable list of Promote objects.
 */
package com.dralarix.database.model.post

data class ApiPromotedObject(
    var meta: Meta? = null,
    var objects: List<Promote>? = null
)
