/*
 * Stand-in of the Places SDK's search screen (see Places.kt): a search box and the matching places
 * from the stand-in backend's place search; a tap returns the place with the asked fields,
 * a failed search returns RESULT_ERROR with its Status.
 */
package com.google.android.libraries.places.widget

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.Place
import com.google.gson.JsonParser
import com.jalderex.core.data.datasource.cloud.BackendSettings
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import kotlin.concurrent.thread

class AutocompleteActivity : Activity() {
    private val client = OkHttpClient()
    private val main = Handler(Looper.getMainLooper())
    private var results: List<Place> = emptyList()
    private var asked = 0
    lateinit var query: EditText
        private set
    lateinit var list: ListView
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The mode extra is never read, so OVERLAY and FULLSCREEN look the same here, unlike the
        // Places SDK's screen.
        val fields = intent.getStringArrayExtra(Autocomplete.EXTRA_FIELDS).orEmpty().map { Place.Field.valueOf(it) }
        query = EditText(this).apply { hint = "Search" }
        list = ListView(this)
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(query)
            addView(list)
        })
        query.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) = search(s.toString())
        })
        list.setOnItemClickListener { _, _, position, _ ->
            setResult(RESULT_OK, Intent().putExtra(Autocomplete.EXTRA_PLACE, results[position].only(fields)))
            finish()
        }
    }

    private fun search(text: String) {
        val ask = ++asked
        thread {
            val found = runCatching {
                val url = "${BackendSettings.urlOf("places")}autocomplete".toHttpUrl().newBuilder()
                    .addQueryParameter("input", text).build()
                client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                    check(response.isSuccessful) { "place search answered ${response.code}" }
                    JsonParser.parseString(response.body!!.string()).asJsonObject.getAsJsonArray("places").map { p ->
                        val o = p.asJsonObject
                        Place(
                            o["id"].asString, o["name"].asString, o["address"].asString,
                            LatLng(o["lat"].asDouble, o["lng"].asDouble), o["types"].asJsonArray.map { it.asString }
                        )
                    }
                }
            }
            main.post {
                if (ask != asked) return@post
                found.onSuccess { places ->
                    results = places
                    list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, places.map { "${it.name}\n${it.address}" })
                }.onFailure { e ->
                    setResult(RESULT_ERROR, Intent().putExtra(Autocomplete.EXTRA_STATUS, Status(CommonStatusCodes.NETWORK_ERROR, e.message)))
                    finish()
                }
            }
        }
    }

    companion object {
        const val RESULT_ERROR = 2
    }
}
