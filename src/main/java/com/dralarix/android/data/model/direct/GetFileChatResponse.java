package com.dralarix.android.data.model.direct;

/**
 * Declares no fields or methods, so an instance carries no data.
 */
public final class GetFileChatResponse {
}
