package com.jalderex.core.domain.repository.negotiation

/** Offers on a listing; the core calls none of its operations yet. */
interface NegotiationRepository
