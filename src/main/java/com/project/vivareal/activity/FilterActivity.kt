/*
 * Fills the form from the stored FilterParams, keeps location picks in memory during the session,
 * and writes a new FilterParams plus the picked locations when confirmed. Typing drives the view
 * model: a non-empty term fetches autocomplete results, and an empty one reloads recent searches.
 * render turns each FilterState into rows of plain TextViews. Tapping a row adds the location,
 * saves it as a recent search and clears the input, which makes the watcher reload recent
 * searches.
 */
package com.project.vivareal.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.jalderex.core.domain.entity.filters.BusinessType
import com.jalderex.core.domain.entity.filters.FilterParams
import com.jalderex.core.domain.entity.filters.extensions.bathrooms
import com.jalderex.core.domain.entity.filters.extensions.bedrooms
import com.jalderex.core.domain.entity.filters.extensions.hasVirtualTour
import com.jalderex.core.domain.entity.filters.extensions.parkingSpaces
import com.jalderex.core.domain.entity.filters.extensions.priceMax
import com.jalderex.core.domain.entity.filters.extensions.priceMin
import com.jalderex.core.domain.entity.filters.extensions.unitTypes
import com.jalderex.core.domain.entity.filters.extensions.usableAreasMax
import com.jalderex.core.domain.entity.filters.extensions.usableAreasMin
import com.jalderex.core.domain.interactor.filters.ClearRecentSearchesInteractor
import com.jalderex.core.domain.interactor.filters.GetFilterAppliedCountInteractor
import com.jalderex.core.domain.interactor.filters.LoadFilterParamsInteractor
import com.jalderex.core.domain.interactor.filters.SaveFilterParamsInteractor
import com.project.vivareal.R
import com.project.vivareal.core.enums.Screen
import com.project.vivareal.pojos.SearchLocation
import com.project.vivareal.viewmodel.filters.FilterState
import com.project.vivareal.viewmodel.filters.FilterViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The filters screen (opened by the home for result 100, or by the filters-act link): business
 * type, location autocomplete with recent searches, price, area, rooms, unit types and virtual
 * tour; confirming saves the filters and the chosen locations and returns RESULT_OK.
 */
class FilterActivity : AppCompatActivity() {

    private val viewModel: FilterViewModel by viewModel()
    private val loadFilterParamsInteractor: LoadFilterParamsInteractor by inject()
    private val saveFilterParamsInteractor: SaveFilterParamsInteractor by inject()
    private val clearRecentSearchesInteractor: ClearRecentSearchesInteractor by inject()
    private val getFilterAppliedCountInteractor: GetFilterAppliedCountInteractor by inject()

    /**
     * Holds only this session's picks. It starts empty, so locations from the stored filters
     * appear in the label but not in this list.
     */
    private val chosenLocations = mutableListOf<SearchLocation>()
    private lateinit var locationInput: EditText
    private lateinit var suggestions: LinearLayout
    private lateinit var recentSearches: LinearLayout

