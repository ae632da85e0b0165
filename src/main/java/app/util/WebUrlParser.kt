package app.util

import android.util.Patterns
import com.brirodex.app.BaseApplication
import app.data.model.Country
import store.items.ItemStore
import org.json.JSONArray
import org.json.JSONObject

object WebUrlParser {

    /**
     * Splitting on single spaces yields empty words for runs of spaces. Those words are dropped,
     * so "hi  !! there" becomes "hi there".
     */
    fun String.cleanText(): String {
        return this
            .split(" ")
            .filter { word ->
                // filter out words that contain ONLY special characters
                word.any { it.isLetterOrDigit() } // keep if contains at least one letter or number
            }
            .joinToString(" ")
    }

    /**
     * Returns a list of start indices of detected URLs in the input string.
     */
    fun findUrlStartIndices(input: String): List<Int> {
        val result = mutableListOf<Int>()
        val matcher = Patterns.WEB_URL.matcher(input)

        while (matcher.find()) {
            val startIndex = matcher.start()
            result.add(startIndex)
        }

        return result.toList()
    }

    /**
     * Returns all URLs detected in the given string.
     */
    fun findUrls(input: String): List<String> {
        val result = mutableListOf<String>()
        val matcher = Patterns.WEB_URL.matcher(input)
        while (matcher.find()) {
            result.add(matcher.group())
        }
        return result.toList()
    }

    /** Returns the last URL found in the input string, or null when there is none. */
    fun findLastUrl(input: String): String? = findUrls(input).lastOrNull()

    /**
     * Returns the first URL found in the input string.
     * If it doesn't start with http or https, it automatically prepends https://
     */
    fun firstUrlWithScheme(input: String): String? {
        val matcher = Patterns.WEB_URL.matcher(input)
        val url = if (matcher.find()) matcher.group() else null

        return when {
            url == null -> null
            url.startsWith("http://") || url.startsWith("https://") -> url
            else -> "https://$url"
        }
    }

    /**
     * Returns a list of pairs (start index, end index) of each detected URL.
     */
    fun findUrlRanges(input: String): List<Pair<Int, Int>> {
        val result = mutableListOf<Pair<Int, Int>>()
        val matcher = Patterns.WEB_URL.matcher(input)

        while (matcher.find()) {
            val start = matcher.start()
            // end is exclusive, one past the last URL character.
            val end = matcher.end()
            result.add(Pair(start, end))
        }

        return result.toList()
    }

    fun capitalizeFirst(input: String): String {
        if (input.isEmpty()) return ""
        // Only the first character changes. The rest is kept as is.
        return input.substring(0, 1).uppercase() + input.substring(1)
    }

    fun loadCountries() {
        val context = BaseApplication.getInstance().applicationContext
        val jsonString = JsonHelper.readAssetText(context, "country/slim.json")
        val jsonArray = JSONArray(jsonString)

        val itemList = mutableListOf<Country>()

        for (i in 0 until jsonArray.length()) {
            // Every element must be an object with string keys "name", "alpha-2" and
            // "country-code". Otherwise the cast or getString throws and nothing reaches the
            // store.
            val jsonObject = jsonArray.get(i) as JSONObject
            val country = Country(
                name = jsonObject.getString("name"),
                alpha2 = jsonObject.getString("alpha-2"),
                countryCode = jsonObject.getString("country-code")
            )
            itemList.add(country)
        }

        ItemStore.items = itemList
    }

}
