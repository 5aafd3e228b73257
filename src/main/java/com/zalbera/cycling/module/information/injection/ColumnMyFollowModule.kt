/*
 * Dagger module that hands the injected ColumnMyFollowFragment out as both its MVP view contract
 * and its LifecycleOwner, so everything in the same activity scope that asks for either receives
 * that one fragment.
 */
package com.zalbera.cycling.module.information.injection

import androidx.lifecycle.LifecycleOwner
import com.zalbera.cycling.module.information.contract.ColumnMyFollowContract
import com.zalbera.cycling.module.information.controller.ColumnMyFollowFragment
import com.zalbera.cycling.utils.injection.ActivityScope
import dagger.Module
import dagger.Provides

@Module
class ColumnMyFollowModule {
  @Provides
  @ActivityScope
  internal fun provideMvpView(fragment: ColumnMyFollowFragment): ColumnMyFollowContract.View {
    return fragment
  }

  @Provides
  @ActivityScope
  internal fun provideLifecycle(fragment: ColumnMyFollowFragment):LifecycleOwner{
    return fragment
  }
}
