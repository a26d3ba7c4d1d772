/*
 * Stand-in of the remote-config backend (prefix `remote-config`): serves the published values of
 * data/remote-config.json (toggles and texts the screens read).
 */
package backend

object RemoteConfigApi : StandInApi {
    override val prefix = "remote-config"

    override val routes = listOf(
        Route("GET", "values") { _, _ -> json(dataFile("remote-config.json")) },
    )
}
