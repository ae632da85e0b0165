/*
 * Supplies a two-page onboarding pager: each page inflates one layout holding a single image view,
 * and binding fills that view from the drawable resource id at the same index in items.
 */
package onboarding

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.brirodex.app.R

class OnboardingAdapter constructor(
        private val context: Context,
        private val items: ArrayList<Int>
  ) : RecyclerView.Adapter<OnboardingAdapter.OnboardingViewHolder>() {

  // the onboarding pager always shows two pages
  override fun getItemCount(): Int {
    return 2
  }

  @SuppressLint("UseCompatLoadingForDrawables")
  override fun onBindViewHolder(holder: OnboardingViewHolder, position: Int) {
    // items must hold at least two resource ids, since positions 0 and 1 are always bound;
    // position 0 pins its image to the end of the view, every later position to the start.
    holder.imageView.setImageDrawable(context.getDrawable(items[position]))
    when (position) {
      0 -> {
        holder.imageView.scaleType = ImageView.ScaleType.FIT_END
      }
      else -> {
        holder.imageView.scaleType = ImageView.ScaleType.FIT_START
      }

    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OnboardingViewHolder {
    return OnboardingViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_viewpager_onboarding, parent, false))
  }

  class OnboardingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val imageView: ImageView = itemView.findViewById(R.id.imgViewpagerOnboarding)
  }
}
