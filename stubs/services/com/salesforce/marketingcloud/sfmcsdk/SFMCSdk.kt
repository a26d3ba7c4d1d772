/* Stand-in of the Salesforce Marketing Cloud SDK (private, not served): keeps the push permission it is told. */
package com.salesforce.marketingcloud.sfmcsdk

class SFMCSdk {
    companion object {
        var pushPermissionGranted: Boolean? = null
            private set

        fun setPushPermission(granted: Boolean) {
            pushPermissionGranted = granted
        }
    }
}
