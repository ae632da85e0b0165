/*
 * Renders the impact summary card as an Epoxy model, in one of two modes picked by compactMode: an
 * empty state with an add-post button, or six stat circles laid out around a large post-views
 * circle. The Holder inflates the binding once, and bind then reads compactMode and stats afresh
 * on each call. In full mode, bind derives every circle's position from the screen width and every
 * circle's size and stroke from its count, then wires each circle's click to the matching
 * ImpactMetric on listener. A null stats draws every circle at its minimum size, labelled with a
 * zero count.
 */
package com.brirodex.app.ui.main.my_impact.adapter

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.view.View
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.brirodex.app.R
import com.brirodex.app.data.db.entity.ImpactSummary
import com.brirodex.app.ui.custom.group_view.ImpactCircle
import app.binding.ImpactBinding
import kotlin.math.cos
import kotlin.math.sin
import types.ImpactMetric
import helpers.ResourceUtils
import app.util.formatCompactCount
import app.util.getScreenWidth

@SuppressLint("NonConstantResourceId")
abstract class ImpactSummaryModel2 : EpoxyModelWithHolder<ImpactSummaryModel2.Holder>() {
    /**
     * bindView fills binding before bind runs; because binding is lateinit, reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    class Holder : EpoxyHolder() {
        lateinit var binding: ImpactBinding
            private set

        override fun bindView(itemView: View) {
            binding = ImpactBinding.bind(itemView)
        }
    }

    /**
     * Each click handler calls this with a safe call, so clicks while it is null do nothing.
     */
    var listener: ImpactActionListener? = null
    /**
     * When null, every count below falls back to 0.
     */
    var stats: ImpactSummary? = null

    @JvmField
    var compactMode: Boolean = false

    /**
     * Only the learn-more button leads here, and it reports onCardClicked rather than a metric.
     */
    private fun onHeaderClicked(model: ImpactSummaryModel2, view: View) {
        model.listener?.onCardClicked()
    }

    private fun onActionClicked(model: ImpactSummaryModel2, view: View) {
        model.listener?.onViewAllClicked()
    }

    private fun onPostViewsClicked(model: ImpactSummaryModel2, view: View) {
        model.listener?.onImpactItemSelected(ImpactMetric.POST_VIEWS)
    }


    private fun onBoostsClicked(model: ImpactSummaryModel2, view: View) {
        model.listener?.onImpactItemSelected(ImpactMetric.BOOSTS)
    }

    private fun onClickThroughsClicked(model: ImpactSummaryModel2, view: View) {
        model.listener?.onImpactItemSelected(ImpactMetric.CLICK_THROUGHS)
    }

    private fun onFollowsClicked(model: ImpactSummaryModel2, view: View) {
        model.listener?.onImpactItemSelected(ImpactMetric.FOLLOWS)
    }

    private fun onInvitesClicked(model: ImpactSummaryModel2, view: View) {
        model.listener?.onImpactItemSelected(ImpactMetric.INVITES)
    }

    private fun onSharesClicked(model: ImpactSummaryModel2, view: View) {
        model.listener?.onImpactItemSelected(ImpactMetric.SHARES)
    }

    /**
     * The view's top-left corner is set so that a box radius pixels wide is centred on (cx, cy),
     * so radius acts as a diameter here; radius / 2 is integer division, so 101 gives an offset of
     * 50.
     */
    private fun drawCircle(
        circleView: ImpactCircle,
        icon: Drawable?,
        cx: Float,
        cy: Float,
        radius: Int,
        strokeWidth: Float,
        statNumber: Int,
        statLabel: String
    ) {
        circleView.x = cx - radius / 2
        circleView.y = cy - radius / 2
        circleView.setCircleData(
            icon,
            radius,
            strokeWidth,
            formatCompactCount(statNumber),
            statLabel
        )
    }

    // Scales from startVal towards endVal by the share of value in maxVal
    private fun interpolate(startVal: Int, endVal: Int, maxVal: Int, value: Int): Int {
        // Values above maxVal are capped, so progress never exceeds 1, and toInt truncates the
        // result; e.g. startVal 100, endVal 300, maxVal 50, value 20 gives progress 0.4 and
        // returns 180, while value 80 returns 300.
        val progress = maxVal.coerceAtMost(value).toFloat() / maxVal
        return (startVal + ((endVal - startVal) * progress)).toInt()
    }

