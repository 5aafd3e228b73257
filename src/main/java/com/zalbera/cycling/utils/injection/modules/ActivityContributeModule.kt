/*
 * Registers the activities and fragments that dagger-android injects. Each
 * @ContributesAndroidInjector method makes Dagger generate a subcomponent for its return type, as
 * a child of the component that installs this module, and adds its factory to the injector maps of
 * AndroidInjectionModule. The method name is irrelevant, and each type may appear only once.
 * Modules listed in the annotation add bindings that only that screen's subcomponent can see.
 */
package com.zalbera.cycling.utils.injection.modules

import com.zalbera.cycling.module.editor.components.SubmitArticlePreviewModule
import com.zalbera.cycling.module.editor.ui.SubmitArticlePreviewActivity
import com.zalbera.cycling.module.home.injection.SearchActivityModule
import com.zalbera.cycling.module.home.injection.SearchFragmentModule
import com.zalbera.cycling.module.home.ui.MainActivity
import com.zalbera.cycling.module.home.ui.SearchActivity
import com.zalbera.cycling.module.home.ui.SearchFragment
import com.zalbera.cycling.module.information.controller.ColumnMyFollowFragment
import com.zalbera.cycling.module.information.injection.ColumnMyFollowModule
import com.zalbera.cycling.module.newsflash.injection.MyNewsFlashModule
import com.zalbera.cycling.module.newsflash.injection.NewsFlashAccountModule
import com.zalbera.cycling.module.newsflash.injection.NewsFlashApplyModule
import com.zalbera.cycling.module.newsflash.injection.NewsFlashDetailModule
import com.zalbera.cycling.module.newsflash.injection.NewsFlashModule
import com.zalbera.cycling.module.newsflash.injection.NewsFlashPublishModule
import com.zalbera.cycling.module.newsflash.ui.MyNewsFlashFragment
import com.zalbera.cycling.module.newsflash.ui.NewsFlashAccountActivity
import com.zalbera.cycling.module.newsflash.ui.NewsFlashApplyActivity
import com.zalbera.cycling.module.newsflash.ui.NewsFlashDetailActivity
import com.zalbera.cycling.module.newsflash.ui.NewsFlashFragment
import com.zalbera.cycling.module.newsflash.ui.NewsFlashPublishActivity
import com.zalbera.cycling.module.person.controller.PersonNoticeListFragment
import com.zalbera.cycling.module.youzan.YouzanFragment
import com.zalbera.cycling.module.youzan.injection.YouzanModule
import com.zalbera.cycling.utils.injection.ActivityScope
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
internal abstract class ActivityContributeModule {

    @ActivityScope
    @ContributesAndroidInjector
    internal abstract fun contributeMainActivityInjector(): MainActivity

    /**
     * With no extra modules, this fragment, like MainActivity above, is injected only from
     * application-level bindings. Although it is a fragment, it gets its own scoped subcomponent
     * rather than sharing one with its host activity.
     */
    @ActivityScope
    @ContributesAndroidInjector
    internal abstract fun contribPersonNoticeListFragment(): PersonNoticeListFragment

    /**
     * SearchFragment and SearchActivity have separate subcomponents, so the bindings of
     * SearchFragmentModule are not visible to the activity, and the reverse holds as well.
     */
    @ActivityScope
    @ContributesAndroidInjector(modules = arrayOf(SearchFragmentModule::class))
    internal abstract fun contribSearchFragment(): SearchFragment

    @ActivityScope
    @ContributesAndroidInjector(modules = arrayOf(SearchActivityModule::class))
    internal abstract fun contribSearchActivity(): SearchActivity

    @ActivityScope
    @ContributesAndroidInjector(modules = arrayOf(YouzanModule::class))
    internal abstract fun contribYouzanFragment(): YouzanFragment

    @ActivityScope
    @ContributesAndroidInjector(modules = arrayOf(NewsFlashModule::class))
    internal abstract fun contributeNewsFlashFragmentInjector(): NewsFlashFragment

    @ActivityScope
    @ContributesAndroidInjector(modules = arrayOf(NewsFlashPublishModule::class))
    internal abstract fun contribNewsFlashPublishActivity(): NewsFlashPublishActivity

    @ActivityScope
    @ContributesAndroidInjector(modules = arrayOf(ColumnMyFollowModule::class))
    internal abstract fun contributeColumnMyFollowFragmentInjector(): ColumnMyFollowFragment

    @ActivityScope
    @ContributesAndroidInjector(modules = arrayOf(NewsFlashDetailModule::class))
    internal abstract fun contribNewsFlashDetailActivity(): NewsFlashDetailActivity

    @ActivityScope
    @ContributesAndroidInjector(modules = arrayOf(NewsFlashApplyModule::class))
    internal abstract fun contribNewsFlashApplyActivity(): NewsFlashApplyActivity

    @ActivityScope
    @ContributesAndroidInjector(modules = arrayOf(NewsFlashAccountModule::class))
    internal abstract fun contribNewsFlashAccountActivity(): NewsFlashAccountActivity

    @ActivityScope
    @ContributesAndroidInjector(modules = arrayOf(MyNewsFlashModule::class))
    internal abstract fun contribMyNewsFlashFragment(): MyNewsFlashFragment

    /**
     * To inject a new screen, add a method here with its type and module. A screen missing from
     * this list has no injector factory, and asking dagger-android to inject it fails at runtime.
     */
    @ActivityScope
    @ContributesAndroidInjector(modules = arrayOf(SubmitArticlePreviewModule::class))
    internal abstract fun contributeSubmitArticlePreviewActivityInjector(): SubmitArticlePreviewActivity
}
