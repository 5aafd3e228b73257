/*
 * Binds Context to the BtApplication passed to the component builder, so every Context consumer
 * receives one application-wide instance.
 */
package com.zalbera.cycling.utils.injection.modules

import android.content.Context
import com.zalbera.cycling.overall.BtApplication
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

/**
 * Module for Application
 * 提供全局单例
 */
@Module//annotations说明这是一个提供数据的类
class ApplicationModule {

    @Provides @Singleton fun provideContext(application: BtApplication): Context = application


}
