/*
 * Declares a Dagger subcomponent that injects SubmitArticleListFragment, binding the list view and
 * a lifecycle owner through a chained builder.
 */
package com.zalbera.cycling.module.editor.components

import androidx.lifecycle.LifecycleOwner
import com.zalbera.cycling.module.editor.contract.SubmitArticleListContract
import com.zalbera.cycling.module.editor.ui.SubmitArticleListFragment
import com.zalbera.cycling.utils.injection.ActivityScope
import dagger.BindsInstance
import dagger.Subcomponent

/**
 * Although this component serves a fragment, it carries ActivityScope. Its scoped bindings are
 * cached for the lifetime of each instance of this component.
 */
@ActivityScope
@Subcomponent
interface SubmitArticleListFragmentComponent {
    fun inject(fragment: SubmitArticleListFragment)

    @Subcomponent.Builder
    interface Builder{
        @BindsInstance fun mvpView(mvpView: SubmitArticleListContract.View): Builder
        @BindsInstance fun lifecycleOwner(lifecycleOwner: LifecycleOwner): Builder
        fun build(): SubmitArticleListFragmentComponent
    }

}
