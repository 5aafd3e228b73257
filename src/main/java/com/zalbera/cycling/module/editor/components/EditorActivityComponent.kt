/*
 * Declares an ActivityScope Dagger subcomponent that injects an EditorActivity. Its builder binds
 * the editor view and a lifecycle owner before build.
 */
package com.zalbera.cycling.module.editor.components

import androidx.lifecycle.LifecycleOwner
import com.zalbera.cycling.module.editor.contract.EditorContract
import com.zalbera.cycling.module.editor.ui.EditorActivity
import com.zalbera.cycling.utils.injection.ActivityScope
import dagger.BindsInstance
import dagger.Subcomponent

@ActivityScope
@Subcomponent
interface EditorActivityComponent {

    fun inject(fragment: EditorActivity)

    @Subcomponent.Builder
    interface Builder {
        // Both instances must be set before build(), because Dagger's generated builder throws at
        // build time if either is missing.
        @BindsInstance fun mvpView(mvpView: EditorContract.EditorView): Builder
        @BindsInstance fun lifecycleOwner(lifecycleOwner: LifecycleOwner): Builder
        fun build(): EditorActivityComponent
    }

}
