/*
 * onCreate reads the listing and options from the intent and fills the form from the last saved
 * lead or from the signed-in user. It then starts loading the listing details, which bring the
 * WhatsApp number and a default message that names the listing page. The form lives in Compose
 * state (form, showErrors, loadFailed, listingInfo). FormContent reads that state, and its text
 * fields write back through copyWith. send checks the form with the same validators the fields
 * show, saves the lead and gives it to LeadViewModel, loading the listing first if needed. The
 * view model's state chooses between the form and the loading or sent screen.
 */
package com.project.vivareal.propertyDetails

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import androidx.lifecycle.lifecycleScope
import com.brimeria.lead.entity.LeadState
import com.brimeria.lead.model.LeadType
import com.brimeria.lead.ui.LeadButtons
import com.brimeria.lead.ui.LeadContactButton
import com.brimeria.lead.ui.LeadViewModel
import com.brimeria.lead.ui.LoadingScreenContent
import com.brimeria.lead.ui.TermsAndPolicy
import com.brimeria.lead.ui.space.SpaceSize
import com.brimeria.zap.views.validatortextfield.ValidatorOutlineTextField
import com.brimeria.zap.views.validatortextfield.transformation.PhoneNumberTransformation
import com.brimeria.zap.views.validatortextfield.validator.EmptyValidator
import com.brimeria.zap.views.validatortextfield.validator.PhoneNumberValidator
import com.brimeria.zap.views.validatortextfield.validator.ValidatorConfig
import com.jalderex.core.domain.interactor.common.ValidateEmailInteractor
import com.project.vivareal.R
import com.project.vivareal.commons.model.ListingInfo
import com.project.vivareal.core.analytics.enums.LeadSubjectOption
import com.project.vivareal.core.analytics.enums.ScreenOption
import com.project.vivareal.core.common.SystemPreferences
import com.project.vivareal.core.controllers.UserController
import com.project.vivareal.core.ext.launchInCustomTab
import com.project.vivareal.core.ext.toLeadListing
import com.project.vivareal.core.lgpd.LGPDStringProviderImpl
import com.project.vivareal.lead.LeadListingLoader
import com.project.vivareal.lead.toLeadParams
import com.project.vivareal.lead.toLeadType
import com.project.vivareal.lead.model.OutlineTextFieldParams
import com.project.vivareal.lead.model.TextFieldValidator
import com.project.vivareal.ldp.MessageLeadFactory
import com.project.vivareal.pojos.Lead
import com.project.vivareal.pojos.Property
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The lead form: name, e-mail, phone and message for the advertiser of a listing, with the privacy
 * terms. A form with an empty or invalid field is not sent; a sent lead is kept for one-click leads.
 */
class LeadFormActivity : AppCompatActivity() {

    /**
     * Its stateFlow chooses the screen and also triggers the hand-off to WhatsApp.
     */
    internal val viewModel: LeadViewModel by viewModel()
    private val loader: LeadListingLoader by inject()
    private val userController: UserController by inject()
    private val systemPreferences: SystemPreferences by inject()

    /**
     * Required: onCreate throws if the intent has no EXTRA_PROPERTY.
     */
    private lateinit var property: Property
    /**
     * NONE when the caller didn't name the screen it came from. It goes into the lead's params.
     */
    private var screenSource = ScreenOption.NONE
    private var leadSubject: LeadSubjectOption? = null

