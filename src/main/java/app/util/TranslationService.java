/*
 * Wraps three backend calls in callbacks. Each request runs on the io scheduler, its callback runs
 * on the Android main thread, and errors are passed on as message text. loadSupportedLanguages
 * chains detectLanguage into the languages request, so a failed detection stops it before the
 * second call. apiService is set only by AppComponent's inject, which must run on the shared
 * instance before any method is used.
 */
package app.util;

import androidx.annotation.Nullable;

import com.brirodex.app.api.response.LanguageDetection;
import com.brirodex.app.api.response.LanguageEntry;
import com.brirodex.app.api.response.SupportLanguageResponse;
import com.brirodex.app.api.response.Translation;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import app.network.ApiService;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Translates posts, detects the language of a text and lists the languages a post can be
 * translated into, through the translation endpoints of the backend's host.
 */
public class TranslationService {

  public interface TranslateCallback {
    void onTranslated(String text);

    void onError(String error);
  }

  public interface DetectLanguageCallback {
    void onDetected(String detectedLanguage);

    void onError(String error);
  }

  public interface SupportLanguagesCallback {
    void onSupportedLanguages(String detectedLanguage, List<LanguageEntry> listLanguage);

    void onError(String error);
  }

  /**
   * The one instance that AppComponent injects; a separately constructed object would have no
   * apiService.
   */
  public static final TranslationService instance = new TranslationService();

  public static TranslationService getInstance() {
    return instance;
  }

  @Inject
  ApiService apiService;

  /** The translation endpoints live on the backend's host (the brirodex.backend.url setting). */
  private static String url(String path) {
    String base = System.getProperty("brirodex.backend.url", "https://api.backend.example");
    // Trailing slashes are stripped before the fixed path is added: a base of host// gives
    // host/language/translate/v2/detect.
    return base.replaceAll("/+$", "") + "/language/translate/v2" + path;
  }

  public void translateText(String source, String target, String text, TranslateCallback callback) {
    // The arguments go in the order text, target, source; the two fixed strings are passed
    // unchanged.
    apiService.translateText(url(""), text, target, source, "text", "base", null)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(response -> {
          List<Translation> translations = response.getData() == null ? null : response.getData().getTranslations();
          // onTranslated receives null when the data or its translations are missing or empty, and
          // only the first translation is used. A throwable without a message arrives as the text
          // null.
          callback.onTranslated(translations == null || translations.isEmpty() ? null : translations.get(0).getTranslatedText());
        }, error -> callback.onError(String.valueOf(error.getMessage())));
  }

  public void detectLanguage(String text, DetectLanguageCallback callback) {
    apiService.postToUrl(url("/detect"), text, null)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(response -> {
          // Takes the first detection of the first group; an empty level at either depth, or a
          // missing language, leads to onError.
          String language = firstLanguage(response.getData() == null ? null : response.getData().getDetections());
          if (language == null) {
            callback.onError("No language detected");
          } else {
            callback.onDetected(language);
          }
        }, error -> callback.onError(String.valueOf(error.getMessage())));
  }

  /** Detects the language of content, then lists the languages in the device's language. */
  public void loadSupportedLanguages(String content, SupportLanguagesCallback callback) {
    detectLanguage(content, new DetectLanguageCallback() {
      @Override
      public void onDetected(String detectedLanguage) {
        // Runs only after a detection succeeded; the device's language code, such as en, becomes
        // the request's language argument.
        apiService.fetchTranslation(url("/languages"), Locale.getDefault().getLanguage(), "base", null)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(response -> callback.onSupportedLanguages(detectedLanguage, languages(response)),
                error -> callback.onError(String.valueOf(error.getMessage())));
      }

      @Override
      public void onError(String error) {
        callback.onError(error);
      }
    });
  }

  @Nullable
  private static String firstLanguage(@Nullable List<List<LanguageDetection>> detections) {
    if (detections == null || detections.isEmpty() || detections.get(0).isEmpty()) {
      return null;
    }
    return detections.get(0).get(0).getLanguage();
  }

  private static List<LanguageEntry> languages(SupportLanguageResponse response) {
    // Missing data or a missing list gives an empty list, so the callback never receives null.
    if (response.getData() == null || response.getData().getLanguages() == null) {
      return Collections.emptyList();
    }
    return response.getData().getLanguages();
  }
}
