/*
 * Converts a ListingInfo into a LeadListing for lead handling. toLeadListing only delegates to
 * buildLeadListing, which maps the business type string, copies the ids, type, URL and external
 * id, defaults a missing price to zero and keeps the first unit type and subtype.
 */
package com.project.vivareal.provider;

import com.brimeria.lead.entity.LeadBusinessType;
import com.brimeria.lead.entity.LeadListing;
import com.project.vivareal.commons.model.ListingInfo;
import com.project.vivareal.core.ext.StringExtensionsKt;
import com.project.vivareal.propertyDetails.ext.DoubleExtKt;

import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class LocalLDPNavigationProviderImplKt {
    public static final LeadListing toLeadListing(ListingInfo listingInfo) {
        return buildLeadListing(listingInfo);
    }

    public static final LeadListing buildLeadListing(ListingInfo listingInfo) {
        LeadBusinessType businessType = StringExtensionsKt.toLeadBusinessType(listingInfo.getSelectedBusinessType());
        String id = listingInfo.getListingId();
        // accountId and advertiserId both read the advertiser id, but only advertiserId is
        // defaulted below, so accountId can still be null.
        String accountId = listingInfo.getAdvertiserId();
        String advertiserId = listingInfo.getAdvertiserId();
        // A null advertiser id becomes an empty string, so LeadListing always gets a non-null
        // advertiser id.
        if (advertiserId == null) {
            advertiserId = "";
        }
        String listingType = listingInfo.getListingType();
        double price = DoubleExtKt.orZero(listingInfo.getPrice());
        List<String> unitTypes = listingInfo.getUnitTypes();
        String unitSubType = null;
        // Only the first entry of each list is kept; a null list, an empty list or a null first
        // element all become an empty string, e.g. ["APARTMENT", "HOME"] gives "APARTMENT".
        String unitType = unitTypes != null ? CollectionsKt.firstOrNull(unitTypes) : null;
        if (unitType == null) {
            unitType = "";
        }
        List<String> unitSubTypes = listingInfo.getUnitSubTypes();
        if (unitSubTypes != null) {
            unitSubType = CollectionsKt.firstOrNull(unitSubTypes);
        }
        if (unitSubType == null) {
            unitSubType = "";
        }
        return new LeadListing(id, accountId, businessType, listingType, unitType, unitSubType, advertiserId, price, listingInfo.getUrl(), listingInfo.getExternalId());
    }
}
