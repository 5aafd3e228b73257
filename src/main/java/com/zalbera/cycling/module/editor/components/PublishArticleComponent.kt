/*
 * Declares an ActivityScope Dagger subcomponent that injects PublishArticleActivity. Its factory
 * receives the publish view and the lifecycle owner in a single create call.
 */
package com.zalbera.cycling.module.editor.components

import androidx.lifecycle.LifecycleOwner
import com.zalbera.cycling.module.editor.contract.SubmitArticlePublishContract
import com.zalbera.cycling.module.editor.ui.PublishArticleActivity
import com.zalbera.cycling.utils.injection.ActivityScope
import dagger.BindsInstance
import dagger.Subcomponent

@ActivityScope
@Subcomponent
interface PublishArticleComponent {
    fun inject(activity: PublishArticleActivity)

    @Subcomponent.Factory
    interface Factory {
        // Because both values are parameters of create, a factory call cannot leave either of them
        // out.
        fun create(@BindsInstance view: SubmitArticlePublishContract.View, @BindsInstance lifecycleOwner: LifecycleOwner): PublishArticleComponent
    }
}
