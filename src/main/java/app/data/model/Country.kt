/*
 * Country record whose name, alpha2, countryCode and zipcode all default to empty.
 */
package app.data.model

data class Country(
    var name: String? = "",
    var alpha2: String? = "",
    var countryCode: String? = "",
    var zipcode: String? = ""
)
