/*
 * Implements NegotiationRepository over the negotiation cloud interface; neither of them declares
 * any members here.
 */
package com.jalderex.core.data.repository.negotiation

import com.jalderex.core.data.datasource.cloud.negotiation.NegotiationCloudRepository
import com.jalderex.core.domain.repository.negotiation.NegotiationRepository

class NegotiationRepositoryImpl(
    private val cloud: NegotiationCloudRepository
) : NegotiationRepository
