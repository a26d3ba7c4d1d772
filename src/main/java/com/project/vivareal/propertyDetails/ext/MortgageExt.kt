package com.project.vivareal.propertyDetails.ext

import android.content.Context
import com.jalderex.core.domain.entity.mortgage.MortgageRule
import com.project.vivareal.core.ext.launchInCustomTab

/** Opens the rule's mortgage simulation. */
fun Context.openMortgageSimulation(rule: MortgageRule) = rule.url.launchInCustomTab(this)
