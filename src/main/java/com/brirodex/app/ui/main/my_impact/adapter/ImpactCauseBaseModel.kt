/*
 * Epoxy model for one cause row: it writes the cause name and four counts (post views,
 * click-throughs, follows and shares), each shortened by formatCompactCount and paired with its
 * label string.
 */
package com.brirodex.app.ui.main.my_impact.adapter

import android.annotation.SuppressLint
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.brirodex.app.R
import app.binding.CauseStatsBinding
import helpers.ResourceUtils.getString as getStringResource
import app.data.model.ImpactCause
import app.util.formatCompactCount

@SuppressLint("NonConstantResourceId")
@EpoxyModelClass
abstract class ImpactCauseBaseModel : EpoxyModelWithHolder<ImpactCauseBaseModel.ImpactCauseHolder>() {

    class ImpactCauseHolder : EpoxyHolder() {
        lateinit var binding: CauseStatsBinding
            private set

        /**
         * Called once per holder view; bind then reuses this binding instead of binding the view
         * again each time.
         */
        override fun bindView(itemView: View) {
            binding = CauseStatsBinding.bind(itemView)
        }
    }

    /**
     * On the JVM the setter is named setImpactCause2, and that is the name Java callers see.
     */
    @EpoxyAttribute
    @set:JvmName("setImpactCause2")
    var impactCause: ImpactCause? = null

    override fun bind(holder: ImpactCauseHolder) {
        holder.binding.run {
            tvCauseName.text = impactCause?.name
            // When the cause or a count is null, let is skipped and setTexts receives null as the
            // value.
            eltPostViews.setTexts(
                getStringResource(R.string.post_views_s),
                impactCause?.postViews?.let(::formatCompactCount),
            )
            eltClickThroughs.setTexts(
                getStringResource(R.string.click_throughs_s),
                impactCause?.clickThroughs?.let(::formatCompactCount),
            )
            eltFollows.setTexts(
                getStringResource(R.string.follows_s),
                impactCause?.follows?.let(::formatCompactCount),
            )
            eltShares.setTexts(
                getStringResource(R.string.shares_s),
                impactCause?.shares?.let(::formatCompactCount),
            )
        }
    }
}
