/*
 * Shows a bottom sheet with a wheel that lists the names of the countries in ItemStore.items, and
 * reports the chosen Country to a CountrySelectionListener. newInstance sets the starting country
 * and the listener on the new fragment; onViewCreated then wires the done and cancel texts and
 * fills the wheel. The wheel lists names in the same order as ItemStore.items, so a wheel position
 * maps straight back to a Country. The wheel's selection listener keeps selectedCountry current;
 * done passes that value to the listener and dismisses, and cancel only dismisses.
 */
package app.sheets

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.util.WebUrlParser
import app.data.model.Country
import helpers.ResourceUtils
import helpers.viewBinding
import com.aigestudio.wheelpicker.WheelPicker
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.brirodex.app.R
import app.binding.LanguagePickerBinding
import store.items.ItemStore

class CountryPickerSheet : BottomSheetDialogFragment() {

    private val binding: LanguagePickerBinding by viewBinding(LanguagePickerBinding::bind)

    private var selectedCountry: Country? = null
    private var listener: CountrySelectionListener? = null

    override fun getTheme(): Int {
        return R.style.RoundedBottomSheetDialog
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast relies on the superclass returning a BottomSheetDialog. The sheet opens fully
        // expanded, and skipCollapsed skips the collapsed state when it is dragged down.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        with(dialog.behavior) {
            setState(BottomSheetBehavior.STATE_EXPANDED)
            skipCollapsed = true
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_pick_language_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bind the click listeners.
        bindClickListeners()
        // Initialize the picker.
        initPicker()
    }

    private fun initPicker() {
        binding.languageTitle.text = ResourceUtils.getString(R.string.select_country)
        // WebUrlParser.loadCountries is called only when ItemStore.items is empty; the wheel reads
        // ItemStore.items right after this check.
        if (ItemStore.items.isEmpty())
            WebUrlParser.loadCountries()

        with(binding.languageWheelPicker) {
            // Position i on the wheel is ItemStore.items[i], so picking position 2 stores the
            // third Country.
            data = ItemStore.items.map { it.name }
            // With no starting country, the first item is both shown and stored, so confirming
            // without scrolling still passes a Country. Otherwise the wheel scrolls to the
            // starting country's index, which indexOf finds by equality.
            if (selectedCountry == null) {
                selectedCountry = ItemStore.items[0]
                setSelectedItemPosition(0, true)
            } else setSelectedItemPosition(
                ItemStore.items.indexOf(selectedCountry), true
            )
            onItemSelectedListener = WheelPicker.OnItemSelectedListener { picker, data, position ->
                selectedCountry = ItemStore.items[position]
            }
        }
    }

    private fun bindClickListeners() {
        binding.doneText.setOnClickListener { onConfirmClicked() }
        binding.cancelText.setOnClickListener { onCancelClicked() }
    }


    private fun onConfirmClicked() {
        // Reports the current selection and then closes; with no listener the sheet just closes.
        listener?.onCountrySelected(selectedCountry)
        dismiss()
    }

    private fun onCancelClicked() {
        dismiss()
    }

    interface CountrySelectionListener {
        fun onCountrySelected(country: Country?)
    }

    companion object {
        /**
         * initPicker reads selectedCountry when the view is created, so the starting selection
         * must be set here before the sheet is shown.
         */
        fun newInstance(country: Country?, listener: CountrySelectionListener?): CountryPickerSheet {
            val fragment = CountryPickerSheet()
            fragment.selectedCountry = country
            fragment.listener = listener
            return fragment
        }
    }
}
