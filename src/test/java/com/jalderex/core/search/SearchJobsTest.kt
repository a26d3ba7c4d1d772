/*
 * Drives the search-side interactors and repositories end to end, each resolved from a graph that
 * CoreKoin builds and that every test closes afterwards. Flow-returning calls are read with
 * first() inside runBlocking, and the older Rx entry points are awaited with blockingGet(). Ids
 * and titles from one search feed the by-id, favourite, lead and recommendation calls, so the
 * assertions also check that endpoints agree with each other.
 */
package com.jalderex.core.search

import com.jalderex.core.domain.entity.filters.BusinessType
import com.jalderex.core.domain.entity.filters.FilterParams
import com.jalderex.core.domain.entity.filters.LocationSuggestionParams
import com.jalderex.core.domain.entity.lead.Lead
import com.jalderex.core.domain.entity.lead.PrivacyTermsOptIn
import com.jalderex.core.domain.entity.recommendations.RecommendationOptions
import com.jalderex.core.domain.entity.suggestion.RecentSearchItem
import com.jalderex.core.domain.interactor.events.SendLeadInteractor
import com.jalderex.core.domain.interactor.favorite.DeleteFavoriteInteractor
import com.jalderex.core.domain.interactor.favorite.FavoriteInteractor
import com.jalderex.core.domain.interactor.favorite.FavoriteInterestInteractor
import com.jalderex.core.domain.interactor.favorite.GetFavoriteListingsInteractor
import com.jalderex.core.domain.interactor.filters.GetFilterAppliedCountInteractor
import com.jalderex.core.domain.interactor.filters.GetFilterParamsFromUrlInteractor
import com.jalderex.core.domain.interactor.filters.GetRecentSearchInteractor
import com.jalderex.core.domain.interactor.filters.LoadFilterParamsInteractor
import com.jalderex.core.domain.interactor.filters.SaveRecentSearchItemInteractor
import com.jalderex.core.domain.interactor.glossary.GetLocalGlossaryInteractor
import com.jalderex.core.domain.interactor.listing.GetListingByIdInteractor
import com.jalderex.core.domain.interactor.listing.GetListingsByUrlInteractor
import com.jalderex.core.domain.interactor.listing.GetListingsInteractor
import com.jalderex.core.domain.interactor.mortgage.GetMortgageRulesInteractor
import com.jalderex.core.domain.interactor.recommendations.GetRecommendationsInteractor
import com.jalderex.core.domain.interactor.recommendations.GetSimilarityRecommendationsInteractor
import com.jalderex.core.domain.interactor.suggestions.GetLocationSuggestionsInteractor
import com.jalderex.core.domain.interactor.suggestions.v2.GetSearchLocationSuggestionsInteractor
import com.jalderex.core.domain.repository.AmenitiesCategoriesRepository
import com.jalderex.core.domain.repository.ListingRepository
import com.jalderex.core.domain.repository.glossary.GlossaryRepository
import com.jalderex.core.domain.ext.withGlossary
import com.jalderex.core.domain.interactor.listing.GetListingsByAccountIdInteractor
import com.jalderex.core.domain.interactor.officialstore.GetOfficialStoreDataInteractor
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import java.io.ByteArrayOutputStream
import java.io.ObjectOutputStream

