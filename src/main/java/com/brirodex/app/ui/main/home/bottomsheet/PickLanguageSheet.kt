/*
 * Lets the user pick a language from a wheel and has a TranslationClient translate the value held
 * in currentLanguage into it, reporting the result to a Listener. onViewCreated registers the
 * sheet as the client's callback and requests detection. onLanguages then fills the wheel and
 * preselects an entry. Confirming sends the detected language, the chosen one and the value to
 * translate, then dismisses at once, so onTranslated and onError report later through the
 * listener.
 */
package com.brirodex.app.ui.main.home.bottomsheet

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.aigestudio.wheelpicker.WheelPicker
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.brirodex.app.R
import com.brirodex.app.api.response.LanguageEntry
import app.binding.LanguagePickerBinding
import app.util.TranslationClient
import helpers.viewBinding

class PickLanguageSheet : BottomSheetDialogFragment(),
    TranslationClient.TranslationCallback {

    /**
     * Sent for detection and translation; onTranslated replaces it with the translated result.
     */
    private var currentLanguage: String? = null
    private var sourceLanguage: String? = null
    private var targetLanguage: String? = null
    private var selectedLanguage: String? = null
    private var listener: Listener? = null
    /**
     * Set by onLanguages; until then, confirming does not translate.
     */
    private var detectedLanguage: String = ""

    private var languages: List<LanguageEntry>? = null
    /**
     * The wheel entry to translate into, set by the wheel listener or by the preselection in
     * onLanguages.
     */
    private var selectedOption: LanguageEntry? = null

    private val binding by viewBinding(LanguagePickerBinding::bind)

    private val client = TranslationClient.create()

    private fun showProgress() {
        binding.progressBar.visibility = View.VISIBLE
    }

    private fun hideProgress() {
        binding.progressBar.visibility = View.GONE
    }

    private fun setupViews() {
        showProgress()
        binding.apply {
            // The wheel starts empty and is filled by onLanguages.
            languageWheelPicker.data = listOf<String>()
            languageWheelPicker.setOnItemSelectedListener(wheelListener)

            cancelText.setOnClickListener { onCancelClick(it) }
            doneText.setOnClickListener { onConfirmClick(it) }
        }
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    private fun onConfirmClick(view: View) {
        selectedOption?.let {
            // Translation is requested only when an option is chosen and onLanguages has delivered
            // a non-empty detected language; otherwise confirm just closes the sheet.
            if (detectedLanguage.isNotEmpty()) {
                // Recorded so onTranslated can pass it to the listener as the chosen language.
                selectedLanguage = it.language
                client.translate(
                    detectedLanguage,
                    it.language,
                    currentLanguage ?: ""
                )
            }
        }
        dismiss()
    }

    private val wheelListener = WheelPicker.OnItemSelectedListener { _, pickerData, position ->
        selectedOption = languages?.get(position)
    }

    override fun getTheme(): Int {
        return R.style.RoundedBottomSheetDialog
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            behavior.state = BottomSheetBehavior.STATE_EXPANDED;
            behavior.setSkipCollapsed(true);
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_pick_language_sheet, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        client.setCallback(this)
        showProgress()
        // Detection is requested before setupViews, and the progress bar stays up until
        // onLanguages hides it.
        client.detectLanguage(currentLanguage ?: "")
        setupViews()
    }


    override fun onLanguages(detectedLanguage: String, listLanguage: List<LanguageEntry>) {
        languages = listLanguage
        this.detectedLanguage = detectedLanguage
        // The list and detected language are stored even when the view is gone, but the wheel is
        // touched only while the view exists.
        if (view == null) return
        if (listLanguage.isNotEmpty()) {
            binding.languageWheelPicker.data = languages!!.map { it.name }
            // Preselect the previously chosen language, falling back to the first entry
            val selected = selectedLanguage?.run {
                // For example, with selectedLanguage fr and entries en, fr, de this yields 1. A
                // null selectedLanguage or no match gives -1, and the first entry is used.
                listLanguage.indexOfFirst { it.language == selectedLanguage }
            } ?: -1

            if (selected > -1) {
                binding.languageWheelPicker.setSelectedItemPosition(selected, true)
                selectedOption = listLanguage[selected]
            } else {
                binding.languageWheelPicker.setSelectedItemPosition(0, true)
                selectedOption = listLanguage[0]
            }

        }
        // Also runs for an empty list, leaving the wheel empty.
        hideProgress()
    }


    override fun onLanguageDetected(detectedLanguage: String) {

    }

    override fun onTranslated(translatedText: String) {
        currentLanguage = translatedText
        listener?.onLanguageChanged(translatedText, sourceLanguage, selectedLanguage)
    }

    override fun onError(error: String) {
        listener?.onError(error)
        dismiss()
    }

    companion object Factory {
        internal fun newInstance(
            currentLanguage: String?,
            sourceLanguage: String?,
            targetLanguage: String?,
            selectedLanguage: String?,
            listener: Listener?
        ): PickLanguageSheet {
            return PickLanguageSheet().apply {
                this.currentLanguage = currentLanguage
                this.sourceLanguage = sourceLanguage
                this.targetLanguage = targetLanguage
                this.selectedLanguage = selectedLanguage
                this.listener = listener
            }
        }
    }

    interface Listener {
        fun onLanguageChanged(language: String?, sLang: String?, dLang: String?)
        fun onError(msg: String)
    }
}
