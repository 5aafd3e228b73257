/*
 * Declares an ActivityScope Dagger subcomponent that injects QikeInfoActivity, binding only the
 * QikeInfoContract view through its builder.
 */
package com.zalbera.cycling.module.editor.components

import com.zalbera.cycling.module.editor.contract.QikeInfoContract
import com.zalbera.cycling.module.editor.ui.QikeInfoActivity
import com.zalbera.cycling.utils.injection.ActivityScope
import dagger.BindsInstance
import dagger.Subcomponent

@ActivityScope
@Subcomponent
interface QikeInfoComponent {
    fun inject(articleListActivity: QikeInfoActivity)
    @Subcomponent.Builder
    interface Builder {
        fun build(): QikeInfoComponent
        // This builder binds no lifecycle owner, unlike the other editor components here.
        @BindsInstance
        fun mvpView(view: QikeInfoContract.View): Builder
    }
}
