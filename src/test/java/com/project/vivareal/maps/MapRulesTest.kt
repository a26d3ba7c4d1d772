/*
 * Checks Util.circleToBounds against SphericalUtil's spherical distance. For a 1200 m radius, the
 * point due north at the bounds' north edge and the point due west at their west edge must each
 * lie 1200 m from the centre, within 1 m. The bounds' centre must match the circle's centre to
 * within 1e-6 degrees.
 */
package com.project.vivareal.maps

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.SphericalUtil
import com.project.vivareal.core.common.Util
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MapRulesTest {

    @Test
    fun `the bounds of a circle reach its radius on each side, centred on it`() {
        val center = LatLng(-23.5697, -46.6947)
        val bounds = Util.circleToBounds(center, 1200)
        assertEquals(1200.0, SphericalUtil.computeDistanceBetween(center, LatLng(bounds.northeast.latitude, center.longitude)), 1.0)
        assertEquals(1200.0, SphericalUtil.computeDistanceBetween(center, LatLng(center.latitude, bounds.southwest.longitude)), 1.0)
        assertEquals(center.latitude, bounds.center.latitude, 1e-6)
        assertEquals(center.longitude, bounds.center.longitude, 1e-6)
    }
}
