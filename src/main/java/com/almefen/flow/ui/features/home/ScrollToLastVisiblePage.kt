/*
 * Animates the pager back to page size - 1 when it is past the visible count, e.g. page 5 with
 * three visible indices goes to page 2.
 */
package com.almefen.flow.ui.features.home

import androidx.compose.foundation.pager.PagerState

internal suspend fun scrollToLastVisiblePage(
    pagerState: PagerState,
    visibleIndices: List<Int>,
) {
    if (pagerState.currentPage >= visibleIndices.size && visibleIndices.isNotEmpty()) {
        pagerState.animateScrollToPage(visibleIndices.size - 1)
    }
}
