/*
 * Gathers nonprofit, company, user and cause results in one object, each group with its count, a
 * next-page flag and a list that starts null; every property has a default, so it can be built
 * empty.
 */
package com.brirodex.app.api.response

import com.brirodex.app.data.db.entity.Cause
import com.brirodex.app.data.db.entity.FeaturedOrganization
import com.brirodex.app.data.db.entity.User

data class SearchCombineResponse(
    var nonprofitCount: Int = 0,
    var hasNextNonprofitPage: Boolean = false,
    var listNonprofit: MutableList<FeaturedOrganization>? = null,

    var companyCount: Int = 0,
    var hasNextCompanyPage: Boolean = false,
    var listCompany: MutableList<FeaturedOrganization>? = null,

    var userCount: Int = 0,
    var hasNextUserPage: Boolean = false,
    var listUser: MutableList<User>? = null,

    var causeCount: Int = 0,
    var hasNextCausePage: Boolean = false,
    var listCause: MutableList<Cause>? = null
)
