/*
 * Backs a debug screen that lists experiments as cards. When the observed lifecycle is created, it
 * loads experiments from the shared repository, maps them to cards on a background coroutine and
 * publishes list states through a state flow. UI actions arrive through one dispatching lambda,
 * and each one rewrites the cached card list and emits a new FilledList. That cache is shared
 * state read by filtering, selecting, expanding and adding variants, so it must be set by the
 * mapping step before any of those actions runs.
 */
package com.brimeria.abelardo.internal.debug

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brimeria.abelardo.internal.Experiment
import com.brimeria.abelardo.internal.debug.ui.DebugAction
import com.brimeria.abelardo.internal.debug.ui.DebugState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

internal class DebugViewModel : ViewModel(), DefaultLifecycleObserver {
    private val mutableState = MutableStateFlow<DebugState>(
        DebugState.EmptyList
    )
    val state = mutableState
    val onDebugAction = { action: DebugAction ->
        when(action){
            is DebugAction.CardClicked -> onCardClicked(action.track)
            is DebugAction.NewVariantEntered -> addVariant(action.track, action.newVariant)
            is DebugAction.SearchTextChanged -> filterCards(action.text)
            is DebugAction.VariantSelected -> selectVariant(action.track, action.variant)
            is DebugAction.RefreshClicked -> refresh()
        }
    }
    /**
     * Stays unset until mapExperiments assigns it, and an empty repository result never assigns
     * it, so any action reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var currentList: List<ExperimentCard>

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        refresh()
    }

    private fun emitState(debugState: DebugState) {
        // Emissions are posted to the main dispatcher, so states built on the Default dispatcher
        // still reach collectors on Main.
        viewModelScope.launch(Dispatchers.Main) {
            mutableState.emit(debugState)
        }
    }

    private fun refresh() {
        // Reads synchronously on the calling thread and requires repository to be assigned first
        // (createManager does).
        val experiments = RepositoryProvider.repository.getExperiments()
        if (experiments.isNotEmpty()) {
            mapExperiments(experiments)
        } else {
            emitState(DebugState.EmptyList)
        }
    }

    private fun mapExperiments(experiments: ArrayList<Experiment>) {
        viewModelScope.launch(Dispatchers.Default) {
            // Each card starts with the experiment's current variant as its only choice, and a
            // null name or variant becomes an empty string.
            currentList = experiments.map {
                ExperimentCard(
                    it.track.toString(),
                    it.name ?: "",
                    listOf(it.variant?:"")
                )
            }
            emitState(DebugState.FilledList(currentList))
        }
    }

    private fun filterCards(filter: String) {
        viewModelScope.launch {
            // Blank text such as spaces restores the full cached list, and filtering never changes
            // currentList itself.
            if (filter.isBlank()) {
                emitState(DebugState.FilledList(cards = currentList))
            } else {
                val filteredCards = currentList.filter {
                    // Case-insensitive substring match on the name: "col" keeps a card named
                    // "Color test".
                    it.name.contains(filter, ignoreCase = true)
                }
                emitState(DebugState.FilledList(filteredCards))
            }
        }
    }

    private fun selectVariant(track: String, variant: String) {
        viewModelScope.launch {
            // Throws if no card has this track.
            val changedCard = currentList.firstOrNull { it.track == track }!!
            // The repository is keyed by card name, while cards here are found by track.
            RepositoryProvider.repository.forceVariant(changedCard.name, variant)
            currentList = currentList.map {
                if (it.track == track) {
                    it.copy(selectedVariant = variant)
                } else {
                    it
                }
            }
            emitState(DebugState.FilledList(cards = currentList))
        }
    }

    private fun onCardClicked(cardTrack: String) {
        viewModelScope.launch {
            currentList = currentList.map {
                if (it.track == cardTrack) {
                    // Only the matching card toggles, and an unknown track still emits an
                    // unchanged list.
                    it.copy(isExpanded = !it.isExpanded)
                } else {
                    it
                }
            }
            emitState(DebugState.FilledList(cards = currentList))
        }
    }

    private fun addVariant(track: String, variant: String) {
        // Cards are copied so the emitted list does not share instances with the previous one
        val copiedCards = currentList
            .map {
                it.copy()
            }
            .toMutableList()
        // An unknown track returns without emitting anything.
        val changedCard = copiedCards.firstOrNull { it.track == track } ?: return
        // Builds a new list with the variant appended and assigns it to this copy only, and a
        // duplicate variant is appended again.
        changedCard.availableVariants += variant
        emitState(DebugState.FilledList(copiedCards))
        // Unlike the other actions, this runs on the caller's thread without launching a
        // coroutine.
        currentList = copiedCards
    }

}
