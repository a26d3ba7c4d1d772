/*
 * Load status of one photo: idle, loading, loaded or failed.
 */
package com.brimeria.zap.views.galleryzoomable.model

enum class PhotoState {
    Idle,
    Loading,
    Success,
    Error
}
