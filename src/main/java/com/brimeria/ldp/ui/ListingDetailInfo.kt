/*
 * Shows a listing's title and value pairs in a FlowRow inside ColumnWithDivider, padded by
 * detailSpacing horizontally and at the top. The same color is used for every item. A
 * VerticalDivider separates consecutive items, and none follows the last item.
 */
package com.brimeria.ldp.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.Modifier

import com.google.accompanist.flowlayout.FlowRow
import com.brimeria.ldp.entity.listing.ListingDetailInfoData
import com.brimeria.ldp.ui.theme.SpaceSize

@Composable
fun ListingDetailInfo(listingDetailInfoDataList: List<ListingDetailInfoData>, infoColor: Color) {
    ColumnWithDivider(
        modifier = Modifier
            .padding(horizontal = SpaceSize.detailSpacing)
            .padding(top = SpaceSize.detailSpacing)
            .wrapContentWidth(),
        content = {
            FlowRow {
                // For three items the children are item, divider, item, divider, item, which gives
                // two dividers. A single item gets no divider, and an empty list leaves the
                // FlowRow empty.
                listingDetailInfoDataList.forEachIndexed { index, detailInfo ->
                    if (index < listingDetailInfoDataList.size - 1) {
                        DetailTextInfo(
                            title = detailInfo.title,
                            value = detailInfo.value,
                            color = infoColor,
                        )
                        // The divider is its own FlowRow child, so when items wrap it can end a
                        // line.
                        VerticalDivider()
                    } else {
                        DetailTextInfo(
                            title = detailInfo.title,
                            value = detailInfo.value,
                            color = infoColor,
                        )
                    }
                }
            }
        },
    )
}
