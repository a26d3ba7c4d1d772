/*
 * Reads the listing, stored lead, screen, lead type and message from its intent, then loads the
 * listing's lead data. It builds the lead parameters and hands them to LeadViewModel to send. The
 * Compose screen follows the view model's state: an error state shows a toast and closes, and the
 * loading screen's end callback closes it. The send starts only on a first creation.
 */
package com.project.vivareal.core.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.lifecycleScope
import com.brimeria.lead.entity.LeadState
import com.brimeria.lead.ui.LeadViewModel
import com.brimeria.lead.ui.LoadingScreenContent
import com.google.gson.Gson
import com.project.vivareal.R
import com.project.vivareal.core.analytics.enums.ScreenOption
import com.project.vivareal.core.ext.toLeadListing
import com.project.vivareal.lead.LeadListingLoader
import com.project.vivareal.lead.toLeadParams
import com.project.vivareal.lead.toLeadType
import com.project.vivareal.ldp.MessageLeadFactory
import com.project.vivareal.pojos.Lead
import com.project.vivareal.pojos.Property
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Sends a one-click lead with the contact data the user already gave, showing its progress, then
 * closes; a lead that can't be sent is told with a message.
 */
class LeadDispatcherActivity : AppCompatActivity() {

    /**
     * internal, not private, so it can be read outside the class within the module.
     */
    internal val viewModel: LeadViewModel by viewModel()
    private val loader: LeadListingLoader by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing property throws here; launch always puts one in.
        val property: Property = requireNotNull(intent.getParcelableExtra(EXTRA_PROPERTY))
        // Gson gives null for a missing JSON string, so an empty Lead is used.
        val lead = Gson().fromJson(intent.getStringExtra(EXTRA_LEAD), Lead::class.java) ?: Lead()
        // A missing or wrong-typed screen falls back to NONE.
        val screenSource = intent.getSerializableExtra(EXTRA_SCREEN_SOURCE) as? ScreenOption ?: ScreenOption.NONE
        val leadType = intent.getStringExtra(EXTRA_LEAD_TYPE).toLeadType()
        val message = intent.getStringExtra(EXTRA_MESSAGE)

        setContent {
            // The sending/sent screen draws white on the theme's background: the primary colour, not white.
            MaterialTheme(MaterialTheme.colors.copy(background = MaterialTheme.colors.primary)) {
                val state = viewModel.stateFlow.collectAsState()
                // Re-runs for each new state; an error state shows the toast and closes the
                // screen.
                LaunchedEffect(state.value) {
                    if (state.value is LeadState.OnLeadError) failed()
                }
                // The loading screen calls finish when it is done.
                LoadingScreenContent(state) { finish() }
            }
        }
        // After a recreation the send is not started again; the view model keeps its state across
        // it.
        if (savedInstanceState != null) return
        viewModel.finished = true
        lifecycleScope.launch {
            // A failed load shows the error toast and closes, and nothing is sent. A property
            // without an id is looked up by "".
            val info = runCatching { loader.load(property.propertyId.orEmpty()) }.getOrElse { return@launch failed() }
            // The message is the first non-empty one of: the intent's message, the stored lead's
            // message, and one built from the listing's url and id.
            val params = lead.toLeadParams(
                info,
                message.takeUnless { it.isNullOrEmpty() } ?: lead.message.takeUnless { it.isNullOrEmpty() }
                    ?: MessageLeadFactory.buildMessage(this@LeadDispatcherActivity, info.url, info.listingId, null),
                leadType,
                screenSource
            )
            viewModel.sendLead(params, info.toLeadListing(params.businessType))
        }
    }

    /**
     * Shared by the load failure and the error state, so both give the same toast and close.
     */
    private fun failed() {
        Toast.makeText(this, R.string.lead_form_error, Toast.LENGTH_LONG).show()
        finish()
    }

    companion object {
        private const val EXTRA_PROPERTY = "LeadDispatcherActivity.Property"
        private const val EXTRA_LEAD = "LeadDispatcherActivity.Lead"
        private const val EXTRA_SCREEN_SOURCE = "LeadDispatcherActivity.ScreenSource"
        private const val EXTRA_LEAD_TYPE = "LeadDispatcherActivity.LeadType"
        private const val EXTRA_MESSAGE = "LeadDispatcherActivity.Message"

        @JvmStatic
        fun launch(
            context: Context, lead: Lead, property: Property, centerX: Int, centerY: Int, screenSource: ScreenOption,
            origin: String?, originType: String?, leadType: String, message: String, fromPush: Boolean, fromDeepLink: Boolean
        ) {
            // The lead goes in as JSON and the property as a Parcelable, the forms onCreate reads
            // back.
            context.startActivity(
                Intent(context, LeadDispatcherActivity::class.java)
                    .putExtra(EXTRA_PROPERTY, property)
                    .putExtra(EXTRA_LEAD, Gson().toJson(lead))
                    .putExtra("LeadDispatcherActivity.Center", intArrayOf(centerX, centerY))
                    .putExtra(EXTRA_SCREEN_SOURCE, screenSource)
                    .putExtra(EXTRA_LEAD_TYPE, leadType)
                    .putExtra(EXTRA_MESSAGE, message)
            )
        }
    }
}
