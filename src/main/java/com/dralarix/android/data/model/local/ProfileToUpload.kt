package com.dralarix.android.data.model.local

/**
 * A profile sent with its new avatar: the image's path and every profile field as form text.
 */
data class ProfileToUpload(
    val _imgPath: String?,
    val _name: String?,
    val _gender: String?,
    val _mobile: String?,
    val _email: String?,
    val _userDescription: String?,
    val _isPrivate: String?,
    val _isChatEnabled: String?,
    val _isPhonePublic: String?,
)
