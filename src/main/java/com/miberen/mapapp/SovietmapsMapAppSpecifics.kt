/*
 * Supplies the app-specific pieces for a map app: an ad provider picked by device language, an
 * initializer whose SDK setup does nothing, a store identifier, an extra-features flag and a
 * purchase flow. getAdHandler builds its provider once and keeps it in adProvider, and
 * createInitializer hands back the same lazily built initializer on every call.
 */
package com.miberen.mapapp

import android.app.Activity
import android.app.Application
import android.content.Context
import com.miberen.sovietmaps.free.R
import java.util.Locale
import kotlinx.coroutines.future.await
import unnamed.AdMobAdsProvider
import unnamed.AppInitializer
import unnamed.FlowClient
import unnamed.FlowManager
import unnamed.adViewHandler

class SovietmapsMapAppSpecifics : SMMBaseAppSpecifics() {

	override fun getAdHandler(context: Context): adViewHandler {
		// Once a provider is stored it is returned as is, so the language is read only when the
		// first provider is built.
		adProvider?.let { return it }
		return synchronized(this) {
			// Russian and Chinese locales are served by Yandex ads, all others by AdMob
			val lang = Locale.getDefault().language
			val p =if (lang == "ru" || lang == "zh") {
				YandexAdsProxy(context, YANDEX_BANNER_KEY, YANDEX_INTERSTITIAL_KEY)
			} else {
				AdMobAdsProvider(context, context.getString(R.string.admob_id_banner), context.getString(R.string.admob_id_interstitial))
			}
			p.also { adProvider = it }
		}
	}

	override fun createInitializer(application: Application): AppInitializer {
		return lazyHolder.value
	}

	override fun getAppId(): String = "https://vendor.example/stores.html"

	override fun hasExtraFeatures(): Boolean = true

	override suspend fun createPurchaseDialog(activity: Activity): Boolean {
		// Any exception from requesting or launching the flow makes the result false; true means
		// both futures completed.
		val context = activity.applicationContext.let { it.applicationContext ?: it }
		val flowManager = FlowManager(FlowClient(context))
		try {
			val flowInfo = flowManager.requestFlow().await()
			flowManager.launchFlow(activity, flowInfo).await()
		} catch (ex: Exception) {
			return false
		}
		return true
	}

	private var adProvider: adViewHandler? = null

	/**
	 * Built once on first access and shared by every createInitializer call.
	 */
	private val lazyHolder = lazy<AppInitializer> {
		object : AppInitializer {
			override suspend fun initSdk(context: Context) {
			}
		}
	}

	companion object {
		private const val YANDEX_BANNER_KEY = "R-M-XXXXXXX-1"
		private const val YANDEX_INTERSTITIAL_KEY = "R-M-XXXXXXX-2"
	}
}
