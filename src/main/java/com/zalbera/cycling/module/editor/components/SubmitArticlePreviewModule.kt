/*
 * Provides SubmitArticlePreviewActivity both as the preview view and as the lifecycle owner, so a
 * graph that holds the activity can inject either type.
 */
package com.zalbera.cycling.module.editor.components

import androidx.lifecycle.LifecycleOwner
import com.zalbera.cycling.module.editor.contract.PreviewContract
import com.zalbera.cycling.module.editor.ui.SubmitArticlePreviewActivity
import com.zalbera.cycling.utils.injection.ActivityScope
import dagger.Module
import dagger.Provides

@Module
class SubmitArticlePreviewModule {
    /**
     * These providers compile only because the activity implements both returned types, and they
     * need the activity itself to be bound in the graph.
     */
    @ActivityScope
    @Provides internal fun provideMvpView(activity: SubmitArticlePreviewActivity): PreviewContract.View{
        return activity
    }

    @ActivityScope
    @Provides internal fun provideLifecycle(activity: SubmitArticlePreviewActivity):LifecycleOwner{
        return activity
    }
}
