package com.brimeria.analytics.timer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Timer é uma classe que implementa um timer que executa uma ação em intervalos regulares.
 */
class Timer {
    /**
     * supervisor é uma instância de CompletableJob que gerencia o ciclo de vida do timer.
     */
    private val supervisor = SupervisorJob()
    /**
     * scope é um CoroutineScope que executa o código do timer em uma thread padrão e gerenciado pelo supervisor.
     */
    private val scope = CoroutineScope(Dispatchers.Default + supervisor)
    /**
     * job é uma instância de Job que representa o código do timer em execução.
     */
    private var job: Job? = null

    /**
     * Inicia o timer com um delay inicial em segundos e uma ação a ser executada periodicamente.
     * Se o delay inicial for 0 ou negativo, a ação é executada imediatamente.
     * @param initialDelayInSeconds O delay inicial em segundos.
     * @param action A ação a ser executada periodicamente.
     */
    fun startTimer(initialDelayInSeconds: Int, action: () -> Unit) {
        // Each call cancels the previous loop before storing the new one.
        job?.cancel()
        job = scope.launch(Dispatchers.IO) {
            // With a delay of 0 or less the action runs once on the IO dispatcher and the timer
            // never repeats.
            if (initialDelayInSeconds <= 0) {
                action()
                return@launch
            }

            // The same value serves as the first delay and as the period, so 5 gives a run at 5 s,
            // 10 s, 15 s and so on.
            delay(initialDelayInSeconds.times(1000L))
            while (true) {
                // Repeated runs switch to the main dispatcher, unlike the single immediate run.
                withContext(Dispatchers.Main) { action() }
                delay(initialDelayInSeconds.times(1000L))
            }
        }
    }

    companion object
}
