/*
 * Stand-in of the analytics event-config backend: serves the events the app reports and, for each,
 * the providers that take it, with each provider's parameter layout (data/events-config.json).
 */
package backend

object EventsConfigStandIn : StandInApi {
    override val prefix = "events-config"

    override val routes = listOf(
        Route("GET", "events") { _, _ -> json(dataFile("events-config.json")) },
    )
}
