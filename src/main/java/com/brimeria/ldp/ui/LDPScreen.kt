/*
 * Wraps a list of composables in LDPTheme and stacks them top to bottom, in list order, inside a
 * Column.
 */
package com.brimeria.ldp.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Colors
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.brimeria.ldp.ui.theme.LDPTheme
import org.koin.java.KoinJavaComponent

@Composable
fun LDPScreen(
    composableList: List<@Composable () -> Unit>
) {
    // The theme's Colors come from Koin; the lookup fails at composition if no Colors definition
    // is registered.
    LDPTheme(KoinJavaComponent.get(Colors::class.java)) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            composableList.forEach { it() }
        }
    }
}
