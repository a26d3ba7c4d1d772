package com.project.vivareal.resultpage.ext

import com.jallelin.resultpage.domain.BusinessType

/** "RENTAL" is a rental search; any other value is a sale. */
fun String.toBusinessType(): BusinessType =
    if (this == com.jalderex.core.domain.entity.filters.BusinessType.RENTAL.value) BusinessType.RENTAL else BusinessType.SALE
