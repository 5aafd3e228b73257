/*
 * Root Dagger component with singleton scope. It merges the application, network and
 * screen-injector modules, receives the BtApplication instance through its builder, injects that
 * application and hands out builders for the editor subcomponents.
 */
package com.zalbera.cycling.utils.injection.components

import com.zalbera.cycling.module.editor.components.EditorActivityComponent
import com.zalbera.cycling.module.editor.components.PublishArticleComponent
import com.zalbera.cycling.module.editor.components.QikeInfoComponent
import com.zalbera.cycling.module.editor.components.SubmitArticleListActivityComponent
import com.zalbera.cycling.module.editor.components.SubmitArticleListFragmentComponent
import com.zalbera.cycling.overall.BtApplication
import com.zalbera.cycling.utils.injection.modules.ActivityContributeModule
import com.zalbera.cycling.utils.injection.modules.ApplicationModule
import com.zalbera.cycling.utils.injection.modules.RetrofitModule
import dagger.BindsInstance
import dagger.Component
import dagger.android.AndroidInjectionModule
import javax.inject.Singleton

@Singleton
@Component(modules = [AndroidInjectionModule::class,ApplicationModule::class,RetrofitModule::class,ActivityContributeModule::class])
interface ApplicationComponent{

    fun inject(application: BtApplication)

    /**
     * Subcomponents created through these builders and the factory can use every binding of this
     * component, such as the API services.
     */
    fun editorActivityComponent(): EditorActivityComponent.Builder
    fun publishArticleComponent(): PublishArticleComponent.Factory
    fun qikeInfoComponent(): QikeInfoComponent.Builder
    fun submitArticleListComponent(): SubmitArticleListActivityComponent.Builder
    fun submitArticleListFragmentComponent(): SubmitArticleListFragmentComponent.Builder

    @Component.Builder
    interface Builder {
        fun build():ApplicationComponent

        fun retrofit(retrofitModule: RetrofitModule):Builder

        /**
         * The bound instance is what ApplicationModule returns as Context, and the generated build
         * throws IllegalStateException if this was not called.
         */
        @BindsInstance
        fun application(application: BtApplication):Builder
    }
}
