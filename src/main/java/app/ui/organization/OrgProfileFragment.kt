/*
 * Shows the profile of one organization, found through SessionManager by the id in the fragment's
 * arguments. On first creation it shows a shimmer placeholder until setOrganization supplies data,
 * which clears firstInit and renders. firstInit is saved with the instance state, so a recreated
 * fragment renders straight away from the looked-up organization. Rendering follows one of two
 * layouts: non-profits get mission, focus areas, populations served and an optional GuideStar
 * seal, while others get about text, their source and two score bars. The info button opens a
 * GuideInfoSheet whose texts depend on the same non-profit split.
 */
package app.ui.organization

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import helpers.ResourceUtils
import helpers.viewBinding
import app.session.SessionManager
import app.util.ImageLoader
import com.brirodex.app.R
import com.brirodex.app.data.db.entity.FeaturedOrganization
import app.binding.OrganizationBinding

class OrgProfileFragment : Fragment(R.layout.fragment_org_profile_detail) {

  private val binding by viewBinding(OrganizationBinding::bind)
  /**
   * Stays true until setOrganization runs, and decides whether onViewCreated shows the placeholder
   * or renders.
   */
  private var firstInit = true
  private var causeId: String = ""

  private var organization: FeaturedOrganization? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // A missing key counts as a first start, so only a saved false skips the placeholder.
    savedInstanceState?.let { bundle ->
      firstInit = bundle.getBoolean("ORG_FIRST_INIT", true)
    }

    arguments?.let { bundle ->
      causeId = bundle.getString("CAUSE_ID", "")
      // May be null when no organization matches causeId; rendering then shows the container with
      // nothing filled in.
      organization = SessionManager.instance.findOrganizationById(causeId)
    }
  }

  override fun onSaveInstanceState(outState: Bundle) {
    outState.putBoolean("ORG_FIRST_INIT", firstInit)
    super.onSaveInstanceState(outState)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    setupListeners()
    if (firstInit) {
      binding.shimmerOrg.shimmerFrame.visibility = View.VISIBLE
      binding.ctContainer.visibility = View.GONE
    } else {
      renderOrganization()
    }
  }

  /**
   * Clears firstInit so that after recreation the fragment renders instead of waiting on the
   * placeholder again.
   */
  fun setOrganization(organization: FeaturedOrganization?) {
    this.organization = organization
    this.firstInit = false
    renderOrganization()
  }

  private fun setupListeners() {
    binding.header.infoButton.setOnClickListener {
      onInfoClick(it)
    }
  }

  private fun onInfoClick(view: View) {
    val sheet: GuideInfoSheet
    // Non-profits get fixed GuideStar texts and need no source; for other organizations the click
    // does nothing when the organization or its source is missing.
    if (organization?.isNonProfit == true) {
      sheet = GuideInfoSheet.newInstance(
        ResourceUtils.getString(R.string.guide_star_title),
        ResourceUtils.getString(R.string.guide_star_content)
      )
    } else {
      val org = this.organization ?: return
      val source = org.source ?: return
      sheet = GuideInfoSheet.newInstance(
        source.name.toString(),
        source.about.toString()
      )
    }
    sheet.show(childFragmentManager, "info_fragment")
  }

  private fun renderOrganization() {
    // The placeholder is swapped for the content container even when organization is null.
    binding.shimmerOrg.shimmerFrame.visibility = View.GONE
    binding.ctContainer.visibility = View.VISIBLE

    val org = organization ?: return

    with(binding) {
      if (org.isNonProfit) {
        // The info block and divider are hidden first and shown again only if a seal exists, so a
        // re-render without a seal clears them.
        binding.header.layoutInfo.visibility = View.GONE
        binding.divider.visibility = View.GONE

        val guideStar = org.guideStarSeal
        if (guideStar != null) {
          binding.header.layoutInfo.visibility = View.VISIBLE
          binding.divider.visibility = View.VISIBLE
          binding.header.tvTitle.text = guideStar.name

          binding.header.ivAvatarInfo.visibility = View.VISIBLE
          val imageUrl = guideStar.logo?.image?.small
          ImageLoader.loadImage(
            requireContext(),
            imageUrl,
            binding.header.ivAvatarInfo,
            ResourceUtils.getDrawable(R.drawable.ic_empty_organization)
          )
        }

        binding.tvMissionOrAbout.text = ResourceUtils.getString(R.string.mission)
        binding.tvMissionOrAboutContent.text = org.mission
        org.socialImpactFocusAreas?.takeIf { it.isNotEmpty() }?.let {
          binding.tvFocusAreasContent.visibility = View.VISIBLE
          // Items are joined one per line without a leading break, so a list of Health and
          // Education becomes those two words on two lines. A null or empty list leaves this
          // view's visibility and text as they were, while the heading below is always shown.
          var result = ""
          for (item in it) {
            if (result.isNotEmpty()) {
              result += "\n"
            }
            result += item
          }
          binding.tvFocusAreasContent.text = result
        }
        binding.tvFocusAreas.visibility = View.VISIBLE

        org.populationServed?.takeIf { it.isNotEmpty() }?.let {
          binding.tvPopulationsServedContent.visibility = View.VISIBLE
          var result = ""
          for (item in it) {
            if (result.isNotEmpty()) {
              result += "\n"
            }
            result += item
          }
          binding.tvPopulationsServedContent.text = result
        }
        binding.tvPopulationsServed.visibility = View.VISIBLE

        binding.tvPoweredByCandid.visibility = View.VISIBLE

      } else {
        binding.tvMissionOrAbout.text = ResourceUtils.getString(R.string.about)
        binding.tvMissionOrAboutContent.text = org.about

        binding.header.layoutInfo.visibility = View.VISIBLE
        binding.divider.visibility = View.VISIBLE

        val source = org.source
        binding.header.tvOrgName.text = source?.name
        binding.header.tvTitle.text =
          String.format(ResourceUtils.getString(R.string.powered_by), source?.slug)

        // Both bars appear when either score is above zero. For example, csrScore 0 with
        // industryBenchmarkScore 42 shows both bars, the first at 0; both are hidden only when
        // neither score is positive.
        if (org.csrScore > 0 || org.industryBenchmarkScore > 0) {
          binding.header.csrScoreBar.visibility = View.VISIBLE
          binding.header.benchmarkScoreBar.visibility = View.VISIBLE

          binding.header.csrScoreBar.setScoreData(
            ResourceUtils.getString(R.string.score),
            org.csrScore,
            ResourceUtils.getDrawable(R.drawable.bg_button_primary_active),
            ResourceUtils.getColor(R.color.color_primary)
          )

          binding.header.benchmarkScoreBar.setScoreData(
            ResourceUtils.getString(R.string.industry_benchmark),
            org.industryBenchmarkScore,
            ResourceUtils.getDrawable(R.drawable.bg_industry_benchmark),
            ResourceUtils.getColor(R.color.color_blue_3FEBF6)
          )

        } else {
          binding.header.csrScoreBar.visibility = View.GONE
          binding.header.benchmarkScoreBar.visibility = View.GONE
        }

        binding.header.tvOrgName.visibility = View.VISIBLE
      }
    }
  }

  companion object {
    /**
     * The id is stored under CAUSE_ID, the key that onCreate reads.
     */
    fun newInstance(orgId: String): OrgProfileFragment {
      return OrgProfileFragment().apply {
        arguments = Bundle().apply {
          putString("CAUSE_ID", orgId)
        }
      }
    }
  }
}
