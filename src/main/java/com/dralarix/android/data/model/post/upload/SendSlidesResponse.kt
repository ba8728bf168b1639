package com.dralarix.android.data.model.post.upload

/**
 * The answer to a post sent from uploaded slides.
 */
class SendSlidesResponse
