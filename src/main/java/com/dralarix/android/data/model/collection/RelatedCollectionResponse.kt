package com.dralarix.android.data.model.collection

import com.dralarix.database.model.collection.Collection

/**
 * The collections a post is in.
 */
class RelatedCollectionResponse(val objects: List<Collection>?)
