/*
 * Maps a screen-view page to its madmetrics page name.
 */
package com.project.vivareal.core.analytics.enums.ext

import com.jalderex.madmetrics.model.consumers.model.PageName
import com.project.vivareal.core.analytics.enums.Page

fun Page.toPageType(): PageName = pageName
