package app.di2

import com.google.gson.GsonBuilder
import core.BaseModule
import ee.u_2
import fe.h_2
import app.util.DateJsonAdapter
import okhttp3.OkHttpClient
import app.network.ApiService
import java.util.Date

class Dependencies private constructor() : BaseModule() {
  
  companion object {
    private lateinit var instance: Dependencies
    
    /**
     * Creates the single instance on first call. apiService stays unset until initApiService runs,
     * and reading it earlier throws.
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
    // Modifier flags FINAL 16, TRANSIENT 128 and STATIC 8 sum to 152; Gson skips fields carrying
    // any of them.
    val intgs = 16 + 128 + 8
    val gson = GsonBuilder()
      .excludeFieldsWithModifiers(intgs)
      .registerTypeAdapter(Date::class.java, DateJsonAdapter())
      .create()
    val retrofit = u_2.b_2().c("https://api.backend.example").g(client).b(ge.a_2.f(gson)).a(h_2.d()).e().b(ApiService::class.java)
    return retrofit
  }
}
