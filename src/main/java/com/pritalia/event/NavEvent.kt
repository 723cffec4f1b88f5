package com.pritalia.event

import android.os.Bundle

/**
 * Navigation requests posted on the EventBus by the lists.
 */
class NavEvent {
    class ShowBookmark(val type: String)
    class GoAuthForBookmarkWithResult(val origin: String, val target: String, val bookmarkJson: String)
    class GoNewsDetailsEvent(val bundle: Bundle)
    class GoServiceDetailsEvent(val bundle: Bundle)
    class GoStoreListFromCategory(val bundle: Bundle)
    class GoMovieDetailsEvent(val bundle: Bundle)
}
