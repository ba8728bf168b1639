/*
 * Generic list payload: optional affiliates, required meta, and a reassignable list of objects.
 */
package com.dralarix.wismediaeditor.data.model

import com.dralarix.database.model.post.Affiliate
import com.dralarix.database.model.post.Meta

data class ListResponse<T>(
    val affiliate: List<Affiliate>?,
    val meta: Meta,
    var objects: List<T>
)
