// Stand-in for the video player and Google Street View of the listing gallery: no player or Play
// services run here, so each shows what it would play or look at, and the video opens in the device.
package media

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

/** The video's link; a tap hands it to the device's viewer. */
@Composable
fun StandInVideoPlayer(url: String) {
    val context = LocalContext.current
    TextButton(onClick = { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) }) {
        Text(text = url)
    }
}

/** The point the street view would look at. */
@Composable
fun StandInStreetView(latitude: Double, longitude: Double) {
    Text(text = "Street View $latitude, $longitude", modifier = Modifier.padding(16.dp))
}