    /**
     * Grows from the _36sdp dimension up to 24% of the screen width and stops growing at a count
     * of 50; on a 1080 px screen the cap is 259 px.
     */
    private fun computeSmallCircleSize(value: Int, view: View): Int {
        val minSize = ResourceUtils.getDimen(R.dimen._36sdp)
        val maxSize = (view.context.getScreenWidth() * 0.24).toInt()
        return interpolate(minSize, maxSize, 50, value)
    }

    /**
     * Uses the same cap of 50 as computeSmallCircleSize, so a small circle's size and stroke grow
     * in step.
     */
    private fun computeSmallCircleStroke(value: Int): Float {
        val minSize = ResourceUtils.getDimen(R.dimen._10ssp)
        val maxSize = ResourceUtils.getDimen(R.dimen._18ssp)
        return interpolate(minSize, maxSize, 50, value).toFloat()
    }

    /**
     * Saturates later than the small circles, at 350, reaching up to 46% of the screen width; a
     * count of 175 lands halfway between the two sizes.
     */
    private fun computeLargeCircleSize(value: Int, view: View): Int {
        val minSize = ResourceUtils.getDimen(R.dimen._72sdp)
        val maxSize = (view.context.getScreenWidth() * 0.46).toInt()
        return interpolate(minSize, maxSize, 350, value)
    }

    /**
     * Shares the 350 cap with computeLargeCircleSize, so the large circle's size and stroke grow
     * in step.
     */
    private fun computeLargeCircleStroke(value: Int): Float {
        val minSize = ResourceUtils.getDimen(R.dimen._18ssp)
        val maxSize = ResourceUtils.getDimen(R.dimen._36ssp)
        return interpolate(minSize, maxSize, 350, value).toFloat()
    }


