package com.dralarix.android.data.model.user

/**
 * The body sent with a token refresh.
 */
class TokenModelList
