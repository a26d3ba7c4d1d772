package com.project.vivareal.pojos

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A Net Promoter Score answer: the 0-10 score and an optional comment. */
@Parcelize
data class Nps(var score: Int = 0, var comment: String? = null) : Parcelable
