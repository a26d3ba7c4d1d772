/*
 * Nested GraphQL result types. Both data and conciergeFindNegotiation can be null, so readers must
 * check each one before reaching the list.
 */
package com.jalderex.core.domain.entity.negotiation

/** GraphQL answer of conciergeFindNegotiation: the user's proposals, one page. */
data class ProposalListResponse(val data: ProposalListData?)

data class ProposalListData(val conciergeFindNegotiation: ConciergeFindNegotiation?)

data class ConciergeFindNegotiation(
    val totalCount: Int,
    val negotiations: List<Proposal>
)

/**
 * The value is a whole number (Long), while createdAt stays a string.
 */
data class Proposal(
    val id: String,
    val listingId: String,
    val status: String,
    val value: Long,
    val createdAt: String
)
