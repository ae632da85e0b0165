package utils

import com.brirodex.app.data.db.entity.Feed
import com.google.gson.Gson

/** Reads back a feed that PostViewBinder.serializeFeed wrote (the REPOST_FEED argument of Create post). */
object FeedParser {
    fun toFeed(json: String?): Feed? = if (json.isNullOrEmpty()) null else Gson().fromJson(json, Feed::class.java)
}
