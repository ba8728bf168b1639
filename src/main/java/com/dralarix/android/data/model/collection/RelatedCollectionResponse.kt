package com.dralarix.android.data.model.collection

/**
 * The collections a post is in.
 */
class RelatedCollectionResponse