    override fun bind(holder: Holder) {
        holder.binding.apply {
            // Both branches set the visibility of every view they touch, so a recycled holder is
            // fully reset whichever mode it last showed.
            if (compactMode) {
                ivEmptyState.visibility = View.VISIBLE
                vLearning.visibility = View.VISIBLE

                btnAddPost.setOnClickListener { onActionClicked(this@ImpactSummaryModel2, it) }

                icCirclePostView.visibility = View.GONE
                icCircleBoosts.visibility = View.GONE
                icCircleClickThroughs.visibility = View.GONE
                icCircleFollows.visibility = View.GONE
                icCircleInvites.visibility = View.GONE
                icCircleShares.visibility = View.GONE
            } else {
                ivEmptyState.visibility = View.GONE
                vLearning.visibility = View.GONE

                icCirclePostView.visibility = View.VISIBLE
                icCircleBoosts.visibility = View.VISIBLE
                icCircleClickThroughs.visibility = View.VISIBLE
                icCircleFollows.visibility = View.VISIBLE
                icCircleInvites.visibility = View.VISIBLE
                icCircleShares.visibility = View.VISIBLE

                // Every position below is a fraction of this width, so the layout scales with the
                // device rather than with the parent view.
                val screenWidth = clImpact.context.getScreenWidth()

                // cx1 and cx2 are the x and y of the large circle's centre, and ra is the distance
                // from it to each small circle; on a 1080 px screen they are 378, 475.2 and 540.
                val cx1: Float = screenWidth * 0.35f
                val cx2: Float = screenWidth * 0.44f
                val ra: Float = screenWidth * 0.50f

                val a = 180.0
                // With rad equal to pi, x adds ra*sin and y subtracts ra*cos, so angle 0 points
                // straight up and angles grow clockwise on screen.
                val rad = Math.toRadians(a)

                // Only post views uses the large sizing, with a cap of 350.
                drawCircle(
                    icCirclePostView,
                    ResourceUtils.getDrawable(R.drawable.bg_impact_post_view),
                    cx1,
                    cx2,
                    computeLargeCircleSize(stats?.postViews ?: 0, icCirclePostView),
                    computeLargeCircleStroke(stats?.postViews ?: 0),
                    stats?.postViews ?: 0,
                    ResourceUtils.getString(R.string.total_post_views)
                )

                // The smaller circles sit around the post views circle, at angles given in tenths of pi
                drawCircle(
                    icCircleBoosts,
                    ResourceUtils.getDrawable(R.drawable.bg_impact_boosts),
                    cx1 + ra * sin(2.8 * rad / 10).toFloat(),
                    cx2 - ra * cos(2.8 * rad / 10).toFloat(),
                    computeSmallCircleSize(stats?.boost ?: 0, icCircleBoosts),
                    computeSmallCircleStroke(stats?.boost ?: 0),
                    stats?.boost ?: 0,
                    ResourceUtils.getString(R.string.total_boosts)
                )

                // At 5/10 of pi, sin is 1 and cos is 0, so this circle sits directly right of the
                // centre; on a 1080 px screen that is (918, 475.2).
                drawCircle(
                    icCircleClickThroughs,
                    ResourceUtils.getDrawable(R.drawable.bg_impact_click_throughs),
                    cx1 + ra * sin(5 * rad / 10).toFloat(),
                    cx2 - ra * cos(5 * rad / 10).toFloat(),
                    computeSmallCircleSize(stats?.clickThroughs ?: 0, icCircleClickThroughs),
                    computeSmallCircleStroke(stats?.clickThroughs ?: 0),
                    stats?.clickThroughs ?: 0,
                    ResourceUtils.getString(R.string.total_click_throughs)
                )

                // At 7.3/10 of pi, about 131 degrees clockwise from up, this circle lands below
                // and to the right.
                drawCircle(
                    icCircleFollows,
                    ResourceUtils.getDrawable(R.drawable.bg_impact_follows),
                    cx1 + ra * sin(7.3 * rad / 10).toFloat(),
                    cx2 - ra * cos(7.3 * rad / 10).toFloat(),
                    computeSmallCircleSize(stats?.follows ?: 0, icCircleFollows),
                    computeSmallCircleStroke(stats?.follows ?: 0),
                    stats?.follows ?: 0,
                    ResourceUtils.getString(R.string.total_follows)
                )

                // At 9.3/10 of pi, about 167 degrees, this circle sits almost straight below the
                // centre.
                drawCircle(
                    icCircleInvites,
                    ResourceUtils.getDrawable(R.drawable.bg_impact_invites),
                    cx1 + ra * sin(9.3 * rad / 10).toFloat(),
                    cx2 - ra * cos(9.3 * rad / 10).toFloat(),
                    computeSmallCircleSize(stats?.invites ?: 0, icCircleInvites),
                    computeSmallCircleStroke(stats?.invites ?: 0),
                    stats?.invites ?: 0,
                    ResourceUtils.getString(R.string.total_invites)
                )

                // At 11.3/10 of pi, past 180 degrees, sin turns negative, so this is the only
                // circle left of the centre and below it.
                drawCircle(
                    icCircleShares,
                    ResourceUtils.getDrawable(R.drawable.bg_impact_shares),
                    cx1 + ra * sin(rad * 11.3 / 10).toFloat(),
                    cx2 - ra * cos(rad * 11.3 / 10).toFloat(),
                    computeSmallCircleSize(stats?.shares ?: 0, icCircleShares),
                    computeSmallCircleStroke(stats?.shares ?: 0),
                    stats?.shares ?: 0,
                    ResourceUtils.getString(R.string.total_shares)
                )

                // These listeners are attached only in full mode, after the circles have been laid
                // out.
                icCirclePostView.setOnClickListener { onPostViewsClicked(this@ImpactSummaryModel2, it) }
                icCircleBoosts.setOnClickListener { onBoostsClicked(this@ImpactSummaryModel2, it) }
                icCircleClickThroughs.setOnClickListener { onClickThroughsClicked(this@ImpactSummaryModel2, it) }
                icCircleFollows.setOnClickListener { onFollowsClicked(this@ImpactSummaryModel2, it) }
                icCircleInvites.setOnClickListener { onInvitesClicked(this@ImpactSummaryModel2, it) }
                icCircleShares.setOnClickListener { onSharesClicked(this@ImpactSummaryModel2, it) }
            }

            // Set in both modes, after the branch.
            btnLearnMore.setOnClickListener { onHeaderClicked(this@ImpactSummaryModel2, it) }
        }
    }
}