    /**
     * This is lazy so the lookups happen after setContentView. The keys are the unit-type values
     * written to, and compared against, FilterParams.
     */
    private val unitTypeBoxes by lazy {
        mapOf(
            "APARTMENT" to view<CheckBox>(R.id.filter_unit_apartment),
            "HOME" to view<CheckBox>(R.id.filter_unit_home),
            "PENTHOUSE" to view<CheckBox>(R.id.filter_unit_penthouse),
            "FLAT" to view<CheckBox>(R.id.filter_unit_flat)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_filter)
        title = getString(R.string.filter_title)
        locationInput = view(R.id.filter_location_input)
        suggestions = view(R.id.filter_location_suggestions)
        recentSearches = view(R.id.filter_recent_searches)

        // The stored filters are read synchronously and fill the form before any view-model state
        // arrives.
        showFilters(loadFilterParamsInteractor.execute())
        viewModel.state.observe(this) { render(it) }
        locationInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            // Every edit clears the suggestion rows, so stale results disappear before new ones
            // come in.
            override fun afterTextChanged(s: Editable?) {
                val term = s?.toString().orEmpty().trim()
                suggestions.removeAllViews()
                if (term.isNotEmpty()) viewModel.fetchLocations(term) else viewModel.loadRecentSearches()
            }
        })
        // After clearing, recent searches are reloaded so the list is redrawn from the view model.
        view<TextView>(R.id.filter_recent_clear).setOnClickListener {
            clearRecentSearchesInteractor.execute()
            viewModel.loadRecentSearches()
        }
        view<TextView>(R.id.filter_confirm).setOnClickListener { confirm() }

        viewModel.loadRecentSearches()
        viewModel.trackFilterScreen()
    }

    private fun showFilters(params: FilterParams?) {
        // The applied count and business type are set even with no stored filters. With null
        // params, sale is selected and the other fields keep their layout defaults.
        view<TextView>(R.id.filter_applied_count).text =
            getString(R.string.filter_applied_count, getFilterAppliedCountInteractor.execute())
        view<RadioGroup>(R.id.filter_business).check(
            if (params?.businessType == BusinessType.RENTAL.value) R.id.filter_business_rental else R.id.filter_business_sale
        )
        params ?: return
        // Zero or negative values show as an empty field: priceMin 0 shows blank, while 1500 shows
        // "1500".
        fun EditText.show(value: Int) = setText(value.takeIf { it > 0 }?.toString().orEmpty())
        view<EditText>(R.id.filter_price_min).show(params.priceMin())
        view<EditText>(R.id.filter_price_max).show(params.priceMax())
        view<EditText>(R.id.filter_area_min).show(params.usableAreasMin())
        view<EditText>(R.id.filter_area_max).show(params.usableAreasMax())
        view<EditText>(R.id.filter_bedrooms).setText(params.bedrooms().orEmpty())
        view<EditText>(R.id.filter_bathrooms).setText(params.bathrooms().orEmpty())
        view<EditText>(R.id.filter_parking).setText(params.parkingSpaces().orEmpty())
        val unitTypes = params.unitTypes().orEmpty()
        unitTypeBoxes.forEach { (type, box) -> box.isChecked = type in unitTypes }
        view<CheckBox>(R.id.filter_virtual_tour).isChecked = params.hasVirtualTour()
        // Stored suggestions appear only as titles in the chosen-locations label.
        showChosen(params.suggestions.map { it.title })
    }

    private fun render(state: FilterState) {
        when (state) {
            is FilterState.OnLocationsFounded -> {
                // The term is read when the results arrive, so it reflects the input at that
                // moment, which may differ from the term that was searched.
                val term = locationInput.text.toString().trim()
                suggestions.removeAllViews()
                // Each result group contributes its locationList, flattened in order, and a null
                // list adds nothing.
                state.locations.flatMap { it.locationList.orEmpty() }.forEach { location ->
                    suggestions.addView(locationRow(location) { choose(location, term) })
                }
                viewModel.trackAutocompleteSuggestions(Screen.FILTER, term, state.locations)
            }
            is FilterState.OnLocationsSearchError -> {
                suggestions.removeAllViews()
                suggestions.addView(TextView(this).apply { setText(R.string.filter_location_error) })
            }
            is FilterState.OnRecentSearchFounded -> {
                recentSearches.removeAllViews()
                state.recentSearches.forEach { location ->
                    recentSearches.addView(locationRow(location) { choose(location, null) })
                }
            }
            FilterState.Normal -> Unit
        }
    }

    private fun locationRow(location: SearchLocation, onClick: () -> Unit) = TextView(this).apply {
        // Name and subtitle are joined after dropping null or blank parts: "A" and "B" give "A -
        // B", while "A" with a blank subtitle gives "A".
        text = listOfNotNull(location.name, location.subTitle).filter { it.isNotBlank() }.joinToString(" - ")
        // PADDING is passed as raw pixels, not dp.
        setPadding(0, PADDING, 0, PADDING)
        setOnClickListener { onClick() }
    }

    private fun choose(location: SearchLocation, term: String?) {
        // A location is a duplicate when type, name and city all match. Even a duplicate is still
        // saved as a recent search and tracked.
        if (chosenLocations.none { it.type == location.type && it.name == location.name && it.city == location.city }) {
            chosenLocations.add(location)
        }
        viewModel.saveRecentSearch(location)
        viewModel.trackAutocompleteClick(Screen.FILTER, term, location)
        // From here on, the label lists only this session's picks, replacing the stored titles
        // shown at start.
        showChosen(chosenLocations.map { it.name.orEmpty() })
        // Emptying the input fires the watcher, which clears the suggestions and reloads recent
        // searches.
        locationInput.setText("")
    }

    private fun showChosen(names: List<String>) {
        view<TextView>(R.id.filter_location_chosen).text =
            names.takeIf { it.isNotEmpty() }?.let { getString(R.string.filter_location_chosen, it.joinToString(", ")) }.orEmpty()
    }

    private fun confirm() {
        val business = if (view<RadioGroup>(R.id.filter_business).checkedRadioButtonId == R.id.filter_business_rental) {
            BusinessType.RENTAL.value
        } else {
            BusinessType.SALE.value
        }
        // Blank or non-numeric number fields become 0, the value showFilters hides. Blank text
        // fields become null.
        fun number(id: Int) = view<EditText>(id).text.toString().toIntOrNull() ?: 0
        fun text(id: Int) = view<EditText>(id).text.toString().trim().takeIf { it.isNotEmpty() }
        // Suggestions are copied unchanged from the stored filters. Unit types with nothing
        // checked become null rather than an empty list.
        val params = FilterParams.Builder(business)
            .withSuggestions(loadFilterParamsInteractor.execute()?.suggestions)
            .withPriceMin(number(R.id.filter_price_min))
            .withPriceMax(number(R.id.filter_price_max))
            .withUsableAreasMin(number(R.id.filter_area_min))
            .withUsableAreasMax(number(R.id.filter_area_max))
            .withBedrooms(text(R.id.filter_bedrooms))
            .withBathrooms(text(R.id.filter_bathrooms))
            .withParkingSpaces(text(R.id.filter_parking))
            .withUnitTypes(unitTypeBoxes.filterValues { it.isChecked }.keys.toList().takeIf { it.isNotEmpty() })
            .withVirtualTour(view<CheckBox>(R.id.filter_virtual_tour).isChecked)
            .build()
        // Params are saved before the picked locations. With no new picks, saveSuggestions is
        // skipped and the copied suggestions stay as they were.
        saveFilterParamsInteractor.execute(params)
        if (chosenLocations.isNotEmpty()) viewModel.saveSuggestions(chosenLocations)
        setResult(RESULT_OK)
        finish()
    }

    /**
     * Throws if the id is not in the current layout.
     */
    private fun <T : View> view(id: Int): T = findViewById<T>(id)!!

    private companion object {
        const val PADDING = 24
    }
}
