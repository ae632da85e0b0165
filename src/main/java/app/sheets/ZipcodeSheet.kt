/*
 * Lets the user enter a zipcode and choose a country in a bottom sheet, then hands the edited
 * Country to a ZipcodeCallback. create sets the callback and the starting country. onViewCreated
 * fills the zipcode field and the country text from that country and keeps the done text's enabled
 * state and color in step through updateSubmitState. Tapping the country text opens
 * CountryPickerSheet as a child with this sheet as its listener, so onCountrySelected replaces the
 * shared country field. Confirming writes the typed zipcode into that country and passes it on.
 */
package app.sheets

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.data.model.Country
import helpers.ResourceUtils
import helpers.viewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.brirodex.app.R
import app.binding.ZipcodeEditBinding

/**
 * The zipcode sheet with its done and cancel buttons. The confirm
 * button is enabled only when the zipcode is non-empty and a country is set.
 */
class ZipcodeSheet : BottomSheetDialogFragment(), CountryPickerSheet.CountrySelectionListener {

    private val binding: ZipcodeEditBinding by viewBinding(ZipcodeEditBinding::bind)
    private var country: Country? = null
    private var callback: ZipcodeCallback? = null

    override fun getTheme(): Int {
        return R.style.RoundedBottomSheetDialog
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        with(dialog.behavior) {
            setState(BottomSheetBehavior.STATE_EXPANDED)
            skipCollapsed = true
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_enter_zipcode_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bind the click listeners.
        bindClickListeners()
        // Initialize the views.
        initViews()
    }

    /**
     * CountryPickerSheet calls this on confirm. Here done is enabled only on whether the zipcode
     * field has text; for example, a field holding "12345" enables it.
     */
    override fun onCountrySelected(country: Country?) {
        this.country = country
        binding.countryNameText.setText(country?.alpha2)
        updateSubmitState(binding.zipcodeEdit.text.run { isNullOrEmpty().not() })
    }

    private fun bindClickListeners() {
        binding.doneText.setOnClickListener { onConfirmClicked() }
        binding.cancelText.setOnClickListener { onCancelClicked() }
        binding.countryNameText.setOnClickListener { onPickCountryClicked() }
    }

    /**
     * The field starts with the country's zipcode. Done starts enabled only when that text is
     * non-empty and a country is present, and countryNameBgText shows only while the field is
     * empty. The first updateSubmitState call is always overridden by one of the two branches
     * below.
     */
    private fun initViews() {
        binding.zipcodeEdit.setText(country?.zipcode)
        binding.countryNameText.setText(country?.alpha2)
        updateSubmitState(country != null)
        if (binding.zipcodeEdit.text.isNullOrEmpty()) {
            updateSubmitState(false)
            binding.countryNameBgText.visibility = View.VISIBLE
        } else {
            binding.countryNameBgText.visibility = View.GONE
            updateSubmitState(country != null)
        }
        // The watcher runs after every edit and applies the same rule. Clearing the field disables
        // done and shows countryNameBgText; typing "1" hides it and enables done only if a country
        // is set.
        binding.zipcodeEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (s != null && s.isEmpty()) {
                    updateSubmitState(false)
                    binding.countryNameBgText.visibility = View.VISIBLE
                } else {
                    binding.countryNameBgText.visibility = View.GONE
                    updateSubmitState(country != null)
                }
            }
        })
    }

    /**
     * The text color follows the enabled state: color_primary when enabled, color_blue_80ACFF when
     * disabled.
     */
    private fun updateSubmitState(enabled: Boolean) {
        binding.doneText.isEnabled = enabled
        binding.doneText.setTextColor(
            ResourceUtils.getColor(if (enabled) R.color.color_primary else R.color.color_blue_80ACFF)
        )
    }

    private fun onConfirmClicked() {
        // This writes into the Country instance received from create or from the picker, so
        // the caller sees the new zipcode. With no country, nothing is stored and null is passed
        // on.
        country?.zipcode = binding.zipcodeEdit.text.toString()
        callback?.onZipcodeConfirmed(country)
        dismiss()
    }

    private fun onCancelClicked() {
        dismiss()
    }

    /**
     * The current country seeds the picker's wheel. Because the picker is shown through
     * childFragmentManager with this sheet as its listener, the choice comes back through
     * onCountrySelected.
     */
    private fun onPickCountryClicked() {
        CountryPickerSheet
            .newInstance(country, this)
            .show(childFragmentManager, "pick_country_fragment")
    }

    interface ZipcodeCallback {
        fun onZipcodeConfirmed(country: Country?)
    }

    companion object {
        /**
         * The country may be null. Then setText(null) leaves both texts empty, and initViews
         * starts done disabled.
         */
        fun create(callback: ZipcodeCallback, country: Country?): ZipcodeSheet {
            val fragment = ZipcodeSheet()
            fragment.callback = callback
            fragment.country = country
            return fragment
        }
    }
}
