/*
 * Shows a full-screen progress spinner with a status message that follows the lead state passed
 * in. The three messages are resolved during composition, because stringResource is composable and
 * cannot be called inside the effect's coroutine. A LaunchedEffect keyed on the current state
 * swaps the remembered message and, for the two closing states, calls finish, either immediately
 * or after a fixed pause.
 */
package com.brimeria.lead.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandIn
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.brimeria.lead.R
import com.brimeria.lead.entity.LeadState
import com.brimeria.lead.ui.space.FontSize
import com.brimeria.lead.ui.space.SpaceSize
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.seconds

/**
 * How long the similar-listings message stays on screen before the screen closes.
 */
private val loadingSimilarMessageDuration = 2.seconds
@Composable
fun LoadingScreenContent(state: State<LeadState>, finish: () -> Unit) {
    val sensorLeadMsg = stringResource(R.string.lead_lib_lead_sensing_message)
    val leadSentMsg = stringResource(R.string.lead_lib_lead_message_sent)
    val loadingSimilarMsg = stringResource(R.string.lead_lib_lead_loading_similar_listings)
    // remember keeps the message across recompositions; it starts on the sensing message and only
    // the effect below writes to it.
    val message = remember {
        mutableStateOf(sensorLeadMsg)
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colors.background),
        contentAlignment = Alignment.Center
    ) {
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            CircularProgressIndicator(
                color = Color.White
            )

            AnimatedVisibility(
                visible = true,
                enter = fadeIn() + expandIn(),
                exit = fadeOut() + shrinkOut()
            ) {
                Text(
                    text = message.value,
                    modifier = Modifier.padding(top = SpaceSize.medium),
                    color = Color.White,
                    fontSize = FontSize.medium
                )
            }
        }
    }

    // Because the key is state.value, each state change cancels the running effect and starts a
    // new one, so if the state moves on during the LoadingSimilar pause, finish is not called from
    // that cancelled branch.
    LaunchedEffect(key1 = state.value) {
       when (state.value) {
           LeadState.Loading -> {
               message.value = sensorLeadMsg
           }

           LeadState.OnLeadSuccess-> {
               message.value = leadSentMsg
           }

           // Shows the similar-listings text, suspends for 2 seconds, then finishes; for example
           // LoadingSimilar at 0 s gives finish at about 2 s.
           LeadState.LoadingSimilar -> {
               message.value = loadingSimilarMsg
               delay(loadingSimilarMessageDuration)
               finish()
           }

           // Finish closes without showing any message or waiting.
           LeadState.Finish -> {
               finish()
           }
           else -> {}
       }
    }
}
