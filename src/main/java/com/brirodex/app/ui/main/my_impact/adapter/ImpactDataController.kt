/*
 * Builds the My Impact list: a header and a body from the current summary, one row per cause, and
 * a load-more row until the last page. Each submit or state method changes the held state and then
 * calls requestModelBuild.
 */
package com.brirodex.app.ui.main.my_impact.adapter

import com.airbnb.epoxy.EpoxyAsyncUtil
import com.airbnb.epoxy.EpoxyController
import com.brirodex.app.data.db.entity.ImpactSummary
import app.data.model.ImpactCause
import types.ImpactMetric
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Model building and diffing both run on Epoxy's async background handler, so buildModels reads
 * this state off the main thread; the copy-on-write list lets that read and a submit run at the
 * same time.
 */
class ImpactDataController(
    private val callback: ImpactActionListener? = null
) : EpoxyController(
    EpoxyAsyncUtil.getAsyncBackgroundHandler(),
    EpoxyAsyncUtil.getAsyncBackgroundHandler()
) {
    private var isEmptyState = false
    private var isEndReached = false
    private var myImpact: ImpactSummary? = null
    private var selectImpact: ImpactMetric? = null
    private val impactCauses: CopyOnWriteArrayList<ImpactCause> = CopyOnWriteArrayList()

    override fun buildModels() {
        add(
            ImpactHeaderModel()
                .setIdentifier("my-impact-header")
                .setEmptyState(isEmptyState)
                .setMyImpact(myImpact)
                .setImpactType(selectImpact?.value ?: 0)
                .setCallback(callback)
        )

        add(
            ImpactBodyModel()
                .setIdentifier("my-impact-body")
                .setEmptyState(isEmptyState)
                .setMyImpact(myImpact)
                .setCallback(callback)
        )

        // Cause rows are keyed by cause id so Epoxy can match rows across rebuilds.
        impactCauses.forEach { cause ->
            add(
                ImpactDataModel()
                    .setIdentifier("impact-cause-${cause.id}")
                    .setImpactCause(cause)
            )
        }

        if (!isEndReached) {
            add(
                LoadMoreModel()
                    .setIdentifier("load-more")
            )
        }
    }

    /**
     * The empty flag stays set until submitMyImpact clears it.
     */
    fun showEmptyState() {
        isEmptyState = true
        requestModelBuild()
    }

    fun submitData(
        impactCauses: List<ImpactCause>,
        page: Int = 1,
        isEndReached: Boolean = false
    ) {
        // Page 1 replaces the list and later pages append: 10 causes on page 1 and 10 on page 2
        // leave 20 rows.
        if (page == 1)
            this.impactCauses.clear()
        this.isEndReached = isEndReached
        this.impactCauses.addAll(impactCauses)
        requestModelBuild()
    }

    fun submitMyImpact(myImpact: ImpactSummary) {
        this.myImpact = myImpact
        isEmptyState = false
        requestModelBuild()
    }

    fun submitSelectImpact(selectImpact: ImpactMetric) {
        // Choosing the metric that is already selected clears it, and the header then receives 0.
        this.selectImpact =
            if (this.selectImpact == selectImpact)
                null
            else
                selectImpact
        requestModelBuild()
    }
}
