package com.brimeria.zap.views.banner

import androidx.compose.ui.Modifier

/**
 * Texts, modifiers and the button action of a [CustomBanner].
 */
data class CustomBannerConfig(
    val rootModifier: Modifier = Modifier,
    val titleModifier: Modifier = Modifier,
    val subtitleModifier: Modifier = Modifier,
    val buttonModifier: Modifier = Modifier,
    val title: String,
    val subtitle: String,
    val buttonTitle: String,
    val buttonContentDescription: String? = null,
    val onButtonClick: () -> Unit
)
