package com.brimeria.abelardo.internal.debug.ui

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.brimeria.abelardo.internal.debug.DebugViewModel

/**
 * The experiments debug screen: lists the experiments of the manager last created and lets a
 * variant be forced.
 */
internal class DebugActivity : ComponentActivity() {

    private val viewModel: DebugViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Being a view model, it outlives a rotation. It is registered as an observer so it gets
        // each new activity's lifecycle events.
        lifecycle.addObserver(viewModel)
        setContent {
            MaterialTheme {
                // collectAsState recomposes the screen with every new state.
                val state by viewModel.state.collectAsState()
                DebugScreen(state, viewModel.onDebugAction)
            }
        }
    }
}
