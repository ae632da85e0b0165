/*
 * Holds one process-wide mutable list of Country items in a companion object.
 */
package store.items

import app.data.model.Country

class ItemStore {
    companion object {
        var items: MutableList<Country> = mutableListOf()
    }
}
