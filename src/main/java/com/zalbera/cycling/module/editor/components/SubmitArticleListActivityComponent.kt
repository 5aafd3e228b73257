/*
 * Declares an ActivityScope Dagger subcomponent that injects SubmitArticleListActivity. Callers
 * chain mvpView and lifecycleOwner on the builder, then call build.
 */
package com.zalbera.cycling.module.editor.components

import androidx.lifecycle.LifecycleOwner
import com.zalbera.cycling.module.editor.contract.SubmitArticleListContainerContract
import com.zalbera.cycling.module.editor.ui.SubmitArticleListActivity
import com.zalbera.cycling.utils.injection.ActivityScope
import dagger.BindsInstance
import dagger.Subcomponent

@ActivityScope
@Subcomponent
interface SubmitArticleListActivityComponent {
    fun inject(articleListActivity: SubmitArticleListActivity)



    @Subcomponent.Builder
    interface Builder {
        // Each binding method returns the builder so the calls can chain. Both values become
        // injectable into anything this component creates.
        @BindsInstance fun mvpView(view: SubmitArticleListContainerContract.View): Builder
        @BindsInstance fun lifecycleOwner(owner: LifecycleOwner): Builder
        fun build(): SubmitArticleListActivityComponent
    }
}
