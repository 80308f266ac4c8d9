package app.base

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import androidx.lifecycle.PreferenceStoreBuilder
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import startup.AppInitializer

open class BaseApplication : Application(), ViewModelStoreOwner {

    companion object {
        @SuppressLint("StaticFieldLeak")
        lateinit var instant: BaseApplication
    }
    private lateinit var mAppViewModelStore: ViewModelStore
    private var viewModelFactory: ViewModelProvider.AndroidViewModelFactory? = null

    fun getViewModelProvider(): ViewModelProvider {
        if (viewModelFactory == null) {
            viewModelFactory =
                ViewModelProvider.AndroidViewModelFactory.getInstance(this)
        }
        val factory = viewModelFactory!!
        return ViewModelProvider(getViewModelStore(), factory)
    }

    override fun onCreate() {
        super.onCreate()
        instant = this
        mAppViewModelStore = ViewModelStore()

        PreferenceStoreBuilder(
            applicationContext
        ).build()
        applicationContext.getSharedPreferences("Hawk2", Context.MODE_PRIVATE)
        AppInitializer()

    }




    override fun getViewModelStore(): ViewModelStore {
        return mAppViewModelStore
    }
}
