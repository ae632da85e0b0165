/*
 * Wraps the TranslationService singleton, sending translate and detect requests with itself as the
 * callback and relaying each result or error to one TranslationCallback.
 */
package app.util

import com.brirodex.app.api.response.LanguageEntry

class TranslationClient private constructor() :
    TranslationService.TranslateCallback,
    TranslationService.SupportLanguagesCallback,
    TranslationService.DetectLanguageCallback {

    interface TranslationCallback {
        fun onTranslated(translated: String)
        fun onError(error: String)
        fun onLanguages(detectedLanguage: String, listLanguage: List<LanguageEntry>)
        fun onLanguageDetected(detectedLanguage: String)
    }

    /**
     * Results that arrive before setCallback is called are dropped.
     */
    private var callback: TranslationCallback? = null
    /**
     * If getInstance gives null, translate and detectLanguage do nothing.
     */
    private var client: TranslationService? = TranslationService.getInstance()

    override fun onTranslated(translated: String) {
        this.callback?.onTranslated(translated)
    }

    override fun onSupportedLanguages(detectedLanguage: String, listLanguage: List<LanguageEntry>) {
        this.callback?.onLanguages(detectedLanguage, listLanguage)
    }

    override fun onDetected(detectedLanguage: String) {
        this.callback?.onLanguageDetected(detectedLanguage)
    }

    override fun onError(error: String) {
        this.callback?.onError(error)
    }

    fun translate(sourceLanguage: String, destLanguage: String, content: String) {
        client?.translateText(sourceLanguage, destLanguage, content, this)
    }

    fun detectLanguage(content: String) {
        // Detection is requested through loadSupportedLanguages, and whichever service callback
        // answers is relayed by the overrides above.
        client?.loadSupportedLanguages(content, this)
    }

    fun setCallback(callback: TranslationCallback) {
        this.callback = callback
    }

    companion object Factory {
        /**
         * Each create call returns a new instance with its own callback slot.
         */
        fun create(): TranslationClient = TranslationClient()
    }

}
