/*
 * Keeps one lazily created module that builds the app's Retrofit ApiService. initApiService builds
 * an OkHttp client from clientOptions() and passes it to createApiService, which configures Gson
 * and Retrofit. It must run before apiService is read, because the lateinit property throws until
 * it is set.
 */
package app.di2

import com.google.gson.GsonBuilder
import core.BaseModule
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import app.util.DateJsonAdapter
import okhttp3.OkHttpClient
import app.network.ApiService
import java.util.Date

class Dependencies private constructor() : BaseModule() {
  
  companion object {
    private lateinit var instance: Dependencies
    
    /**
     * The first call creates the instance, and every later call returns that same object.
     */
    fun getInstance(): Dependencies {
      if (!this::instance.isInitialized) {
        instance = Dependencies()
      }
      return instance
    }
  }
  
  /* Api Service */
  lateinit var apiService: ApiService
    private set
  
  fun initApiService() {
    val okHttpClient = createOkHttpClient(clientOptions())
    apiService = createApiService(okHttpClient)
  }
  
  private fun createApiService(client: OkHttpClient): ApiService {
    // The three values add up to 152 and go to Gson as one mask, so Gson skips any field that
    // carries any of those modifier bits.
    val intgs = 16 + 128 + 8
    val gson = GsonBuilder()
      .excludeFieldsWithModifiers(intgs)
      .registerTypeAdapter(Date::class.java, DateJsonAdapter())
      .create()
    // The backend of a run or a test on this machine is given by the brirodex.backend.url setting.
    val baseUrl = System.getProperty("brirodex.backend.url") ?: "https://api.backend.example"
    // The RxJava2 call adapter lets ApiService methods return RxJava 2 types, and the Gson
    // converter uses the date adapter registered above.
    val retrofit = Retrofit.Builder().baseUrl(baseUrl).client(client).addConverterFactory(GsonConverterFactory.create(gson)).addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build().create(ApiService::class.java)
    return retrofit
  }
}
