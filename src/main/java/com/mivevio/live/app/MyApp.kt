/*
 * Starts the app: it keeps the application context in CONTEXT for code that has no Context of its
 * own, then starts Koin. One shared RemoteDataSource serves both view models.
 */
package com.mivevio.live.app

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import com.mivevio.live.repository.datasource.RemoteDataSource
import com.mivevio.live.vm.main.LiveGoodsViewModel
import com.mivevio.live.vm.main.StartLiveViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.dsl.module

class MyApp : Application() {

    companion object {
        @SuppressLint("StaticFieldLeak")
        lateinit var CONTEXT: Context
    }

    private val appModule = module {
        single { RemoteDataSource() }
        viewModel { StartLiveViewModel(get()) }
        viewModel { LiveGoodsViewModel(get()) }
    }

    override fun onCreate() {
        super.onCreate()
        // Must be set before AppDataUtil or LocationTool run, since both read CONTEXT.
        CONTEXT = this
        startKoin { modules(appModule) }
    }
}
