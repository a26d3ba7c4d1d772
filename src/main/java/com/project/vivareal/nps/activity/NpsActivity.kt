/*
 * Builds a vertical layout in code, with a comment box and a send button, around the Nps passed in
 * under NPSObjectKey. Send returns a copy of it under the same key with the typed comment and
 * closes the screen. Leaving any other way sets no result.
 */
package com.project.vivareal.nps.activity

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.project.vivareal.R
import com.project.vivareal.pojos.Nps

/** Asks a low scorer what to improve; returns the NPS with the comment. */
class NpsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to Nps(), which has score 0, when the caller passed none.
        val nps = intent.getParcelableExtra<Nps>(EXTRA) ?: Nps()
        val comment = EditText(this).apply { setHint(R.string.label_nps_comment) }
        val send = Button(this).apply { setText(R.string.label_send) }
        setContentView(LinearLayout(this).apply { orientation = LinearLayout.VERTICAL; addView(comment); addView(send) })
        send.setOnClickListener {
            // copy keeps the score and replaces only the comment, even with empty text.
            setResult(RESULT_OK, Intent().putExtra(EXTRA, nps.copy(comment = comment.text.toString())))
            finish()
        }
    }

    private companion object {
        const val EXTRA = "NPSObjectKey"
    }
}