    /**
     * Null until loadListing succeeds. Once it is set, loadListing returns it without loading
     * again.
     */
    private val listingInfo = mutableStateOf<ListingInfo?>(null)
    /**
     * Replaced with a new Lead on each edit instead of being changed in place. Lead doesn't
     * override equals, so each new instance counts as a change and Compose redraws.
     */
    private val form = mutableStateOf(Lead())
    /**
     * False until the first send. After a failed check the fields show their validator errors
     * while the user types.
     */
    private val showErrors = mutableStateOf(false)
    /**
     * Set when the listing could not be loaded during a send. It shows the error and the retry
     * button.
     */
    private val loadFailed = mutableStateOf(false)
    /**
     * The type of the latest send. Retry repeats it, and the success collector uses it to decide
     * whether to open WhatsApp.
     */
    private var lastLeadType = LeadType.EMAIL
    /**
     * The text the message was filled with. When the message still equals it, the user hasn't
     * edited the message.
     */
    private var defaultMessage = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        property = requireNotNull(intent.getParcelableExtra(EXTRA_PROPERTY))
        screenSource = intent.getSerializableExtra(EXTRA_PREVIOUS_SCREEN) as? ScreenOption ?: ScreenOption.NONE
        leadSubject = intent.getSerializableExtra(EXTRA_LEAD_SUBJECT) as? LeadSubjectOption
        lastLeadType = intent.getStringExtra(EXTRA_LEAD_TYPE).toLeadType()
        // Until the listing loads, the default message has no URL and is built from the property
        // id alone.
        defaultMessage = MessageLeadFactory.buildMessage(this, null, property.propertyId, leadSubject)
        form.value = prefilledForm()
        // A failure of this first load is dropped. send loads again and then shows the error.
        lifecycleScope.launch { runCatching { loadListing() } }
        lifecycleScope.launch {
            // Collected for the life of the activity. Each OnLeadSuccess after a WhatsApp send
            // opens WhatsApp, while the Compose branch below switches to the sent screen.
            viewModel.stateFlow.collect {
                if (it == LeadState.OnLeadSuccess && lastLeadType == LeadType.WHATSAPP) openWhatsApp()
            }
        }

