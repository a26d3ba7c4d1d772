package com.jalderex.core.data.datasource.cloud.negotiation

/** The negotiation API (offers); the core calls none of its operations yet. */
interface NegotiationCloudRepository
