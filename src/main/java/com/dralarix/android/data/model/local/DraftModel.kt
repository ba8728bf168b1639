package com.dralarix.android.data.model.local

/**
 * Marks upload data that can be kept as a draft.
 */
interface DraftModel
