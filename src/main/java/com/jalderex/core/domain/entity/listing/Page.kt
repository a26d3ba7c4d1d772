/*
 * Paging information of a search. uriPagingSize may be null.
 */
package com.jalderex.core.domain.entity.listing

data class Page(val uriPagingSize: Int?)
