package app.sheets

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.data.model.Country
import helpers.viewBinding
import sorting.SortOrder
import app.util.WebUrlParser
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.brirodex.app.R
import app.binding.FeedFilterBinding
import store.items.ItemStore

/**
 * Bottom sheet for picking a sort order. Proximity sorting needs a country with a zipcode, so it
 * is entered through ZipcodeSheet rather than picked straight from the radio group.
 */
class SortSheetFragment : BottomSheetDialogFragment(),
    ZipcodeSheet.ZipcodeCallback {
    private val binding by viewBinding(FeedFilterBinding::bind)
    private var callback: Callback? = null
    private var sortOrder: SortOrder = SortOrder.ALPHABETICAL_A_Z
    private var country: Country? = null

    companion object {
        fun create(sortOrder: SortOrder?, country: Country?, callback: Callback) =
            SortSheetFragment().apply {
                this.sortOrder = sortOrder ?: SortOrder.ALPHABETICAL_A_Z
                this.callback = callback
                this.country = country
            }
    }

    interface Callback {
        fun onSortConfirmed(sortOrder: SortOrder, country: Country? = null)
    }

    //provide the custom rounded theme
    override fun getTheme(): Int {
        return R.style.RoundedBottomSheetDialog
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            // Open fully expanded; it stays hideable so it can be dragged away.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.isHideable = true
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View = inflater.inflate(
        R.layout.fragment_sort_bottom_sheet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //just bind the event callback listeners
        bindListeners()
        //depending on the value provided, populate the views
        populateViews()
    }

    private fun bindListeners() {
        binding.apply {
            // A click on proximityRadio checks it before its click listener runs. While sortOrder
            // is not yet PROXIMITY_TO_ZIPCODE, this listener moves the check back to the previous
            // option. Code that selects proximity therefore sets sortOrder first.
            filterGroup.setOnCheckedChangeListener { _, _ ->
                when {
                    //check if user checked "most followers"
                    mostFollowerRadio.isChecked -> {
                        sortOrder = SortOrder.MOST_FOLLOWER
                    }
                    //check if user checked "proximity" amd select the "previous"
                    //unchecked rado option
                    proximityRadio.isChecked -> {
                        //user selected "proximity" selector rado button!. Revert
                        //to the previous radio button that was checked
                        when(sortOrder) {
                            // When sortOrder is already PROXIMITY_TO_ZIPCODE, the else branch
                            // returns and proximity stays checked.
                            SortOrder.ALPHABETICAL_A_Z -> alphabeticalRadio
                            SortOrder.MOST_FOLLOWER -> mostFollowerRadio
                            else -> return@setOnCheckedChangeListener
                        }.apply {
                            //finally check the radio button
                            isChecked = true
                        }
                    }
                    //if it got to this level, it means the user selected "Alphabetical
                    //a-z". Process it
                    else -> {
                        sortOrder = SortOrder.ALPHABETICAL_A_Z
                    }
                }
            }

            //set the listener for proximityRadio
            proximityRadio.setOnClickListener {
                onProximityClicked()
            }
            //set the listener for applyText
            applyText.setOnClickListener {
                onConfirmClicked()
            }
        }
    }

    private fun onProximityClicked() {
        // With a country already known, switch to proximity at once. Otherwise the check has
        // already been reverted, and the zipcode sheet is opened instead.
        country?.let {
            //we already provided the zipcode. we just set the
            //sort order and the proximity selector
            sortOrder = SortOrder.PROXIMITY_TO_ZIPCODE
            binding.proximityRadio.isChecked = true
        } ?: ZipcodeSheet.create(this, country).apply {
            show(this@SortSheetFragment.childFragmentManager, "enter_zipcode_fragment")
        }
    }

    private fun onConfirmClicked() {
        //only the proximity sort order passes the country
        if (sortOrder == SortOrder.PROXIMITY_TO_ZIPCODE)
            // Other orders rely on the default null country, so a stored country is not reported.
            callback?.onSortConfirmed(sortOrder, country)
        else callback?.onSortConfirmed(sortOrder)

        //close the sheet
        dismiss()
    }

    private fun populateViews() {
        //pull the countries
        if(ItemStore.items.isEmpty()) WebUrlParser.loadCountries()
        //update the views
        binding.apply {
            //hide the zipcode row until a country is set
            editText.visibility = View.GONE
            // The zipcode row appears only when a country is set.
            country?.run {
                editText.visibility = View.VISIBLE
                //set the views
                countryCodeText.text = alpha2
                zipcodeText.text = zipcode
            }
            //check for the available Sort Type value state
            when(sortOrder) {
                // Runs after bindListeners, so the group listener fires. sortOrder already
                // matches, so nothing is reverted.
                SortOrder.PROXIMITY_TO_ZIPCODE -> {
                    proximityRadio.isChecked = true
                }
                SortOrder.MOST_FOLLOWER -> {
                    mostFollowerRadio.isChecked = true
                }
                SortOrder.ALPHABETICAL_A_Z -> {
                    alphabeticalRadio.isChecked = true
                }
            }
        }

        binding.editText.setOnClickListener {
            onEditClicked()
        }
    }

    private fun onEditClicked() {
        // The edit row is visible only when a country is set. If proximity is already chosen, it
        // reopens the zipcode sheet to change it. Otherwise it just switches to proximity with the
        // stored country.
        if (binding.proximityRadio.isChecked) {
            ZipcodeSheet.create(this, country).apply {
                show(this@SortSheetFragment.childFragmentManager, "enter_zipcode_fragment")
            }
        } else {
            sortOrder = SortOrder.PROXIMITY_TO_ZIPCODE
            binding.proximityRadio.isChecked = true
        }
    }

    override fun onZipcodeConfirmed(country: Country?) {
        // sortOrder is set before checking the radio so the group listener keeps proximity
        // checked. A null country is still stored, and the row keeps its earlier text.
        sortOrder = SortOrder.PROXIMITY_TO_ZIPCODE
        binding.proximityRadio.isChecked = true
        this.country = country
        country?.let {
            binding.apply {
                editText.visibility = View.VISIBLE
                //set the views
                countryCodeText.text = it.alpha2
                zipcodeText.text = it.zipcode
            }
        }
    }
}