        setContent {
            MaterialTheme {
                val state = viewModel.stateFlow.collectAsState()
                when (state.value) {
                    // The form stays on screen while idle and after an error, and the error turns
                    // on its retry row.
                    LeadState.Idle, is LeadState.OnLeadError -> FormContent(state.value is LeadState.OnLeadError)
                    // The sent screen draws white on the theme's background: the primary colour, not white.
                    else -> MaterialTheme(MaterialTheme.colors.copy(background = MaterialTheme.colors.primary)) {
                        // Its close action returns RESULT_OK to the caller and finishes.
                        LoadingScreenContent(state) { close() }
                    }
                }
            }
        }
    }

    /** The user's last lead, else the signed-in user's data; the message says which listing it is about. */
    private fun prefilledForm(): Lead {
        // Each saved field wins over the account's one, field by field. A saved name with no saved
        // e-mail gives the saved name and the account's e-mail.
        val saved = systemPreferences.loadLead()
        val user = userController.getUser()
        return Lead().apply {
            name = saved.name ?: user?.name
            email = saved.email ?: user?.email
            phone = saved.phone ?: user?.phoneNumber
            // The message is never taken from the saved lead. It always starts as this listing's
            // default.
            message = defaultMessage
        }
    }

    /**
     * Shared by the first load and by send. Only a load that has finished fills listingInfo, so a
     * send made while the first load is running starts a second load.
     */
    private suspend fun loadListing(): ListingInfo = listingInfo.value ?: loader.load(property.propertyId.orEmpty()).also {
        listingInfo.value = it
        // The message names the listing's page once it is known, unless the user has changed it.
        if (form.value.message == defaultMessage) {
            // The new default has the listing page URL. It replaces defaultMessage, so later
            // checks compare against it.
            defaultMessage = MessageLeadFactory.buildMessage(this, it.url, it.listingId, leadSubject)
            form.value = form.value.copyWith(message = defaultMessage)
        }
    }

    /**
     * The order here fixes the indexes that valueAt and copyWith use: 0 name, 1 e-mail, 2 phone, 3
     * message.
     */
    private fun fields(): List<Pair<String, OutlineTextFieldParams>> {
        // Every field is required. The e-mail and phone fields add a format check after that.
        val required = EmptyValidator(getString(R.string.lead_form_required))
        val textKeyboard = KeyboardOptions(keyboardType = KeyboardType.Text)
        return listOf(
            getString(R.string.lead_form_name) to OutlineTextFieldParams(listOf(required), VisualTransformation.None, textKeyboard),
            getString(R.string.lead_form_email) to OutlineTextFieldParams(
                listOf(required, EmailValidator(getString(R.string.lead_form_invalid_email))),
                VisualTransformation.None, KeyboardOptions(keyboardType = KeyboardType.Email)
            ),
            getString(R.string.lead_form_phone) to OutlineTextFieldParams(
                listOf(required, PhoneNumberValidator(getString(R.string.lead_form_invalid_phone))),
                PhoneNumberTransformation(), KeyboardOptions(keyboardType = KeyboardType.Phone)
            ),
            getString(R.string.lead_form_message) to OutlineTextFieldParams(listOf(required), VisualTransformation.None, textKeyboard),
        )
    }

    /**
     * Any index above 2 reads the message. Null values read as empty text for the validators.
     */
    private fun Lead.valueAt(index: Int): String = when (index) {
        0 -> name
        1 -> email
        2 -> phone
        else -> message
    }.orEmpty()

    /**
     * Builds a new Lead with one field replaced. With the default index -1 all four text fields
     * are copied, so only message can change. Other Lead fields, such as transactionType, are not
     * copied.
     */
    private fun Lead.copyWith(index: Int = -1, value: String = "", message: String? = null): Lead = Lead().also {
        it.name = if (index == 0) value else name
        it.email = if (index == 1) value else email
        // The phone keeps only digits: typing (11) 2345 stores 112345, and
        // PhoneNumberTransformation formats it for display.
        it.phone = if (index == 2) value.filter(Char::isDigit) else phone
        // A message given explicitly wins over the index. This is how loadListing puts in the new
        // default.
        it.message = message ?: if (index == 3) value else this.message
    }

    @Composable
    private fun FormContent(failed: Boolean) {
        // Read on each composition. An edit replaces form.value, and the redraw then shows the new
        // values.
        val current = form.value
        Column(
            Modifier
                .verticalScroll(rememberScrollState())
                .padding(SpaceSize.padding)
        ) {
            Text(stringResource(R.string.lead_form_title), style = MaterialTheme.typography.h6)
            // fields() is built again on every redraw, with new validators each time.
            fields().forEachIndexed { index, (label, params) ->
                ValidatorOutlineTextField(
                    validatorConfig = ValidatorConfig(
                        modifier = Modifier.fillMaxWidth(),
                        validators = params.validators,
                        text = current.valueAt(index),
                        shouldValidate = showErrors.value,
                        isFieldValid = null,
                        singleLine = index != 3,
                        label = label,
                        visualTransformation = params.visualTransformation,
                        keyboardOptions = params.keyboardOptions,
                        maxLength = if (index == 3) 500 else 50,
                        onFocusEvent = {}
                    ),
                    onTextChange = { text, _ -> form.value = form.value.copyWith(index, text) },
                    onValidChange = {}
                )
            }
            // The terms text depends on whether the user is signed in.
            val terms = TermsAndPolicy(userController.isUserLogged(), this@LeadFormActivity)
            ClickableText(text = terms, modifier = Modifier.padding(vertical = SpaceSize.medium)) { offset ->
                terms.getStringAnnotations(offset, offset).firstOrNull()?.let {
                    LGPDStringProviderImpl(this@LeadFormActivity, false, false).run {
                        if (it.tag == "terms") termsUrl() else policyUrl()
                    }.launchInCustomTab(this@LeadFormActivity)
                }
            }
            // A failed send reported by the view model, or a failed listing load, shows the error
            // and a retry of the last lead type.
            if (failed || loadFailed.value) {
                Text(stringResource(R.string.lead_form_error), color = MaterialTheme.colors.error)
                TextButton(onClick = { send(lastLeadType) }) { Text(stringResource(R.string.lead_form_retry)) }
            }
            // Without a WhatsApp number, which includes the time before the listing has loaded,
            // only the e-mail contact button is shown.
            if (listingInfo.value?.whatsappNumber.isNullOrEmpty()) {
                LeadContactButton(Modifier.fillMaxWidth()) { send(LeadType.EMAIL) }
            } else {
                LeadButtons(
                    modifier = Modifier.fillMaxWidth(),
                    enabled = true,
                    onContactButtonClick = { send(LeadType.EMAIL) },
                    onWhatsAppButtonClick = { send(LeadType.WHATSAPP) }
                )
            }
        }
    }

    /** Checks every field; a valid form is kept for one-click leads and sent. */
    internal fun send(leadType: LeadType) {
        // Set before the check, so even a rejected attempt decides what retry repeats.
        lastLeadType = leadType
        val lead = form.value
        // Runs the same validators the fields show, pairing each field with its value by index.
        val valid = fields().withIndex().all { (index, field) ->
            field.second.validators.all { it.validate(lead.valueAt(index)) }
        }
        // Turns the field errors on after a failed check and off after one that passes.
        showErrors.value = !valid
        // isValid is a second check for a non-blank name, e-mail and phone. Failing either check
        // stops the send.
        if (!valid || !lead.isValid()) return
        // Saved before sending, so the next form is filled with it even if the send fails.
        systemPreferences.saveLead(lead)
        viewModel.updateLeadForm(lead.name, lead.email, lead.phone, lead.message)
        // Set on every send, so an e-mail send after a WhatsApp one sets it back to false.
        viewModel.finished = leadType == LeadType.WHATSAPP
        lifecycleScope.launch {
            // Uses the loaded listing when there is one. A failed load stops the send and shows
            // the retry row.
            val info = runCatching { loadListing() }.getOrElse {
                loadFailed.value = true
                return@launch
            }
            loadFailed.value = false
            // The params join the form's lead and message with the listing info, the lead type and
            // the screen the form was opened from. Their businessType then picks the lead listing.
            val params = lead.toLeadParams(info, lead.message.orEmpty(), leadType, screenSource)
            viewModel.sendLead(params, info.toLeadListing(params.businessType))
        }
    }

    /** WhatsApp opens on the advertiser's number (Brazil, +55) with the lead's message typed in. */
    private fun openWhatsApp() {
        // Formatting is removed, so a number stored as (11) 2345 is sent as 112345 after the 55.
        val number = listingInfo.value?.whatsappNumber.orEmpty().filter(Char::isDigit)
        // The message is URL-encoded, so its spaces and line breaks survive in the text parameter.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/55$number?text=${Uri.encode(form.value.message)}")))
    }

    /** After the lead: back to the screen that opened the form, which learns the lead was sent. */
    private fun close() {
        // Called from the action of the sent screen, for e-mail and WhatsApp leads alike.
        setResult(RESULT_OK, Intent().putExtra("extra_property", property).putExtra("actionSendLead", true))
        finish()
    }

    /** A well-formed e-mail address. */
    private class EmailValidator(override val errorMessage: String) : TextFieldValidator() {
        /**
         * Creates a new ValidateEmailInteractor for each check, the same interactor class that the
         * sign-up uses.
         */
        override fun validate(text: String): Boolean = ValidateEmailInteractor().execute(text)
    }

    companion object {
        /**
         * Callers pass the listing under this key, and onCreate requires it.
         */
        const val EXTRA_PROPERTY = "LeadDispatcherActivity.Property"
        const val EXTRA_PREVIOUS_SCREEN = "LeadFormActivity.PreviousScreen"
        const val EXTRA_LEAD_SUBJECT = "LeadFormActivity.EXTRA_LEAD_SUBJECT"
        const val EXTRA_LEAD_TYPE = "leadType"
    }
}