/** Each search-side job through its interactor as Koin builds it, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class SearchJobsTest {
    /**
     * JUnit builds a new test-class instance for each test method, so every test gets its own
     * graph, and tearDown closes it.
     */
    private val core = CoreKoin()

    @After
    fun tearDown() = core.close()

    /**
     * Returns the builder unfinished so each caller adds its own offset. The assertions treat
     * bedrooms as a minimum and price as an inclusive maximum, with a page size of 2.
     */
    private fun rentalsInSaoPaulo() = FilterParams.Builder(BusinessType.RENTAL.value)
        .withAddressCity("São Paulo").withBedrooms("2").withPriceMax(5000).withSize(2)

    @Test
    fun searchesByFiltersPageByPageAndKeepsTheFilters() = runBlocking {
        val interactor = core.get<GetListingsInteractor>()
        // Only this first call asks for the filters to be saved; the loaded-filter and
        // applied-count checks at the end read back what it stored.
        val first = interactor.execute(rentalsInSaoPaulo().withFrom(0).build(), saveFilterParams = true).first()
        // An offset of 2 equals the page size, so this is page two: with 3 matches in total, page
        // one holds 2 listings and page two the remaining 1.
        val second = interactor.execute(rentalsInSaoPaulo().withFrom(2).build()).first()

        assertEquals(3, first.totalCount)
        assertEquals(listOf(2, 1), listOf(first.listings.size, second.listings.size))
        assertTrue((first.listings + second.listings).all { listing ->
            listing.address?.city == "São Paulo" && listing.bedrooms.first() >= 2 &&
                listing.pricingInfos.first().let { it.businessType == "RENTAL" && it.price!!.toInt() <= 5000 }
        })
        // The pages must not share a listing, which shows the offset skips exactly the first page.
        assertTrue(first.listings.none { it in second.listings })
        assertEquals("mês", first.listings.first().pricingInfos.first().rentalInfo?.period)
        assertEquals("RENTAL", core.get<LoadFilterParamsInteractor>().execute()?.businessType)
        assertEquals(2, core.get<GetFilterAppliedCountInteractor>().execute())
        assertEquals("Aluguel", core.get<GetLocalGlossaryInteractor>().execute().businessType?.get("RENTAL")?.singular)
    }

    @Test
    fun searchesByUrlAndFindsListingsById() = runBlocking {
        // Every listing returned for this path must be a sale in Copacabana; the extra query map
        // passes a page size of 10.
        val byUrl = core.get<GetListingsByUrlInteractor>().execute("/venda/rj/rio-de-janeiro/copacabana/", mapOf("size" to "10")).first()
        assertTrue(byUrl.listings.isNotEmpty())
        assertTrue(byUrl.listings.all { it.address?.neighborhood == "Copacabana" && it.pricingInfos.first().businessType == "SALE" })

        val byId = core.get<GetListingByIdInteractor>()
        val listing = byId.execute(byUrl.listings.first().id).first()
        assertEquals(byUrl.listings.first().title, listing.title)
        assertEquals(listing.title, byId.legacyExecute(listing.id).blockingGet().title)
        // runCatching keeps the failure instead of throwing. If nothing is thrown, the cast below
        // throws on null, and any exception other than an HTTP 404 also fails the test.
        val unknown = runCatching { byId.execute("404404").first() }.exceptionOrNull()
        assertEquals(404, (unknown as HttpException).code())
    }

    @Test
    fun suggestsLocationsAndKeepsRecentSearches() = runBlocking {
        val groups = core.get<GetLocationSuggestionsInteractor>()
            .execute(LocationSuggestionParams.Builder().withQuery("pinh").build()).blockingGet()
        // The second suggestion group is the one expected to hold the neighbourhood match for the
        // query.
        assertEquals(listOf("Pinheiros"), groups[1].locations.map { it.address.neighborhood })
        assertEquals("São Paulo", groups[1].locations.first().address.state)

        val v2 = core.get<GetSearchLocationSuggestionsInteractor>().execute(LocationSuggestionParams.Builder().withQuery("curi").build())
        assertEquals(listOf("Curitiba"), v2.suggestions.map { it.title })

        val save = core.get<SaveRecentSearchItemInteractor>()
        ('a'..'g').forEach { save.execute(RecentSearchItem(groups[1].locations.first().copy(url = "/$it"))) }
        // Only the five most recent are read back, oldest first: 7 saves minus the 2 earliest (/a,
        // /b) leave /c to /g.
        assertEquals(listOf("/c", "/d", "/e", "/f", "/g"), core.get<GetRecentSearchInteractor>().execute().map { it.locationSuggestionItem.url })
    }

    @Test
    fun keepsFavouritesAndSendsLeads() = runBlocking {
        val id = core.get<GetListingsInteractor>().execute(FilterParams.Builder(BusinessType.SALE.value).withSize(2).build()).first()
            .listings.map { it.id }
        // Both listings are favourited and then the first is removed, so the interest list read
        // with fresh = true must hold only the second id.
        id.forEach { core.get<FavoriteInteractor>().execute(it) }
        core.get<DeleteFavoriteInteractor>().execute(id[0])
        val favourites = core.get<FavoriteInterestInteractor>().execute(fresh = true)
        assertEquals(listOf(id[1]), favourites.items.map { it.listing.id })
        // Java-serialises the favourites result into memory. There is no assertion, because the
        // write itself throws if any object in it is not serialisable.
        ObjectOutputStream(ByteArrayOutputStream()).writeObject(favourites)
        assertEquals(listOf(id[1]), core.get<GetFavoriteListingsInteractor>().execute().first().map { it.id })

        // The lead takes the listing id as a Long, so this relies on the listing ids being numeric
        // strings.
        val lead = Lead(id[1].toLong(), "LDP", transactionType = "SALE", leadType = "EMAIL", name = "Ana", email = "ana@example.com",
            message = "Olá", privacyTermsOptIn = PrivacyTermsOptIn(true))
        val leadId = core.get<SendLeadInteractor>().execute(lead, "fp-1").first()
        // The returned lead id must be non-empty and must key the backend's received-leads record,
        // whose first element is the second argument passed to execute.
        assertTrue(leadId.isNotEmpty() && backend.Leads.received[leadId]?.first == "fp-1")
    }

    @Test
    fun listsAnAdvertisersListingsStoreAndFacets() = runBlocking {
        val page = core.get<GetListingsByAccountIdInteractor>().execute("acc-3", mapOf("size" to "50")).first()
        assertTrue(page.totalCount > 0 && page.listings.all { it.advertiserId == "acc-3" })
        assertEquals(page.totalCount, page.accountStats?.totalCount)
        assertEquals("Imóveis de Ana Corretora", core.get<GetOfficialStoreDataInteractor>().execute("acc-3").first()?.description)
        // Facets for sales in Curitiba are combined with the glossary and the amenity categories;
        // the non-null assertion fails the test if the repository returns null.
        val facets = core.get<ListingRepository>().getFacets(FilterParams.Builder("SALE").withAddressCity("Curitiba").build())!!
            .withGlossary(core.get<GlossaryRepository>().getGlossary(), core.get<AmenitiesCategoriesRepository>().getCategories().categories, "Outros")
        assertTrue(facets.isNotEmpty() && facets.all { it.count > 0 })
        assertEquals("Lazer", facets.first { it.key == "POOL" }.category)
    }

    @Test
    fun recommendsAndReadsPublicData() = runBlocking {
        val listingId = core.get<GetListingsInteractor>().execute(FilterParams.Builder(BusinessType.RENTAL.value).withSize(1).build()).first().listings[0].id
        val options = RecommendationOptions.Builder().withListing(listingId).withQuantity(3).withSlots(1).build()
        // single() fails unless exactly one recommendation group comes back for the one requested
        // slot, and that group must hold the requested quantity of 3.
        assertEquals(3, core.get<GetRecommendationsInteractor>().execute(options).first().single().properties.size)
        assertTrue(core.get<GetSimilarityRecommendationsInteractor>().executeLegacy(options).blockingGet().none { it.id == listingId })

        assertEquals("Lazer", core.get<AmenitiesCategoriesRepository>().getCategories().categories.first().name)
        assertEquals("SALE", core.get<GetMortgageRulesInteractor>().execute()?.first()?.businessType)
        // The URL is turned into filter parameters. Only five keys of the resulting query map are
        // compared, so any other entries do not affect the test.
        val fromUrl = core.get<GetFilterParamsFromUrlInteractor>()
            .execute("https://www.listings.example/aluguel/?tipos=apartamento_residencial&quartos=2&onde=,sp,São Paulo,,Moema,,,,,,,")
        assertEquals(mapOf("business" to "RENTAL", "bedrooms" to "2", "unitTypes" to "APARTMENT", "addressCity" to "São Paulo", "addressNeighborhood" to "Moema"),
            fromUrl.toQueryMap().filterKeys { it in setOf("business", "bedrooms", "unitTypes", "addressCity", "addressNeighborhood") })
    }
}
