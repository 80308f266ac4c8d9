/*
 * Application that stores itself in a static instance when created and owns one ViewModelStore for
 * the whole app. ViewModels obtained through getViewModelProvider therefore live as long as the
 * process. It also sets up Hawk storage at startup.
 */
package app.base

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.orhanobut.hawk.Hawk

open class BaseApplication : Application(), ViewModelStoreOwner {

    companion object {
        @SuppressLint("StaticFieldLeak")
        @JvmStatic
        lateinit var instance: BaseApplication
    }
    private lateinit var mAppViewModelStore: ViewModelStore
    private var viewModelFactory: ViewModelProvider.AndroidViewModelFactory? = null

    /**
     * Creates the factory on first use and reuses it after that. The store comes from onCreate, so
     * calling this earlier throws.
     */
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
        // Code that reads instance before this line runs gets an uninitialized-property exception.
        instance = this
        mAppViewModelStore = ViewModelStore()

        Hawk.init(
            applicationContext
        ).build()
        applicationContext.getSharedPreferences("Hawk2", Context.MODE_PRIVATE)

    }




    override fun getViewModelStore(): ViewModelStore {
        return mAppViewModelStore
    }
}
