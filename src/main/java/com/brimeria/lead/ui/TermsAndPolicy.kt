/*
 * Builds the consent sentence shown next to a submit action as an AnnotatedString. The terms and
 * policy words carry primary-colour styling and string annotations tagged "terms" and "policy", so
 * a click handler can find them by tag at the clicked offset. It is composable because it reads
 * MaterialTheme colours.
 */
package com.brimeria.lead.ui

import android.content.Context
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import com.brimeria.lead.R

@Composable
fun TermsAndPolicy(isLoggedIn: Boolean, context: Context): AnnotatedString {

    // Logged-in users see past-tense wording, others see wording about accepting on submit.
    val youAcceptedText = if (isLoggedIn) {
        context.getString(R.string.lead_lib_you_accepted)
    } else {
        context.getString(R.string.lead_lib_submitting_you_accept)
    }

    return buildAnnotatedString {
        append(youAcceptedText)
        // Each push is closed by the pop below, so the annotation covers only the styled text; the
        // terms range also includes its leading space.
        pushStringAnnotation(
            tag = "terms",
            annotation = "terms"
        )
        withStyle(
            style = SpanStyle(
                color = MaterialTheme.colors.primary,
            )
        ) {
            append(" ${context.getString(R.string.lead_lib_terms)}")
        }
        pop()
        append(" ${context.getString(R.string.lead_lib_and)} ")

        pushStringAnnotation(
            tag = "policy",
            annotation = "policy"
        )
        withStyle(
            style = SpanStyle(
                color = MaterialTheme.colors.primary,
            )
        ) {
            append(context.getString(R.string.lead_lib_policy))
        }
        pop()

        // This trailing text is appended after both pops, so it carries no annotation or style.
        append(" ${context.getString(R.string.lead_lib_years_old)} ")
    }
}
