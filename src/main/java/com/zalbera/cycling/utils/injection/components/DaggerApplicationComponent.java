/*
 * Builds and holds the application's object graph. A root component is built once from the
 * application and a RetrofitModule. It keeps memoized providers for the HTTP stack, the API
 * interfaces and the models built on them, and passes these to per-screen components that bind a
 * screen's view and lifecycle to a presenter. Five per-screen components are returned by component
 * methods that take the view, and for four of them a lifecycle owner. Thirteen more are found by
 * class in a map that feeds the DispatchingAndroidInjector given to the application. Objects
 * memoized in the root are shared by every screen, while those memoized inside a per-screen
 * component belong to that component alone.
 */
package com.zalbera.cycling.utils.injection.components;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.zalbera.cycling.module.common.bean.LocalCache2;
import com.zalbera.cycling.module.common.bean.LocalCache2_Factory;
import com.zalbera.cycling.module.common.bean.UserInfo;
import com.zalbera.cycling.module.common.bean.UserInfo_Factory;
import com.zalbera.cycling.module.common.helper.AccessTokenInterceptor;
import com.zalbera.cycling.module.common.helper.OssHelper;
import com.zalbera.cycling.module.common.helper.OssHelper_Factory;
import com.zalbera.cycling.module.common.model.UploadApi;
import com.zalbera.cycling.module.common.model.UploadModel;
import com.zalbera.cycling.module.common.model.UploadModel_Factory;
import com.zalbera.cycling.module.common.mvp.statistics.StatisticsModel;
import com.zalbera.cycling.module.common.mvp.statistics.StatisticsModel_Factory;
import com.zalbera.cycling.module.common.mvp.statistics.StatisticsPresenter;
import com.zalbera.cycling.module.common.mvp.statistics.StatisticsPresenter_Factory;
import com.zalbera.cycling.module.editor.components.EditorActivityComponent;
import com.zalbera.cycling.module.editor.components.PublishArticleComponent;
import com.zalbera.cycling.module.editor.components.QikeInfoComponent;
import com.zalbera.cycling.module.editor.components.SubmitArticleListActivityComponent;
import com.zalbera.cycling.module.editor.components.SubmitArticleListFragmentComponent;
import com.zalbera.cycling.module.editor.components.SubmitArticlePreviewModule;
import com.zalbera.cycling.module.editor.components.SubmitArticlePreviewModule_ProvideLifecycle$app_zalberaReleaseFactory;
import com.zalbera.cycling.module.editor.components.SubmitArticlePreviewModule_ProvideMvpView$app_zalberaReleaseFactory;
import com.zalbera.cycling.module.editor.contract.EditorContract;
import com.zalbera.cycling.module.editor.contract.PreviewContract;
import com.zalbera.cycling.module.editor.contract.QikeInfoContract;
import com.zalbera.cycling.module.editor.contract.SubmitArticleListContainerContract;
import com.zalbera.cycling.module.editor.contract.SubmitArticleListContract;
import com.zalbera.cycling.module.editor.contract.SubmitArticlePublishContract;
import com.zalbera.cycling.module.editor.model.RxQikeSubmitModel;
import com.zalbera.cycling.module.editor.model.RxQikeSubmitModel_Factory;
import com.zalbera.cycling.module.editor.presenter.EditorPresenterImpl;
import com.zalbera.cycling.module.editor.presenter.EditorPresenterImpl_Factory;
import com.zalbera.cycling.module.editor.presenter.PreviewPresenter;
import com.zalbera.cycling.module.editor.presenter.PreviewPresenter_Factory;
import com.zalbera.cycling.module.editor.presenter.PublishArticlePresenter;
import com.zalbera.cycling.module.editor.presenter.PublishArticlePresenter_Factory;
import com.zalbera.cycling.module.editor.presenter.QikeInfoPresenter;
import com.zalbera.cycling.module.editor.presenter.QikeInfoPresenter_Factory;
import com.zalbera.cycling.module.editor.presenter.SubmitArticleListContainerPresenter;
import com.zalbera.cycling.module.editor.presenter.SubmitArticleListContainerPresenter_Factory;
import com.zalbera.cycling.module.editor.presenter.SubmitArticleListPresenter;
import com.zalbera.cycling.module.editor.presenter.SubmitArticleListPresenter_Factory;
import com.zalbera.cycling.module.editor.ui.EditorActivity;
import com.zalbera.cycling.module.editor.ui.EditorActivity_MembersInjector;
import com.zalbera.cycling.module.editor.ui.PublishArticleActivity;
import com.zalbera.cycling.module.editor.ui.PublishArticleActivity_MembersInjector;
import com.zalbera.cycling.module.editor.ui.QikeInfoActivity;
import com.zalbera.cycling.module.editor.ui.QikeInfoActivity_MembersInjector;
import com.zalbera.cycling.module.editor.ui.SubmitArticleListActivity;
import com.zalbera.cycling.module.editor.ui.SubmitArticleListActivity_MembersInjector;
import com.zalbera.cycling.module.editor.ui.SubmitArticleListFragment;
import com.zalbera.cycling.module.editor.ui.SubmitArticleListFragment_MembersInjector;
import com.zalbera.cycling.module.editor.ui.SubmitArticlePreviewActivity;
import com.zalbera.cycling.module.editor.ui.SubmitArticlePreviewActivity_MembersInjector;
import com.zalbera.cycling.module.home.injection.SearchActivityModule;
import com.zalbera.cycling.module.home.injection.SearchActivityModule_ProvideLifecycle$app_zalberaReleaseFactory;
import com.zalbera.cycling.module.home.injection.SearchActivityModule_ProvideMvpView$app_zalberaReleaseFactory;
import com.zalbera.cycling.module.home.injection.SearchFragmentModule;
import com.zalbera.cycling.module.home.injection.SearchFragmentModule_ProvideLifecycle$app_zalberaReleaseFactory;
import com.zalbera.cycling.module.home.injection.SearchFragmentModule_ProvideMvpView$app_zalberaReleaseFactory;
import com.zalbera.cycling.module.home.ui.MainActivity;
import com.zalbera.cycling.module.home.ui.SearchActivity;
import com.zalbera.cycling.module.home.ui.SearchActivity_MembersInjector;
import com.zalbera.cycling.module.home.ui.SearchFragment;
import com.zalbera.cycling.module.home.ui.SearchFragment_MembersInjector;
import com.zalbera.cycling.module.information.contract.ColumnMyFollowContract;
import com.zalbera.cycling.module.information.controller.ColumnMyFollowFragment;
import com.zalbera.cycling.module.information.controller.ColumnMyFollowFragment_MembersInjector;
import com.zalbera.cycling.module.information.injection.ColumnMyFollowModule;
import com.zalbera.cycling.module.information.injection.ColumnMyFollowModule_ProvideLifecycle$app_zalberaReleaseFactory;
import com.zalbera.cycling.module.information.injection.ColumnMyFollowModule_ProvideMvpView$app_zalberaReleaseFactory;
import com.zalbera.cycling.module.information.model.ColumnApi;
import com.zalbera.cycling.module.information.model.ColumnFollowModel;
import com.zalbera.cycling.module.information.model.ColumnFollowModel_Factory;
import com.zalbera.cycling.module.information.model.ReportModelImpl;
import com.zalbera.cycling.module.information.model.ReportModelImpl_Factory;
import com.zalbera.cycling.module.information.model.SearchApi;
import com.zalbera.cycling.module.information.model.SearchModel;
import com.zalbera.cycling.module.information.model.SearchModel_Factory;
import com.zalbera.cycling.module.information.mvp.SearchContract;
import com.zalbera.cycling.module.information.mvp.SearchIndexContract;
import com.zalbera.cycling.module.information.mvp.SearchIndexPresenter;
import com.zalbera.cycling.module.information.mvp.SearchIndexPresenter_Factory;
import com.zalbera.cycling.module.information.mvp.SearchPresenter;
import com.zalbera.cycling.module.information.presenter.ColumnMyFollowPresenter;
import com.zalbera.cycling.module.information.presenter.ColumnMyFollowPresenter_Factory;
import com.zalbera.cycling.module.newsflash.contract.NewsFlashAccountContract;
import com.zalbera.cycling.module.newsflash.contract.NewsFlashApplyContract;
import com.zalbera.cycling.module.newsflash.contract.NewsFlashContracts;
import com.zalbera.cycling.module.newsflash.contract.NewsFlashDetailContract;
import com.zalbera.cycling.module.newsflash.contract.NewsFlashEditContract;
import com.zalbera.cycling.module.newsflash.injection.MyNewsFlashModule;
import com.zalbera.cycling.module.newsflash.injection.MyNewsFlashModule_ProvideLifecycle$app_zalberaReleaseFactory;
import com.zalbera.cycling.module.newsflash.injection.MyNewsFlashModule_ProvideMvpView$app_zalberaReleaseFactory;
import com.zalbera.cycling.module.newsflash.injection.NewsFlashAccountModule;
import com.zalbera.cycling.module.newsflash.injection.NewsFlashAccountModule_ProvideLifecycle$app_zalberaReleaseFactory;
import com.zalbera.cycling.module.newsflash.injection.NewsFlashAccountModule_ProvideMvpView$app_zalberaReleaseFactory;
import com.zalbera.cycling.module.newsflash.injection.NewsFlashApplyModule;
import com.zalbera.cycling.module.newsflash.injection.NewsFlashApplyModule_ProvideLifecycle$app_zalberaReleaseFactory;
import com.zalbera.cycling.module.newsflash.injection.NewsFlashApplyModule_ProvideMvpView$app_zalberaReleaseFactory;
import com.zalbera.cycling.module.newsflash.injection.NewsFlashDetailModule;
import com.zalbera.cycling.module.newsflash.injection.NewsFlashDetailModule_ProvideLifecycle$app_zalberaReleaseFactory;
import com.zalbera.cycling.module.newsflash.injection.NewsFlashDetailModule_ProvideMvpView$app_zalberaReleaseFactory;
import com.zalbera.cycling.module.newsflash.injection.NewsFlashModule;
import com.zalbera.cycling.module.newsflash.injection.NewsFlashModule_ProvideLifecycle$app_zalberaReleaseFactory;
import com.zalbera.cycling.module.newsflash.injection.NewsFlashModule_ProvideMvpView$app_zalberaReleaseFactory;
import com.zalbera.cycling.module.newsflash.injection.NewsFlashPublishModule;
import com.zalbera.cycling.module.newsflash.injection.NewsFlashPublishModule_ProvideLifecycle$app_zalberaReleaseFactory;
import com.zalbera.cycling.module.newsflash.injection.NewsFlashPublishModule_ProvideMvpView$app_zalberaReleaseFactory;
import com.zalbera.cycling.module.newsflash.model.NewsFlashApi;
import com.zalbera.cycling.module.newsflash.model.NewsFlashModel;
import com.zalbera.cycling.module.newsflash.model.NewsFlashModel_Factory;
import com.zalbera.cycling.module.newsflash.presenter.NewsFlashAccountPresenter;
import com.zalbera.cycling.module.newsflash.presenter.NewsFlashAccountPresenter_Factory;
import com.zalbera.cycling.module.newsflash.presenter.NewsFlashApplyPresenter;
import com.zalbera.cycling.module.newsflash.presenter.NewsFlashApplyPresenter_Factory;
import com.zalbera.cycling.module.newsflash.presenter.NewsFlashDetailPresenter;
import com.zalbera.cycling.module.newsflash.presenter.NewsFlashEditPresenter;
import com.zalbera.cycling.module.newsflash.presenter.NewsFlashEditPresenter_Factory;
import com.zalbera.cycling.module.newsflash.presenter.NewsFlashListPresenter;
import com.zalbera.cycling.module.newsflash.presenter.NewsFlashListPresenter_Factory;
import com.zalbera.cycling.module.newsflash.ui.FlashSpanUtil;
import com.zalbera.cycling.module.newsflash.ui.FlashSpanUtil_Factory;
import com.zalbera.cycling.module.newsflash.ui.MyNewsFlashFragment;
import com.zalbera.cycling.module.newsflash.ui.NewsFlashAccountActivity;
import com.zalbera.cycling.module.newsflash.ui.NewsFlashAccountActivity_MembersInjector;
import com.zalbera.cycling.module.newsflash.ui.NewsFlashApplyActivity;
import com.zalbera.cycling.module.newsflash.ui.NewsFlashApplyActivity_MembersInjector;
import com.zalbera.cycling.module.newsflash.ui.NewsFlashDetailActivity;
import com.zalbera.cycling.module.newsflash.ui.NewsFlashDetailActivity_MembersInjector;
import com.zalbera.cycling.module.newsflash.ui.NewsFlashFragment;
import com.zalbera.cycling.module.newsflash.ui.NewsFlashFragment_MembersInjector;
import com.zalbera.cycling.module.newsflash.ui.NewsFlashPublishActivity;
import com.zalbera.cycling.module.newsflash.ui.NewsFlashPublishActivity_MembersInjector;
import com.zalbera.cycling.module.person.controller.PersonNoticeListFragment;
import com.zalbera.cycling.module.person.controller.PersonNoticeListFragment_MembersInjector;
import com.zalbera.cycling.module.person.presenter.PersonReplySendPresenter;
import com.zalbera.cycling.module.person.presenter.PersonReplySendPresenter_Factory;
import com.zalbera.cycling.module.youzan.UserApi;
import com.zalbera.cycling.module.youzan.YouzanFragment;
import com.zalbera.cycling.module.youzan.YouzanFragment_MembersInjector;
import com.zalbera.cycling.module.youzan.YouzanModel;
import com.zalbera.cycling.module.youzan.YouzanModel_Factory;
import com.zalbera.cycling.module.youzan.YouzanPresenter;
import com.zalbera.cycling.module.youzan.YouzanPresenter_Factory;
import com.zalbera.cycling.module.youzan.YouzanView;
import com.zalbera.cycling.module.youzan.injection.YouzanModule;
import com.zalbera.cycling.module.youzan.injection.YouzanModule_ProvideLifecycle$app_zalberaReleaseFactory;
import com.zalbera.cycling.module.youzan.injection.YouzanModule_ProvideMvpView$app_zalberaReleaseFactory;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.overall.BtApplication_MembersInjector;
import com.zalbera.cycling.retrofit.QikeApi;
import com.zalbera.cycling.utils.CacheUtils;
import com.zalbera.cycling.utils.CacheUtils_Factory;
import com.zalbera.cycling.utils.EmojiConverter;
import com.zalbera.cycling.utils.EmojiConverter_Factory;
import com.zalbera.cycling.utils.injection.RxUtils;
import com.zalbera.cycling.utils.injection.RxUtils_Factory;
import com.zalbera.cycling.utils.injection.modules.ActivityContributeModule_ContribMyNewsFlashFragment$app_zalberaRelease;
import com.zalbera.cycling.utils.injection.modules.ActivityContributeModule_ContribNewsFlashAccountActivity$app_zalberaRelease;
import com.zalbera.cycling.utils.injection.modules.ActivityContributeModule_ContribNewsFlashApplyActivity$app_zalberaRelease;
import com.zalbera.cycling.utils.injection.modules.ActivityContributeModule_ContribNewsFlashDetailActivity$app_zalberaRelease;
import com.zalbera.cycling.utils.injection.modules.ActivityContributeModule_ContribNewsFlashPublishActivity$app_zalberaRelease;
import com.zalbera.cycling.utils.injection.modules.ActivityContributeModule_ContribPersonNoticeListFragment$app_zalberaRelease;
import com.zalbera.cycling.utils.injection.modules.ActivityContributeModule_ContribSearchActivity$app_zalberaRelease;
import com.zalbera.cycling.utils.injection.modules.ActivityContributeModule_ContribSearchFragment$app_zalberaRelease;
import com.zalbera.cycling.utils.injection.modules.ActivityContributeModule_ContribYouzanFragment$app_zalberaRelease;
import com.zalbera.cycling.utils.injection.modules.ActivityContributeModule_ContributeColumnMyFollowFragmentInjector$app_zalberaRelease;
import com.zalbera.cycling.utils.injection.modules.ActivityContributeModule_ContributeMainActivityInjector$app_zalberaRelease;
import com.zalbera.cycling.utils.injection.modules.ActivityContributeModule_ContributeNewsFlashFragmentInjector$app_zalberaRelease;
import com.zalbera.cycling.utils.injection.modules.ActivityContributeModule_ContributeSubmitArticlePreviewActivityInjector$app_zalberaRelease;
import com.zalbera.cycling.utils.injection.modules.ApplicationModule;
import com.zalbera.cycling.utils.injection.modules.ApplicationModule_ProvideContextFactory;
import com.zalbera.cycling.utils.injection.modules.RetrofitModule;
import com.zalbera.cycling.utils.injection.modules.RetrofitModule_ProvideAccessTokenInterceptorFactory;
import com.zalbera.cycling.utils.injection.modules.RetrofitModule_ProvideColumnApiFactory;
import com.zalbera.cycling.utils.injection.modules.RetrofitModule_ProvideNewsFlashApiFactory;
import com.zalbera.cycling.utils.injection.modules.RetrofitModule_ProvideOkHttpClientFactory;
import com.zalbera.cycling.utils.injection.modules.RetrofitModule_ProvideQikeServiceFactory;
import com.zalbera.cycling.utils.injection.modules.RetrofitModule_ProvideRetrofitFactory;
import com.zalbera.cycling.utils.injection.modules.RetrofitModule_ProvideSearchApiFactory;
import com.zalbera.cycling.utils.injection.modules.RetrofitModule_ProvideSearchRetrofitFactory;
import com.zalbera.cycling.utils.injection.modules.RetrofitModule_ProvideUploadApiFactory;
import com.zalbera.cycling.utils.injection.modules.RetrofitModule_ProvideUserApiFactory;
import com.zalbera.cycling.utils.injection.modules.RetrofitModule_ProvideUserRetrofitFactory;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Root component. Its inner component classes are non-static, so every subcomponent reads this
 * instance's providers directly and shares its singletons; a second root component would build a
 * second HTTP client, model set and so on. The raw Provider casts in the injector map are why
 * unchecked and rawtypes warnings are suppressed.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerApplicationComponent implements ApplicationComponent {
  // Wraps the BtApplication handed to the builder; its only reader is the context provider, which
  // every Context-taking object below uses in turn.
  private Provider<BtApplication> applicationProvider;

  // One UserInfo shared by the access-token interceptor and by the application itself, so a change
  // made through either is visible to the other.
  private Provider<UserInfo> userInfoProvider;

  // Application-level Context derived through ApplicationModule; feeds the HTTP client, local
  // cache, span util, OSS helper, cache utils, search model and every RxUtils.
  private Provider<Context> provideContextProvider;

  private Provider<QikeApi> provideQikeServiceProvider;

  // The main Retrofit, shared by the Qike, upload, news-flash and column API providers; the user
  // and search APIs each have their own Retrofit below, though all three sit on the same
  // OkHttpClient.
  private Provider<Retrofit> provideRetrofitProvider;

  private Provider<AccessTokenInterceptor> provideAccessTokenInterceptorProvider;

  // Single client built from the context and the access-token interceptor; it backs all three
  // Retrofit instances and is also passed to the application in injectBtApplication.
  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<UploadApi> provideUploadApiProvider;

  // Shared by every editor-side presenter (QikeInfo, Editor, both submit-article lists, preview
  // and publish), so they all work against one model instance.
  private Provider<RxQikeSubmitModel> rxQikeSubmitModelProvider;

  private Provider<NewsFlashApi> provideNewsFlashApiProvider;

  private Provider<LocalCache2> localCache2Provider;

  private Provider<FlashSpanUtil> flashSpanUtilProvider;

  // Shared news-flash model, read by the detail, account, publish, apply, notice-list and search
  // presenters and by both news-flash list presenters.
  private Provider<NewsFlashModel> newsFlashModelProvider;

  private Provider<UploadModel> uploadModelProvider;

  private Provider<ReportModelImpl> reportModelImplProvider;

  private Provider<StatisticsModel> statisticsModelProvider;

  // One statistics presenter on the one StatisticsModel, injected into the news-flash detail and
  // account activities, both news-flash list fragments and the Youzan fragment.
  private Provider<StatisticsPresenter> statisticsPresenterProvider;

  private Provider<ColumnFollowModel> columnFollowModelProvider;

  private Provider<OssHelper> ossHelperProvider;

  private Provider<EmojiConverter> emojiConverterProvider;

  private Provider<Retrofit> provideUserRetrofitProvider;

  // UserApi from the user Retrofit; its only reader is the YouzanModel that each Youzan fragment
  // subcomponent builds.
  private Provider<UserApi> provideUserApiProvider;

  private Provider<Retrofit> provideSearchRetrofitProvider;

  private Provider<SearchApi> provideSearchApiProvider;

  // Shared search model used by both the search-index presenter of SearchActivity and the search
  // presenter of SearchFragment.
  private Provider<SearchModel> searchModelProvider;

  private Provider<ColumnApi> provideColumnApiProvider;

  // Providers of subcomponent factories, one per class in the injector map. Unlike the providers
  // above they are plain anonymous Providers with no memoizing, so each get() returns a new
  // factory; the factory classes have no fields, so the extra objects carry no state.
  private Provider<ActivityContributeModule_ContribNewsFlashDetailActivity$app_zalberaRelease.NewsFlashDetailActivitySubcomponent.Factory> newsFlashDetailActivitySubcomponentFactoryProvider;

  private Provider<ActivityContributeModule_ContributeSubmitArticlePreviewActivityInjector$app_zalberaRelease.SubmitArticlePreviewActivitySubcomponent.Factory> submitArticlePreviewActivitySubcomponentFactoryProvider;

  private Provider<ActivityContributeModule_ContributeMainActivityInjector$app_zalberaRelease.MainActivitySubcomponent.Factory> mainActivitySubcomponentFactoryProvider;

  private Provider<ActivityContributeModule_ContribNewsFlashAccountActivity$app_zalberaRelease.NewsFlashAccountActivitySubcomponent.Factory> newsFlashAccountActivitySubcomponentFactoryProvider;

  private Provider<ActivityContributeModule_ContributeColumnMyFollowFragmentInjector$app_zalberaRelease.ColumnMyFollowFragmentSubcomponent.Factory> columnMyFollowFragmentSubcomponentFactoryProvider;

  private Provider<ActivityContributeModule_ContributeNewsFlashFragmentInjector$app_zalberaRelease.NewsFlashFragmentSubcomponent.Factory> newsFlashFragmentSubcomponentFactoryProvider;

  private Provider<ActivityContributeModule_ContribSearchActivity$app_zalberaRelease.SearchActivitySubcomponent.Factory> searchActivitySubcomponentFactoryProvider;

  private Provider<ActivityContributeModule_ContribSearchFragment$app_zalberaRelease.SearchFragmentSubcomponent.Factory> searchFragmentSubcomponentFactoryProvider;

  private Provider<ActivityContributeModule_ContribNewsFlashApplyActivity$app_zalberaRelease.NewsFlashApplyActivitySubcomponent.Factory> newsFlashApplyActivitySubcomponentFactoryProvider;

  // Cache helper built from the context; only the search model takes it.
  private Provider<CacheUtils> cacheUtilsProvider;

  private Provider<ActivityContributeModule_ContribNewsFlashPublishActivity$app_zalberaRelease.NewsFlashPublishActivitySubcomponent.Factory> newsFlashPublishActivitySubcomponentFactoryProvider;

  private Provider<ActivityContributeModule_ContribPersonNoticeListFragment$app_zalberaRelease.PersonNoticeListFragmentSubcomponent.Factory> personNoticeListFragmentSubcomponentFactoryProvider;

  private Provider<ActivityContributeModule_ContribYouzanFragment$app_zalberaRelease.YouzanFragmentSubcomponent.Factory> youzanFragmentSubcomponentFactoryProvider;

  private Provider<ActivityContributeModule_ContribMyNewsFlashFragment$app_zalberaRelease.MyNewsFlashFragmentSubcomponent.Factory> myNewsFlashFragmentSubcomponentFactoryProvider;

  // Private, so instances come only from Builder.build, which has already checked that both the
  // application and the RetrofitModule were supplied.
  private DaggerApplicationComponent(ApplicationModule applicationModuleParam,
      RetrofitModule retrofitModuleParam, BtApplication applicationParam) {

    initialize(applicationModuleParam, retrofitModuleParam, applicationParam);

  }

  // Returns a new builder on each call; application(...) and retrofit(...) must both be called
  // before build().
  public static ApplicationComponent.Builder builder() {
    return new Builder();
  }

  // Builds the map the dispatching injector uses to pick a subcomponent factory by class. A new
  // map is built on each call. Each value is cast to a raw Provider because the fields hold
  // specific factory subtypes, while the map is typed to the generic AndroidInjector.Factory. Keys
  // are exact classes, and DispatchingAndroidInjector looks up the runtime class of the object it
  // injects, so MyNewsFlashFragment needs its own entry next to NewsFlashFragment.
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
      ) {
    // The 13 passed to newMapBuilder equals the number of put calls that follow; adding a screen
    // means a new factory field, its assignment in initialize and a put here.
    return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(13).put(MainActivity.class, (Provider) mainActivitySubcomponentFactoryProvider).put(SubmitArticlePreviewActivity.class, (Provider) submitArticlePreviewActivitySubcomponentFactoryProvider).put(NewsFlashDetailActivity.class, (Provider) newsFlashDetailActivitySubcomponentFactoryProvider).put(NewsFlashAccountActivity.class, (Provider) newsFlashAccountActivitySubcomponentFactoryProvider).put(NewsFlashFragment.class, (Provider) newsFlashFragmentSubcomponentFactoryProvider).put(ColumnMyFollowFragment.class, (Provider) columnMyFollowFragmentSubcomponentFactoryProvider).put(NewsFlashPublishActivity.class, (Provider) newsFlashPublishActivitySubcomponentFactoryProvider).put(PersonNoticeListFragment.class, (Provider) personNoticeListFragmentSubcomponentFactoryProvider).put(YouzanFragment.class, (Provider) youzanFragmentSubcomponentFactoryProvider).put(MyNewsFlashFragment.class, (Provider) myNewsFlashFragmentSubcomponentFactoryProvider).put(SearchActivity.class, (Provider) searchActivitySubcomponentFactoryProvider).put(SearchFragment.class, (Provider) searchFragmentSubcomponentFactoryProvider).put(NewsFlashApplyActivity.class, (Provider) newsFlashApplyActivitySubcomponentFactoryProvider).build();
  }

  // Pairs the class-keyed map with an empty string-keyed map, so every lookup goes through the
  // class keys built above.
  private DispatchingAndroidInjector<Object> getDispatchingAndroidInjectorOfObject() {
    return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
  }

  // Assigns every root provider. DoubleCheck wraps a factory so that its first get() builds the
  // object and later calls return that same object; nothing is constructed during this method.
  // Order matters because each factory keeps the provider reference it receives: a provider must
  // be assigned before any factory created with it, or that factory would keep null and fail on
  // its first get(). The subcomponent factory providers read no field when created, so they can
  // come first; they reach the root providers only later, when a factory builds a subcomponent.
  private void initialize(final ApplicationModule applicationModuleParam,
      final RetrofitModule retrofitModuleParam, final BtApplication applicationParam) {
    // Assigned ahead of the access-token interceptor provider, which is created with it, and ahead
    // of injectBtApplication, which reads it.
    this.userInfoProvider = DoubleCheck.provider(UserInfo_Factory.create());
    // Returns a new MainActivity factory on every get(); the factory is an inner class, so the
    // subcomponent it creates belongs to this root component.
    this.mainActivitySubcomponentFactoryProvider = new Provider<ActivityContributeModule_ContributeMainActivityInjector$app_zalberaRelease.MainActivitySubcomponent.Factory>() {
      @Override
      public ActivityContributeModule_ContributeMainActivityInjector$app_zalberaRelease.MainActivitySubcomponent.Factory get(
          ) {
        return new MainActivitySubcomponentFactory();
      }
    };
    // Same pattern as the MainActivity entry: an unmemoized provider that creates a factory on
    // every get().
    this.submitArticlePreviewActivitySubcomponentFactoryProvider = new Provider<ActivityContributeModule_ContributeSubmitArticlePreviewActivityInjector$app_zalberaRelease.SubmitArticlePreviewActivitySubcomponent.Factory>() {
      @Override
      public ActivityContributeModule_ContributeSubmitArticlePreviewActivityInjector$app_zalberaRelease.SubmitArticlePreviewActivitySubcomponent.Factory get(
          ) {
        return new SubmitArticlePreviewActivitySubcomponentFactory();
      }
    };
    this.newsFlashDetailActivitySubcomponentFactoryProvider = new Provider<ActivityContributeModule_ContribNewsFlashDetailActivity$app_zalberaRelease.NewsFlashDetailActivitySubcomponent.Factory>() {
      @Override
      public ActivityContributeModule_ContribNewsFlashDetailActivity$app_zalberaRelease.NewsFlashDetailActivitySubcomponent.Factory get(
          ) {
        return new NewsFlashDetailActivitySubcomponentFactory();
      }
    };
    this.newsFlashAccountActivitySubcomponentFactoryProvider = new Provider<ActivityContributeModule_ContribNewsFlashAccountActivity$app_zalberaRelease.NewsFlashAccountActivitySubcomponent.Factory>() {
      @Override
      public ActivityContributeModule_ContribNewsFlashAccountActivity$app_zalberaRelease.NewsFlashAccountActivitySubcomponent.Factory get(
          ) {
        return new NewsFlashAccountActivitySubcomponentFactory();
      }
    };
    this.newsFlashFragmentSubcomponentFactoryProvider = new Provider<ActivityContributeModule_ContributeNewsFlashFragmentInjector$app_zalberaRelease.NewsFlashFragmentSubcomponent.Factory>() {
      @Override
      public ActivityContributeModule_ContributeNewsFlashFragmentInjector$app_zalberaRelease.NewsFlashFragmentSubcomponent.Factory get(
          ) {
        return new NewsFlashFragmentSubcomponentFactory();
      }
    };
    this.columnMyFollowFragmentSubcomponentFactoryProvider = new Provider<ActivityContributeModule_ContributeColumnMyFollowFragmentInjector$app_zalberaRelease.ColumnMyFollowFragmentSubcomponent.Factory>() {
      @Override
      public ActivityContributeModule_ContributeColumnMyFollowFragmentInjector$app_zalberaRelease.ColumnMyFollowFragmentSubcomponent.Factory get(
          ) {
        return new ColumnMyFollowFragmentSubcomponentFactory();
      }
    };
    this.newsFlashPublishActivitySubcomponentFactoryProvider = new Provider<ActivityContributeModule_ContribNewsFlashPublishActivity$app_zalberaRelease.NewsFlashPublishActivitySubcomponent.Factory>() {
      @Override
      public ActivityContributeModule_ContribNewsFlashPublishActivity$app_zalberaRelease.NewsFlashPublishActivitySubcomponent.Factory get(
          ) {
        return new NewsFlashPublishActivitySubcomponentFactory();
      }
    };
    this.personNoticeListFragmentSubcomponentFactoryProvider = new Provider<ActivityContributeModule_ContribPersonNoticeListFragment$app_zalberaRelease.PersonNoticeListFragmentSubcomponent.Factory>() {
      @Override
      public ActivityContributeModule_ContribPersonNoticeListFragment$app_zalberaRelease.PersonNoticeListFragmentSubcomponent.Factory get(
          ) {
        return new PersonNoticeListFragmentSubcomponentFactory();
      }
    };
    this.youzanFragmentSubcomponentFactoryProvider = new Provider<ActivityContributeModule_ContribYouzanFragment$app_zalberaRelease.YouzanFragmentSubcomponent.Factory>() {
      @Override
      public ActivityContributeModule_ContribYouzanFragment$app_zalberaRelease.YouzanFragmentSubcomponent.Factory get(
          ) {
        return new YouzanFragmentSubcomponentFactory();
      }
    };
    this.myNewsFlashFragmentSubcomponentFactoryProvider = new Provider<ActivityContributeModule_ContribMyNewsFlashFragment$app_zalberaRelease.MyNewsFlashFragmentSubcomponent.Factory>() {
      @Override
      public ActivityContributeModule_ContribMyNewsFlashFragment$app_zalberaRelease.MyNewsFlashFragmentSubcomponent.Factory get(
          ) {
        return new MyNewsFlashFragmentSubcomponentFactory();
      }
    };
    this.searchActivitySubcomponentFactoryProvider = new Provider<ActivityContributeModule_ContribSearchActivity$app_zalberaRelease.SearchActivitySubcomponent.Factory>() {
      @Override
      public ActivityContributeModule_ContribSearchActivity$app_zalberaRelease.SearchActivitySubcomponent.Factory get(
          ) {
        return new SearchActivitySubcomponentFactory();
      }
    };
    this.searchFragmentSubcomponentFactoryProvider = new Provider<ActivityContributeModule_ContribSearchFragment$app_zalberaRelease.SearchFragmentSubcomponent.Factory>() {
      @Override
      public ActivityContributeModule_ContribSearchFragment$app_zalberaRelease.SearchFragmentSubcomponent.Factory get(
          ) {
        return new SearchFragmentSubcomponentFactory();
      }
    };
    // Last of the thirteen factory providers; the count matches the entries put into the injector
    // map.
    this.newsFlashApplyActivitySubcomponentFactoryProvider = new Provider<ActivityContributeModule_ContribNewsFlashApplyActivity$app_zalberaRelease.NewsFlashApplyActivitySubcomponent.Factory>() {
      @Override
      public ActivityContributeModule_ContribNewsFlashApplyActivity$app_zalberaRelease.NewsFlashApplyActivitySubcomponent.Factory get(
          ) {
        return new NewsFlashApplyActivitySubcomponentFactory();
      }
    };
    // Exposes the application instance itself; every get() returns that same object.
    this.applicationProvider = InstanceFactory.create(applicationParam);
    // The context depends only on the application provider assigned just above.
    this.provideContextProvider = DoubleCheck.provider(ApplicationModule_ProvideContextFactory.create(applicationModuleParam, applicationProvider));
    // The interceptor takes the shared UserInfo provider, so requests read the same UserInfo the
    // application holds.
    this.provideAccessTokenInterceptorProvider = DoubleCheck.provider(RetrofitModule_ProvideAccessTokenInterceptorFactory.create(retrofitModuleParam, userInfoProvider));
    // Both inputs, context and interceptor, are assigned on the previous lines, as this factory
    // keeps their references.
    this.provideOkHttpClientProvider = DoubleCheck.provider(RetrofitModule_ProvideOkHttpClientFactory.create(retrofitModuleParam, provideContextProvider, provideAccessTokenInterceptorProvider));
    // Main Retrofit on the shared client; the four API providers that follow are created from it.
    this.provideRetrofitProvider = DoubleCheck.provider(RetrofitModule_ProvideRetrofitFactory.create(retrofitModuleParam, provideOkHttpClientProvider));
    this.provideQikeServiceProvider = DoubleCheck.provider(RetrofitModule_ProvideQikeServiceFactory.create(retrofitModuleParam, provideRetrofitProvider));
    this.provideUploadApiProvider = DoubleCheck.provider(RetrofitModule_ProvideUploadApiFactory.create(retrofitModuleParam, provideRetrofitProvider));
    // The editor model takes two APIs from the main Retrofit, so both providers must already be
    // set.
    this.rxQikeSubmitModelProvider = DoubleCheck.provider(RxQikeSubmitModel_Factory.create(provideQikeServiceProvider, provideUploadApiProvider));
    this.provideNewsFlashApiProvider = DoubleCheck.provider(RetrofitModule_ProvideNewsFlashApiFactory.create(retrofitModuleParam, provideRetrofitProvider));
    // LocalCache2 and FlashSpanUtil each need only the context; they are assigned here because the
    // news-flash model on the next lines takes both.
    this.localCache2Provider = DoubleCheck.provider(LocalCache2_Factory.create(provideContextProvider));
    this.flashSpanUtilProvider = DoubleCheck.provider(FlashSpanUtil_Factory.create(provideContextProvider));
    // The news-flash model combines the API, the local cache and the span util; the span util is
    // also reused later by the search model.
    this.newsFlashModelProvider = DoubleCheck.provider(NewsFlashModel_Factory.create(provideNewsFlashApiProvider, localCache2Provider, flashSpanUtilProvider));
    this.uploadModelProvider = DoubleCheck.provider(UploadModel_Factory.create(provideUploadApiProvider));
    // ReportModelImpl and StatisticsModel factories take no inputs, but DoubleCheck still makes
    // each a single shared instance.
    this.reportModelImplProvider = DoubleCheck.provider(ReportModelImpl_Factory.create());
    this.statisticsModelProvider = DoubleCheck.provider(StatisticsModel_Factory.create());
    // Created after statisticsModelProvider because it is built from that provider.
    this.statisticsPresenterProvider = DoubleCheck.provider(StatisticsPresenter_Factory.create(statisticsModelProvider));
    this.provideColumnApiProvider = DoubleCheck.provider(RetrofitModule_ProvideColumnApiFactory.create(retrofitModuleParam, provideRetrofitProvider));
    // The column follow model needs the column API from the line above.
    this.columnFollowModelProvider = DoubleCheck.provider(ColumnFollowModel_Factory.create(provideColumnApiProvider));
    // OssHelper and EmojiConverter are root singletons used only by the news-flash publish
    // subcomponent.
    this.ossHelperProvider = DoubleCheck.provider(OssHelper_Factory.create(provideContextProvider));
    this.emojiConverterProvider = DoubleCheck.provider(EmojiConverter_Factory.create());
    // A second Retrofit on the same OkHttpClient; only the UserApi is created from it.
    this.provideUserRetrofitProvider = DoubleCheck.provider(RetrofitModule_ProvideUserRetrofitFactory.create(retrofitModuleParam, provideOkHttpClientProvider));
    this.provideUserApiProvider = DoubleCheck.provider(RetrofitModule_ProvideUserApiFactory.create(retrofitModuleParam, provideUserRetrofitProvider));
    // A third Retrofit, again on the shared client; only the SearchApi is created from it.
    this.provideSearchRetrofitProvider = DoubleCheck.provider(RetrofitModule_ProvideSearchRetrofitFactory.create(retrofitModuleParam, provideOkHttpClientProvider));
    this.provideSearchApiProvider = DoubleCheck.provider(RetrofitModule_ProvideSearchApiFactory.create(retrofitModuleParam, provideSearchRetrofitProvider));
    // Assigned before the search model because that factory takes it.
    this.cacheUtilsProvider = DoubleCheck.provider(CacheUtils_Factory.create(provideContextProvider));
    // Last assignment: its four inputs (search API, cache utils, context and span util) are all
    // set above.
    this.searchModelProvider = DoubleCheck.provider(SearchModel_Factory.create(provideSearchApiProvider, cacheUtilsProvider, provideContextProvider, flashSpanUtilProvider));
  }

  // Sets the application's fields from this component. A second call injects the same UserInfo and
  // OkHttpClient but a newly built DispatchingAndroidInjector.
  @Override
  public void inject(BtApplication arg0) {
    injectBtApplication(arg0);
  }

  // Each call returns a new builder, and each build() a new component with its own RxUtils and
  // presenter; only root-level providers are shared between such components.
  @Override
  public SubmitArticleListActivityComponent.Builder submitArticleListComponent() {
    return new SubmitArticleListActivityComponentBuilder();
  }

  @Override
  public SubmitArticleListFragmentComponent.Builder submitArticleListFragmentComponent() {
    return new SubmitArticleListFragmentComponentBuilder();
  }

  @Override
  public EditorActivityComponent.Builder editorActivityComponent() {
    return new EditorActivityComponentBuilder();
  }

  @Override
  public QikeInfoComponent.Builder qikeInfoComponent() {
    return new QikeInfoComponentBuilder();
  }

  // Publish uses a factory instead of a builder, so the view and lifecycle owner arrive in a
  // single create call that rejects null for either.
  @Override
  public PublishArticleComponent.Factory publishArticleComponent() {
    return new PublishArticleComponentFactory();
  }

  // userInfoProvider.get() creates UserInfo first, so the later get() on the client, which creates
  // the context and interceptor, hands the interceptor that same UserInfo.
  private BtApplication injectBtApplication(BtApplication instance) {
    BtApplication_MembersInjector.injectUserInfo(instance, userInfoProvider.get());
    BtApplication_MembersInjector.injectDispatchingAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
    BtApplication_MembersInjector.injectInitOkHttpUtils(instance, provideOkHttpClientProvider.get());
    return instance;
  }

  // Static builder for the root. It stores only the application and the RetrofitModule;
  // ApplicationModule needs no input and is made in build().
  private static final class Builder implements ApplicationComponent.Builder {
    private RetrofitModule retrofitModule;

    private BtApplication application;

    @Override
    public Builder application(BtApplication application) {
      // checkNotNull throws at once on a null argument, so a null is reported at the setter rather
      // than in build(); calling the setter twice keeps the last value.
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public Builder retrofit(RetrofitModule retrofit) {
      this.retrofitModule = Preconditions.checkNotNull(retrofit);
      return this;
    }

    @Override
    public ApplicationComponent build() {
      // checkBuilderRequirement throws IllegalStateException naming the class when the matching
      // setter was never called, so both values are present when the constructor runs.
      Preconditions.checkBuilderRequirement(application, BtApplication.class);
      Preconditions.checkBuilderRequirement(retrofitModule, RetrofitModule.class);
      return new DaggerApplicationComponent(new ApplicationModule(), retrofitModule, application);
    }
  }

  // Builder for the QikeInfo screen; only the view is required, since this presenter takes neither
  // a lifecycle owner nor RxUtils.
  private final class QikeInfoComponentBuilder implements QikeInfoComponent.Builder {
    private QikeInfoContract.View mvpView;

    @Override
    public QikeInfoComponentBuilder mvpView(QikeInfoContract.View mvpView) {
      // Rejects null at once; build() separately rejects a builder whose setter was never called.
      this.mvpView = Preconditions.checkNotNull(mvpView);
      return this;
    }

    @Override
    public QikeInfoComponent build() {
      Preconditions.checkBuilderRequirement(mvpView, QikeInfoContract.View.class);
      return new QikeInfoComponentImpl(mvpView);
    }
  }

  // Per-screen component for QikeInfoActivity. Its presenter is memoized here, so repeated inject
  // calls on one instance hand out the same presenter, while the editor model comes from the root.
  private final class QikeInfoComponentImpl implements QikeInfoComponent {
    private Provider<QikeInfoContract.View> mvpViewProvider;

    private Provider<QikeInfoPresenter> qikeInfoPresenterProvider;

    private QikeInfoComponentImpl(QikeInfoContract.View mvpViewParam) {

      initialize(mvpViewParam);

    }

    private void initialize(final QikeInfoContract.View mvpViewParam) {
      this.mvpViewProvider = InstanceFactory.create(mvpViewParam);
      // Combines this screen's view with the root's shared editor model; the view provider is
      // assigned on the line above because this factory keeps it.
      this.qikeInfoPresenterProvider = DoubleCheck.provider(QikeInfoPresenter_Factory.create(mvpViewProvider, rxQikeSubmitModelProvider));
    }

    @Override
    public void inject(QikeInfoActivity arg0) {
      injectQikeInfoActivity(arg0);
    }

    /**
     * Sets the single presenter member and returns the same instance it was given.
     */
    private QikeInfoActivity injectQikeInfoActivity(QikeInfoActivity instance) {
      QikeInfoActivity_MembersInjector.injectPresenter(instance, qikeInfoPresenterProvider.get());
      return instance;
    }
  }

  // Builder for the editor screen; both the view and the lifecycle owner are required, and build()
  // throws IllegalStateException if either setter was skipped.
  private final class EditorActivityComponentBuilder implements EditorActivityComponent.Builder {
    private EditorContract.EditorView mvpView;

    private LifecycleOwner lifecycleOwner;

    @Override
    public EditorActivityComponentBuilder mvpView(EditorContract.EditorView mvpView) {
      this.mvpView = Preconditions.checkNotNull(mvpView);
      return this;
    }

    @Override
    public EditorActivityComponentBuilder lifecycleOwner(LifecycleOwner lifecycleOwner) {
      this.lifecycleOwner = Preconditions.checkNotNull(lifecycleOwner);
      return this;
    }

    @Override
    public EditorActivityComponent build() {
      Preconditions.checkBuilderRequirement(mvpView, EditorContract.EditorView.class);
      Preconditions.checkBuilderRequirement(lifecycleOwner, LifecycleOwner.class);
      return new EditorActivityComponentImpl(mvpView, lifecycleOwner);
    }
  }

  // Per-screen component for EditorActivity; it holds its own RxUtils and presenter and reads the
  // context and editor model from the root.
  private final class EditorActivityComponentImpl implements EditorActivityComponent {
    private Provider<EditorContract.EditorView> mvpViewProvider;

    private Provider<LifecycleOwner> lifecycleOwnerProvider;

    private Provider<RxUtils> rxUtilsProvider;

    private Provider<EditorPresenterImpl> editorPresenterImplProvider;

    private EditorActivityComponentImpl(EditorContract.EditorView mvpViewParam,
        LifecycleOwner lifecycleOwnerParam) {

      initialize(mvpViewParam, lifecycleOwnerParam);

    }

    private void initialize(final EditorContract.EditorView mvpViewParam,
        final LifecycleOwner lifecycleOwnerParam) {
      // Both screen inputs are wrapped first, because the RxUtils and presenter factories below
      // are created with them.
      this.mvpViewProvider = InstanceFactory.create(mvpViewParam);
      this.lifecycleOwnerProvider = InstanceFactory.create(lifecycleOwnerParam);
      // RxUtils pairs the application context with this screen's lifecycle owner, so one is built
      // per component and never shared with other screens.
      this.rxUtilsProvider = DoubleCheck.provider(RxUtils_Factory.create(provideContextProvider, lifecycleOwnerProvider));
      // The presenter gets the same memoized RxUtils as any other reader in this component, plus
      // the root editor model.
      this.editorPresenterImplProvider = DoubleCheck.provider(EditorPresenterImpl_Factory.create(mvpViewProvider, rxQikeSubmitModelProvider, rxUtilsProvider));
    }

    @Override
    public void inject(EditorActivity arg0) {
      injectEditorActivity(arg0);
    }

    /**
     * Injects the presenter built on the first get(); later calls return that same presenter.
     */
    private EditorActivity injectEditorActivity(EditorActivity instance) {
      EditorActivity_MembersInjector.injectPresenter(instance, editorPresenterImplProvider.get());
      return instance;
    }
  }

  // Builder for the submit-article list fragment; same rules as the editor builder: view and
  // lifecycle owner both required, null rejected at each setter.
  private final class SubmitArticleListFragmentComponentBuilder implements SubmitArticleListFragmentComponent.Builder {
    private SubmitArticleListContract.View mvpView;

    private LifecycleOwner lifecycleOwner;

    @Override
    public SubmitArticleListFragmentComponentBuilder mvpView(
        SubmitArticleListContract.View mvpView) {
      this.mvpView = Preconditions.checkNotNull(mvpView);
      return this;
    }

    @Override
    public SubmitArticleListFragmentComponentBuilder lifecycleOwner(
        LifecycleOwner lifecycleOwner) {
      this.lifecycleOwner = Preconditions.checkNotNull(lifecycleOwner);
      return this;
    }

    @Override
    public SubmitArticleListFragmentComponent build() {
      Preconditions.checkBuilderRequirement(mvpView, SubmitArticleListContract.View.class);
      Preconditions.checkBuilderRequirement(lifecycleOwner, LifecycleOwner.class);
      return new SubmitArticleListFragmentComponentImpl(mvpView, lifecycleOwner);
    }
  }

  // Per-fragment component; each instance builds its own RxUtils and list presenter around the
  // fragment's view and lifecycle owner.
  private final class SubmitArticleListFragmentComponentImpl implements SubmitArticleListFragmentComponent {
    private Provider<SubmitArticleListContract.View> mvpViewProvider;

    private Provider<LifecycleOwner> lifecycleOwnerProvider;

    private Provider<RxUtils> rxUtilsProvider;

    private Provider<SubmitArticleListPresenter> submitArticleListPresenterProvider;

    private SubmitArticleListFragmentComponentImpl(SubmitArticleListContract.View mvpViewParam,
        LifecycleOwner lifecycleOwnerParam) {

      initialize(mvpViewParam, lifecycleOwnerParam);

    }

    private void initialize(final SubmitArticleListContract.View mvpViewParam,
        final LifecycleOwner lifecycleOwnerParam) {
      this.mvpViewProvider = InstanceFactory.create(mvpViewParam);
      this.lifecycleOwnerProvider = InstanceFactory.create(lifecycleOwnerParam);
      // RxUtils must be assigned before the presenter provider, which is created with it.
      this.rxUtilsProvider = DoubleCheck.provider(RxUtils_Factory.create(provideContextProvider, lifecycleOwnerProvider));
      // View, shared editor model and this component's RxUtils, in that order; the order follows
      // the presenter factory's parameters.
      this.submitArticleListPresenterProvider = DoubleCheck.provider(SubmitArticleListPresenter_Factory.create(mvpViewProvider, rxQikeSubmitModelProvider, rxUtilsProvider));
    }

    @Override
    public void inject(SubmitArticleListFragment arg0) {
      injectSubmitArticleListFragment(arg0);
    }

    /**
     * Sets the fragment's presenter member from the memoized provider.
     */
    private SubmitArticleListFragment injectSubmitArticleListFragment(
        SubmitArticleListFragment instance) {
      SubmitArticleListFragment_MembersInjector.injectPresenter(instance, submitArticleListPresenterProvider.get());
      return instance;
    }
  }

  // Builder for the submit-article list container activity; view and lifecycle owner are both
  // required.
  private final class SubmitArticleListActivityComponentBuilder implements SubmitArticleListActivityComponent.Builder {
    private SubmitArticleListContainerContract.View mvpView;

    private LifecycleOwner lifecycleOwner;

    @Override
    public SubmitArticleListActivityComponentBuilder mvpView(
        SubmitArticleListContainerContract.View mvpView) {
      this.mvpView = Preconditions.checkNotNull(mvpView);
      return this;
    }

    @Override
    public SubmitArticleListActivityComponentBuilder lifecycleOwner(
        LifecycleOwner lifecycleOwner) {
      this.lifecycleOwner = Preconditions.checkNotNull(lifecycleOwner);
      return this;
    }

    @Override
    public SubmitArticleListActivityComponent build() {
      Preconditions.checkBuilderRequirement(mvpView, SubmitArticleListContainerContract.View.class);
      Preconditions.checkBuilderRequirement(lifecycleOwner, LifecycleOwner.class);
      return new SubmitArticleListActivityComponentImpl(mvpView, lifecycleOwner);
    }
  }

  // Per-activity component for the list container, wired the same way as the fragment component
  // but with the container contract and presenter.
  private final class SubmitArticleListActivityComponentImpl implements SubmitArticleListActivityComponent {
    private Provider<SubmitArticleListContainerContract.View> mvpViewProvider;

    private Provider<LifecycleOwner> lifecycleOwnerProvider;

    private Provider<RxUtils> rxUtilsProvider;

    private Provider<SubmitArticleListContainerPresenter> submitArticleListContainerPresenterProvider;

    private SubmitArticleListActivityComponentImpl(
        SubmitArticleListContainerContract.View mvpViewParam, LifecycleOwner lifecycleOwnerParam) {

      initialize(mvpViewParam, lifecycleOwnerParam);

    }

    private void initialize(final SubmitArticleListContainerContract.View mvpViewParam,
        final LifecycleOwner lifecycleOwnerParam) {
      this.mvpViewProvider = InstanceFactory.create(mvpViewParam);
      this.lifecycleOwnerProvider = InstanceFactory.create(lifecycleOwnerParam);
      // A separate RxUtils from the fragment component's, even when both screens are shown
      // together, since each component memoizes its own.
      this.rxUtilsProvider = DoubleCheck.provider(RxUtils_Factory.create(provideContextProvider, lifecycleOwnerProvider));
      // The container presenter also takes the root editor model, so it and the list fragment
      // presenter work on one model.
      this.submitArticleListContainerPresenterProvider = DoubleCheck.provider(SubmitArticleListContainerPresenter_Factory.create(mvpViewProvider, rxQikeSubmitModelProvider, rxUtilsProvider));
    }

    @Override
    public void inject(SubmitArticleListActivity arg0) {
      injectSubmitArticleListActivity(arg0);
    }

    /**
     * Sets the container activity's presenter member.
     */
    private SubmitArticleListActivity injectSubmitArticleListActivity(
        SubmitArticleListActivity instance) {
      SubmitArticleListActivity_MembersInjector.injectPresenter(instance, submitArticleListContainerPresenterProvider.get());
      return instance;
    }
  }

  // Factory for the publish component; checkNotNull on each argument throws at once on null, in
  // place of the builders' separate setter and build checks.
  private final class PublishArticleComponentFactory implements PublishArticleComponent.Factory {
    @Override
    public PublishArticleComponent create(SubmitArticlePublishContract.View view,
        LifecycleOwner lifecycleOwner) {
      Preconditions.checkNotNull(view);
      Preconditions.checkNotNull(lifecycleOwner);
      return new PublishArticleComponentImpl(view, lifecycleOwner);
    }
  }

  // Per-activity component for publishing an article: a view, a lifecycle owner, its own RxUtils
  // and a memoized presenter.
  private final class PublishArticleComponentImpl implements PublishArticleComponent {
    private Provider<SubmitArticlePublishContract.View> viewProvider;

    private Provider<LifecycleOwner> lifecycleOwnerProvider;

    private Provider<RxUtils> rxUtilsProvider;

    private Provider<PublishArticlePresenter> publishArticlePresenterProvider;

    private PublishArticleComponentImpl(SubmitArticlePublishContract.View viewParam,
        LifecycleOwner lifecycleOwnerParam) {

      initialize(viewParam, lifecycleOwnerParam);

    }

    private void initialize(final SubmitArticlePublishContract.View viewParam,
        final LifecycleOwner lifecycleOwnerParam) {
      this.viewProvider = InstanceFactory.create(viewParam);
      this.lifecycleOwnerProvider = InstanceFactory.create(lifecycleOwnerParam);
      // The view and lifecycle providers assigned just above must exist before this RxUtils
      // factory is created.
      this.rxUtilsProvider = DoubleCheck.provider(RxUtils_Factory.create(provideContextProvider, lifecycleOwnerProvider));
      // The presenter reuses the root editor model shared by every editor-side screen.
      this.publishArticlePresenterProvider = DoubleCheck.provider(PublishArticlePresenter_Factory.create(viewProvider, rxQikeSubmitModelProvider, rxUtilsProvider));
    }

    @Override
    public void inject(PublishArticleActivity arg0) {
      injectPublishArticleActivity(arg0);
    }

    /**
     * Sets the publish activity's presenter member.
     */
    private PublishArticleActivity injectPublishArticleActivity(PublishArticleActivity instance) {
      PublishArticleActivity_MembersInjector.injectPresenter(instance, publishArticlePresenterProvider.get());
      return instance;
    }
  }

  // Reached through the injector map entry for NewsFlashDetailActivity; each call makes a new
  // module and a new subcomponent for that one activity.
  private final class NewsFlashDetailActivitySubcomponentFactory implements ActivityContributeModule_ContribNewsFlashDetailActivity$app_zalberaRelease.NewsFlashDetailActivitySubcomponent.Factory {
    @Override
    public ActivityContributeModule_ContribNewsFlashDetailActivity$app_zalberaRelease.NewsFlashDetailActivitySubcomponent create(
        NewsFlashDetailActivity activity) {
      Preconditions.checkNotNull(activity);
      return new NewsFlashDetailActivitySubcomponentImpl(new NewsFlashDetailModule(), activity);
    }
  }

  // Per-activity component for news-flash detail. Unlike most others it holds no presenter
  // provider: the presenter is built directly in getNewsFlashDetailPresenter.
  private final class NewsFlashDetailActivitySubcomponentImpl implements ActivityContributeModule_ContribNewsFlashDetailActivity$app_zalberaRelease.NewsFlashDetailActivitySubcomponent {
    private Provider<NewsFlashDetailActivity> activityProvider;

    private Provider<LifecycleOwner> provideLifecycle$app_zalberaReleaseProvider;

    private Provider<RxUtils> rxUtilsProvider;

    private Provider<NewsFlashDetailContract.View> provideMvpView$app_zalberaReleaseProvider;

    private NewsFlashDetailActivitySubcomponentImpl(NewsFlashDetailModule newsFlashDetailModuleParam,
        NewsFlashDetailActivity activityParam) {

      initialize(newsFlashDetailModuleParam, activityParam);

    }

    /**
     * Not memoized: every call builds a new presenter with this subcomponent's RxUtils and view
     * and the root's news-flash, upload and report models. It is called once per inject, so
     * injecting twice through one subcomponent gives two presenters that share one RxUtils.
     */
    private NewsFlashDetailPresenter getNewsFlashDetailPresenter() {
      return new NewsFlashDetailPresenter(newsFlashModelProvider.get(), uploadModelProvider.get(), rxUtilsProvider.get(), provideMvpView$app_zalberaReleaseProvider.get(), reportModelImplProvider.get());
    }

    private void initialize(final NewsFlashDetailModule newsFlashDetailModuleParam,
        final NewsFlashDetailActivity activityParam) {
      // The activity is wrapped once and read by both module providers below, so the lifecycle
      // owner and the view both come from this same activity.
      this.activityProvider = InstanceFactory.create(activityParam);
      // The lifecycle provider is assigned before RxUtils, which is created with it.
      this.provideLifecycle$app_zalberaReleaseProvider = DoubleCheck.provider(NewsFlashDetailModule_ProvideLifecycle$app_zalberaReleaseFactory.create(newsFlashDetailModuleParam, activityProvider));
      this.rxUtilsProvider = DoubleCheck.provider(RxUtils_Factory.create(provideContextProvider, provideLifecycle$app_zalberaReleaseProvider));
      // The view provider needs only the activity; it comes after RxUtils here because neither
      // depends on the other.
      this.provideMvpView$app_zalberaReleaseProvider = DoubleCheck.provider(NewsFlashDetailModule_ProvideMvpView$app_zalberaReleaseFactory.create(newsFlashDetailModuleParam, activityProvider));
    }

    @Override
    public void inject(NewsFlashDetailActivity arg0) {
      injectNewsFlashDetailActivity(arg0);
    }

    /**
     * The statistics presenter comes from the root, so it is the same object for every screen that
     * takes it.
     */
    private NewsFlashDetailActivity injectNewsFlashDetailActivity(NewsFlashDetailActivity instance) {
      NewsFlashDetailActivity_MembersInjector.injectPresenter(instance, getNewsFlashDetailPresenter());
      NewsFlashDetailActivity_MembersInjector.injectMStatisticsPresenter(instance, statisticsPresenterProvider.get());
      return instance;
    }
  }

  // Factory for MainActivity; checkNotNull throws at once on null even though the subcomponent it
  // builds never uses the activity.
  private final class MainActivitySubcomponentFactory implements ActivityContributeModule_ContributeMainActivityInjector$app_zalberaRelease.MainActivitySubcomponent.Factory {
    @Override
    public ActivityContributeModule_ContributeMainActivityInjector$app_zalberaRelease.MainActivitySubcomponent create(
        MainActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new MainActivitySubcomponentImpl(arg0);
    }
  }

  // MainActivity gets no members here: the constructor ignores its argument and inject does
  // nothing. The map entry still gives the dispatching injector a factory for MainActivity.
  private final class MainActivitySubcomponentImpl implements ActivityContributeModule_ContributeMainActivityInjector$app_zalberaRelease.MainActivitySubcomponent {
    private MainActivitySubcomponentImpl(MainActivity arg0Param) {

    }

    @Override
    public void inject(MainActivity arg0) {
    }
  }

  // Creates the preview subcomponent with a new SubmitArticlePreviewModule for each activity.
  private final class SubmitArticlePreviewActivitySubcomponentFactory implements ActivityContributeModule_ContributeSubmitArticlePreviewActivityInjector$app_zalberaRelease.SubmitArticlePreviewActivitySubcomponent.Factory {
    @Override
    public ActivityContributeModule_ContributeSubmitArticlePreviewActivityInjector$app_zalberaRelease.SubmitArticlePreviewActivitySubcomponent create(
        SubmitArticlePreviewActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new SubmitArticlePreviewActivitySubcomponentImpl(new SubmitArticlePreviewModule(), arg0);
    }
  }

  // Per-activity component for the article preview screen, wiring the preview presenter to this
  // activity's view, its own RxUtils and the root editor model.
  private final class SubmitArticlePreviewActivitySubcomponentImpl implements ActivityContributeModule_ContributeSubmitArticlePreviewActivityInjector$app_zalberaRelease.SubmitArticlePreviewActivitySubcomponent {
    private Provider<SubmitArticlePreviewActivity> activityProvider;

    private Provider<PreviewContract.View> provideMvpView$app_zalberaReleaseProvider;

    private Provider<LifecycleOwner> provideLifecycle$app_zalberaReleaseProvider;

    private Provider<RxUtils> rxUtilsProvider;

    private Provider<PreviewPresenter> previewPresenterProvider;

    private SubmitArticlePreviewActivitySubcomponentImpl(
        SubmitArticlePreviewModule submitArticlePreviewModuleParam,
        SubmitArticlePreviewActivity activityParam) {

      initialize(submitArticlePreviewModuleParam, activityParam);

    }

    private void initialize(final SubmitArticlePreviewModule submitArticlePreviewModuleParam,
        final SubmitArticlePreviewActivity activityParam) {
      this.activityProvider = InstanceFactory.create(activityParam);
      // Here the view provider is assigned before the lifecycle one; either order works because
      // neither takes the other, and only RxUtils and the presenter must follow what they are
      // given.
      this.provideMvpView$app_zalberaReleaseProvider = DoubleCheck.provider(SubmitArticlePreviewModule_ProvideMvpView$app_zalberaReleaseFactory.create(submitArticlePreviewModuleParam, activityProvider));
      this.provideLifecycle$app_zalberaReleaseProvider = DoubleCheck.provider(SubmitArticlePreviewModule_ProvideLifecycle$app_zalberaReleaseFactory.create(submitArticlePreviewModuleParam, activityProvider));
      this.rxUtilsProvider = DoubleCheck.provider(RxUtils_Factory.create(provideContextProvider, provideLifecycle$app_zalberaReleaseProvider));
      // Created last because its three inputs, view, editor model and RxUtils, must already be
      // assigned.
      this.previewPresenterProvider = DoubleCheck.provider(PreviewPresenter_Factory.create(provideMvpView$app_zalberaReleaseProvider, rxQikeSubmitModelProvider, rxUtilsProvider));
    }

    @Override
    public void inject(SubmitArticlePreviewActivity arg0) {
      injectSubmitArticlePreviewActivity(arg0);
    }

    /**
     * Sets the preview activity's presenter member from the memoized provider.
     */
    private SubmitArticlePreviewActivity injectSubmitArticlePreviewActivity(
        SubmitArticlePreviewActivity instance) {
      SubmitArticlePreviewActivity_MembersInjector.injectPresenter(instance, previewPresenterProvider.get());
      return instance;
    }
  }

  // Builds the account subcomponent with a new NewsFlashAccountModule per activity.
  private final class NewsFlashAccountActivitySubcomponentFactory implements ActivityContributeModule_ContribNewsFlashAccountActivity$app_zalberaRelease.NewsFlashAccountActivitySubcomponent.Factory {
    @Override
    public ActivityContributeModule_ContribNewsFlashAccountActivity$app_zalberaRelease.NewsFlashAccountActivitySubcomponent create(
        NewsFlashAccountActivity activity) {
      Preconditions.checkNotNull(activity);
      return new NewsFlashAccountActivitySubcomponentImpl(new NewsFlashAccountModule(), activity);
    }
  }

  // Per-activity component for the news-flash account screen; presenter, RxUtils, view and
  // lifecycle are memoized per instance.
  private final class NewsFlashAccountActivitySubcomponentImpl implements ActivityContributeModule_ContribNewsFlashAccountActivity$app_zalberaRelease.NewsFlashAccountActivitySubcomponent {
    private Provider<NewsFlashAccountActivity> activityProvider;

    private Provider<LifecycleOwner> provideLifecycle$app_zalberaReleaseProvider;

    private Provider<RxUtils> rxUtilsProvider;

    private Provider<NewsFlashAccountContract.View> provideMvpView$app_zalberaReleaseProvider;

    private Provider<NewsFlashAccountPresenter> newsFlashAccountPresenterProvider;

    private NewsFlashAccountActivitySubcomponentImpl(
        NewsFlashAccountModule newsFlashAccountModuleParam,
        NewsFlashAccountActivity activityParam) {

      initialize(newsFlashAccountModuleParam, activityParam);

    }

    private void initialize(final NewsFlashAccountModule newsFlashAccountModuleParam,
        final NewsFlashAccountActivity activityParam) {
      this.activityProvider = InstanceFactory.create(activityParam);
      // The activity is the source of both the lifecycle owner and, two lines on, the view.
      this.provideLifecycle$app_zalberaReleaseProvider = DoubleCheck.provider(NewsFlashAccountModule_ProvideLifecycle$app_zalberaReleaseFactory.create(newsFlashAccountModuleParam, activityProvider));
      this.rxUtilsProvider = DoubleCheck.provider(RxUtils_Factory.create(provideContextProvider, provideLifecycle$app_zalberaReleaseProvider));
      this.provideMvpView$app_zalberaReleaseProvider = DoubleCheck.provider(NewsFlashAccountModule_ProvideMvpView$app_zalberaReleaseFactory.create(newsFlashAccountModuleParam, activityProvider));
      // Takes the root news-flash model with this activity's RxUtils and view; all three providers
      // are set above.
      this.newsFlashAccountPresenterProvider = DoubleCheck.provider(NewsFlashAccountPresenter_Factory.create(newsFlashModelProvider, rxUtilsProvider, provideMvpView$app_zalberaReleaseProvider));
    }

    @Override
    public void inject(NewsFlashAccountActivity arg0) {
      injectNewsFlashAccountActivity(arg0);
    }

    /**
     * Injects this activity's presenter and the root statistics presenter into two separate
     * members.
     */
    private NewsFlashAccountActivity injectNewsFlashAccountActivity(
        NewsFlashAccountActivity instance) {
      NewsFlashAccountActivity_MembersInjector.injectMPresenter(instance, newsFlashAccountPresenterProvider.get());
      NewsFlashAccountActivity_MembersInjector.injectMStatisticsPresenter(instance, statisticsPresenterProvider.get());
      return instance;
    }
  }

  // Builds the column-follow subcomponent with a new ColumnMyFollowModule for each fragment.
  private final class ColumnMyFollowFragmentSubcomponentFactory implements ActivityContributeModule_ContributeColumnMyFollowFragmentInjector$app_zalberaRelease.ColumnMyFollowFragmentSubcomponent.Factory {
    @Override
    public ActivityContributeModule_ContributeColumnMyFollowFragmentInjector$app_zalberaRelease.ColumnMyFollowFragmentSubcomponent create(
        ColumnMyFollowFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new ColumnMyFollowFragmentSubcomponentImpl(new ColumnMyFollowModule(), fragment);
    }
  }

  // Per-fragment component for followed columns; only the presenter member is injected.
  private final class ColumnMyFollowFragmentSubcomponentImpl implements ActivityContributeModule_ContributeColumnMyFollowFragmentInjector$app_zalberaRelease.ColumnMyFollowFragmentSubcomponent {
    private Provider<ColumnMyFollowFragment> fragmentProvider;

    private Provider<LifecycleOwner> provideLifecycle$app_zalberaReleaseProvider;

    private Provider<RxUtils> rxUtilsProvider;

    private Provider<ColumnMyFollowPresenter> columnMyFollowPresenterProvider;

    private Provider<ColumnMyFollowContract.View> provideMvpView$app_zalberaReleaseProvider;

    private ColumnMyFollowFragmentSubcomponentImpl(ColumnMyFollowModule columnMyFollowModuleParam,
        ColumnMyFollowFragment fragmentParam) {

      initialize(columnMyFollowModuleParam, fragmentParam);

    }

    private void initialize(final ColumnMyFollowModule columnMyFollowModuleParam,
        final ColumnMyFollowFragment fragmentParam) {
      this.fragmentProvider = InstanceFactory.create(fragmentParam);
      // The lifecycle owner comes from the fragment through the module, so RxUtils here is tied to
      // the fragment, not to an activity.
      this.provideLifecycle$app_zalberaReleaseProvider = DoubleCheck.provider(ColumnMyFollowModule_ProvideLifecycle$app_zalberaReleaseFactory.create(columnMyFollowModuleParam, fragmentProvider));
      this.rxUtilsProvider = DoubleCheck.provider(RxUtils_Factory.create(provideContextProvider, provideLifecycle$app_zalberaReleaseProvider));
      this.provideMvpView$app_zalberaReleaseProvider = DoubleCheck.provider(ColumnMyFollowModule_ProvideMvpView$app_zalberaReleaseFactory.create(columnMyFollowModuleParam, fragmentProvider));
      // The column follow model comes from the root and is shared; view and RxUtils belong to this
      // fragment.
      this.columnMyFollowPresenterProvider = DoubleCheck.provider(ColumnMyFollowPresenter_Factory.create(columnFollowModelProvider, provideMvpView$app_zalberaReleaseProvider, rxUtilsProvider));
    }

    @Override
    public void inject(ColumnMyFollowFragment arg0) {
      injectColumnMyFollowFragment(arg0);
    }

    /**
     * Sets the fragment's presenter member.
     */
    private ColumnMyFollowFragment injectColumnMyFollowFragment(ColumnMyFollowFragment instance) {
      ColumnMyFollowFragment_MembersInjector.injectPresenter(instance, columnMyFollowPresenterProvider.get());
      return instance;
    }
  }

  // Builds the publish subcomponent with a new NewsFlashPublishModule per activity.
  private final class NewsFlashPublishActivitySubcomponentFactory implements ActivityContributeModule_ContribNewsFlashPublishActivity$app_zalberaRelease.NewsFlashPublishActivitySubcomponent.Factory {
    @Override
    public ActivityContributeModule_ContribNewsFlashPublishActivity$app_zalberaRelease.NewsFlashPublishActivitySubcomponent create(
        NewsFlashPublishActivity activity) {
      Preconditions.checkNotNull(activity);
      return new NewsFlashPublishActivitySubcomponentImpl(new NewsFlashPublishModule(), activity);
    }
  }

  // Per-activity component for publishing a news flash; its presenter is the edit presenter bound
  // to this activity's view.
  private final class NewsFlashPublishActivitySubcomponentImpl implements ActivityContributeModule_ContribNewsFlashPublishActivity$app_zalberaRelease.NewsFlashPublishActivitySubcomponent {
    private Provider<NewsFlashPublishActivity> activityProvider;

    private Provider<LifecycleOwner> provideLifecycle$app_zalberaReleaseProvider;

    private Provider<RxUtils> rxUtilsProvider;

    private Provider<NewsFlashEditContract.View> provideMvpView$app_zalberaReleaseProvider;

    private Provider<NewsFlashEditPresenter> newsFlashEditPresenterProvider;

    private NewsFlashPublishActivitySubcomponentImpl(
        NewsFlashPublishModule newsFlashPublishModuleParam,
        NewsFlashPublishActivity activityParam) {

      initialize(newsFlashPublishModuleParam, activityParam);

    }

    private void initialize(final NewsFlashPublishModule newsFlashPublishModuleParam,
        final NewsFlashPublishActivity activityParam) {
      this.activityProvider = InstanceFactory.create(activityParam);
      this.provideLifecycle$app_zalberaReleaseProvider = DoubleCheck.provider(NewsFlashPublishModule_ProvideLifecycle$app_zalberaReleaseFactory.create(newsFlashPublishModuleParam, activityProvider));
      this.rxUtilsProvider = DoubleCheck.provider(RxUtils_Factory.create(provideContextProvider, provideLifecycle$app_zalberaReleaseProvider));
      this.provideMvpView$app_zalberaReleaseProvider = DoubleCheck.provider(NewsFlashPublishModule_ProvideMvpView$app_zalberaReleaseFactory.create(newsFlashPublishModuleParam, activityProvider));
      // Takes five inputs: the root news-flash and upload models, this activity's RxUtils and
      // view, and the root OssHelper. Every one is assigned before this line.
      this.newsFlashEditPresenterProvider = DoubleCheck.provider(NewsFlashEditPresenter_Factory.create(newsFlashModelProvider, uploadModelProvider, rxUtilsProvider, provideMvpView$app_zalberaReleaseProvider, ossHelperProvider));
    }

    @Override
    public void inject(NewsFlashPublishActivity arg0) {
      injectNewsFlashPublishActivity(arg0);
    }

    /**
     * Along with the presenter, injects the root emoji converter; this is the only screen in this
     * component that takes it.
     */
    private NewsFlashPublishActivity injectNewsFlashPublishActivity(
        NewsFlashPublishActivity instance) {
      NewsFlashPublishActivity_MembersInjector.injectMPresenter(instance, newsFlashEditPresenterProvider.get());
      NewsFlashPublishActivity_MembersInjector.injectEmojiConverter(instance, emojiConverterProvider.get());
      return instance;
    }
  }

  // Unlike the other map-based factories, no module is created, as this subcomponent needs neither
  // a view nor a lifecycle owner.
  private final class PersonNoticeListFragmentSubcomponentFactory implements ActivityContributeModule_ContribPersonNoticeListFragment$app_zalberaRelease.PersonNoticeListFragmentSubcomponent.Factory {
    @Override
    public ActivityContributeModule_ContribPersonNoticeListFragment$app_zalberaRelease.PersonNoticeListFragmentSubcomponent create(
        PersonNoticeListFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new PersonNoticeListFragmentSubcomponentImpl(fragment);
    }
  }

  // The fragment argument is accepted but not read; the only object built is a reply-send
  // presenter that depends on the root news-flash model alone.
  private final class PersonNoticeListFragmentSubcomponentImpl implements ActivityContributeModule_ContribPersonNoticeListFragment$app_zalberaRelease.PersonNoticeListFragmentSubcomponent {
    private Provider<PersonReplySendPresenter> personReplySendPresenterProvider;

    private PersonNoticeListFragmentSubcomponentImpl(
        PersonNoticeListFragment fragmentParam) {

      initialize(fragmentParam);

    }

    private void initialize(final PersonNoticeListFragment fragmentParam) {
      // Memoized per subcomponent, so each fragment has its own reply-send presenter over the
      // shared model.
      this.personReplySendPresenterProvider = DoubleCheck.provider(PersonReplySendPresenter_Factory.create(newsFlashModelProvider));
    }

    @Override
    public void inject(PersonNoticeListFragment arg0) {
      injectPersonNoticeListFragment(arg0);
    }

    /**
     * Sets the fragment's reply-send presenter member.
     */
    private PersonNoticeListFragment injectPersonNoticeListFragment(
        PersonNoticeListFragment instance) {
      PersonNoticeListFragment_MembersInjector.injectReplySendPresenter(instance, personReplySendPresenterProvider.get());
      return instance;
    }
  }

  // Builds the Youzan subcomponent with a new YouzanModule for each fragment.
  private final class YouzanFragmentSubcomponentFactory implements ActivityContributeModule_ContribYouzanFragment$app_zalberaRelease.YouzanFragmentSubcomponent.Factory {
    @Override
    public ActivityContributeModule_ContribYouzanFragment$app_zalberaRelease.YouzanFragmentSubcomponent create(
        YouzanFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new YouzanFragmentSubcomponentImpl(new YouzanModule(), fragment);
    }
  }

  // Per-fragment component for the Youzan screen; the only one here that also memoizes its own
  // model.
  private final class YouzanFragmentSubcomponentImpl implements ActivityContributeModule_ContribYouzanFragment$app_zalberaRelease.YouzanFragmentSubcomponent {
    private Provider<YouzanModel> youzanModelProvider;

    private Provider<YouzanFragment> fragmentProvider;

    private Provider<LifecycleOwner> provideLifecycle$app_zalberaReleaseProvider;

    private Provider<RxUtils> rxUtilsProvider;

    private Provider<YouzanView> provideMvpView$app_zalberaReleaseProvider;

    private Provider<YouzanPresenter> youzanPresenterProvider;

    private YouzanFragmentSubcomponentImpl(YouzanModule youzanModuleParam, YouzanFragment fragmentParam) {

      initialize(youzanModuleParam, fragmentParam);

    }

    private void initialize(final YouzanModule youzanModuleParam,
        final YouzanFragment fragmentParam) {
      // YouzanModel is memoized inside this subcomponent, not the root, so each fragment gets its
      // own model while the UserApi it wraps is shared. It reads no field of this subcomponent, so
      // it can be assigned first.
      this.youzanModelProvider = DoubleCheck.provider(YouzanModel_Factory.create(provideUserApiProvider));
      this.fragmentProvider = InstanceFactory.create(fragmentParam);
      this.provideLifecycle$app_zalberaReleaseProvider = DoubleCheck.provider(YouzanModule_ProvideLifecycle$app_zalberaReleaseFactory.create(youzanModuleParam, fragmentProvider));
      this.rxUtilsProvider = DoubleCheck.provider(RxUtils_Factory.create(provideContextProvider, provideLifecycle$app_zalberaReleaseProvider));
      this.provideMvpView$app_zalberaReleaseProvider = DoubleCheck.provider(YouzanModule_ProvideMvpView$app_zalberaReleaseFactory.create(youzanModuleParam, fragmentProvider));
      // The presenter takes this subcomponent's model, RxUtils and view, all assigned above.
      this.youzanPresenterProvider = DoubleCheck.provider(YouzanPresenter_Factory.create(youzanModelProvider, rxUtilsProvider, provideMvpView$app_zalberaReleaseProvider));
    }

    @Override
    public void inject(YouzanFragment arg0) {
      injectYouzanFragment(arg0);
    }

    /**
     * Injects the presenter and the root statistics presenter; the second member is named
     * differently here than on the news-flash screens.
     */
    private YouzanFragment injectYouzanFragment(YouzanFragment instance) {
      YouzanFragment_MembersInjector.injectMPresenter(instance, youzanPresenterProvider.get());
      YouzanFragment_MembersInjector.injectMStatistics(instance, statisticsPresenterProvider.get());
      return instance;
    }
  }

  // Builds the my-news-flash subcomponent with a new MyNewsFlashModule per fragment.
  private final class MyNewsFlashFragmentSubcomponentFactory implements ActivityContributeModule_ContribMyNewsFlashFragment$app_zalberaRelease.MyNewsFlashFragmentSubcomponent.Factory {
    @Override
    public ActivityContributeModule_ContribMyNewsFlashFragment$app_zalberaRelease.MyNewsFlashFragmentSubcomponent create(
        MyNewsFlashFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new MyNewsFlashFragmentSubcomponentImpl(new MyNewsFlashModule(), fragment);
    }
  }

  // Per-fragment component for the user's own news flashes; wired like the NewsFlashFragment
  // component but from MyNewsFlashModule.
  private final class MyNewsFlashFragmentSubcomponentImpl implements ActivityContributeModule_ContribMyNewsFlashFragment$app_zalberaRelease.MyNewsFlashFragmentSubcomponent {
    private Provider<MyNewsFlashFragment> fragmentProvider;

    private Provider<LifecycleOwner> provideLifecycle$app_zalberaReleaseProvider;

    private Provider<RxUtils> rxUtilsProvider;

    private Provider<NewsFlashContracts.View> provideMvpView$app_zalberaReleaseProvider;

    private Provider<NewsFlashListPresenter> newsFlashListPresenterProvider;

    private MyNewsFlashFragmentSubcomponentImpl(MyNewsFlashModule myNewsFlashModuleParam,
        MyNewsFlashFragment fragmentParam) {

      initialize(myNewsFlashModuleParam, fragmentParam);

    }

    private void initialize(final MyNewsFlashModule myNewsFlashModuleParam,
        final MyNewsFlashFragment fragmentParam) {
      this.fragmentProvider = InstanceFactory.create(fragmentParam);
      this.provideLifecycle$app_zalberaReleaseProvider = DoubleCheck.provider(MyNewsFlashModule_ProvideLifecycle$app_zalberaReleaseFactory.create(myNewsFlashModuleParam, fragmentProvider));
      this.rxUtilsProvider = DoubleCheck.provider(RxUtils_Factory.create(provideContextProvider, provideLifecycle$app_zalberaReleaseProvider));
      this.provideMvpView$app_zalberaReleaseProvider = DoubleCheck.provider(MyNewsFlashModule_ProvideMvpView$app_zalberaReleaseFactory.create(myNewsFlashModuleParam, fragmentProvider));
      // Same presenter type as the public news-flash list, bound to this fragment's view and
      // RxUtils, over the shared root model.
      this.newsFlashListPresenterProvider = DoubleCheck.provider(NewsFlashListPresenter_Factory.create(provideMvpView$app_zalberaReleaseProvider, rxUtilsProvider, newsFlashModelProvider));
    }

    @Override
    public void inject(MyNewsFlashFragment arg0) {
      injectMyNewsFlashFragment(arg0);
    }

    /**
     * Fills the same two members as NewsFlashFragment through NewsFlashFragment's member injector,
     * with a presenter bound to this fragment's own view and lifecycle.
     */
    private MyNewsFlashFragment injectMyNewsFlashFragment(MyNewsFlashFragment instance) {
      NewsFlashFragment_MembersInjector.injectPresenter(instance, newsFlashListPresenterProvider.get());
      NewsFlashFragment_MembersInjector.injectMStatisticsPresenter(instance, statisticsPresenterProvider.get());
      return instance;
    }
  }

  // Builds the search subcomponent with a new SearchActivityModule per activity.
  private final class SearchActivitySubcomponentFactory implements ActivityContributeModule_ContribSearchActivity$app_zalberaRelease.SearchActivitySubcomponent.Factory {
    @Override
    public ActivityContributeModule_ContribSearchActivity$app_zalberaRelease.SearchActivitySubcomponent create(
        SearchActivity activity) {
      Preconditions.checkNotNull(activity);
      return new SearchActivitySubcomponentImpl(new SearchActivityModule(), activity);
    }
  }

  // Per-activity component for the search index screen; its presenter uses the root search model.
  private final class SearchActivitySubcomponentImpl implements ActivityContributeModule_ContribSearchActivity$app_zalberaRelease.SearchActivitySubcomponent {
    private Provider<SearchActivity> activityProvider;

    private Provider<LifecycleOwner> provideLifecycle$app_zalberaReleaseProvider;

    private Provider<RxUtils> rxUtilsProvider;

    private Provider<SearchIndexContract.MvpView> provideMvpView$app_zalberaReleaseProvider;

    private Provider<SearchIndexPresenter> searchIndexPresenterProvider;

    private SearchActivitySubcomponentImpl(SearchActivityModule searchActivityModuleParam,
        SearchActivity activityParam) {

      initialize(searchActivityModuleParam, activityParam);

    }

    private void initialize(final SearchActivityModule searchActivityModuleParam,
        final SearchActivity activityParam) {
      this.activityProvider = InstanceFactory.create(activityParam);
      this.provideLifecycle$app_zalberaReleaseProvider = DoubleCheck.provider(SearchActivityModule_ProvideLifecycle$app_zalberaReleaseFactory.create(searchActivityModuleParam, activityProvider));
      this.rxUtilsProvider = DoubleCheck.provider(RxUtils_Factory.create(provideContextProvider, provideLifecycle$app_zalberaReleaseProvider));
      this.provideMvpView$app_zalberaReleaseProvider = DoubleCheck.provider(SearchActivityModule_ProvideMvpView$app_zalberaReleaseFactory.create(searchActivityModuleParam, activityProvider));
      // View, shared search model and this activity's RxUtils; all three are assigned above.
      this.searchIndexPresenterProvider = DoubleCheck.provider(SearchIndexPresenter_Factory.create(provideMvpView$app_zalberaReleaseProvider, searchModelProvider, rxUtilsProvider));
    }

    @Override
    public void inject(SearchActivity arg0) {
      injectSearchActivity(arg0);
    }

    /**
     * Sets the activity's search-index presenter member.
     */
    private SearchActivity injectSearchActivity(SearchActivity instance) {
      SearchActivity_MembersInjector.injectSearchIndexPresenter(instance, searchIndexPresenterProvider.get());
      return instance;
    }
  }

  // Builds the search fragment subcomponent with a new SearchFragmentModule per fragment.
  private final class SearchFragmentSubcomponentFactory implements ActivityContributeModule_ContribSearchFragment$app_zalberaRelease.SearchFragmentSubcomponent.Factory {
    @Override
    public ActivityContributeModule_ContribSearchFragment$app_zalberaRelease.SearchFragmentSubcomponent create(
        SearchFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new SearchFragmentSubcomponentImpl(new SearchFragmentModule(), fragment);
    }
  }

  // Per-fragment component for search results. It keeps no presenter provider; a new presenter is
  // built on each inject.
  private final class SearchFragmentSubcomponentImpl implements ActivityContributeModule_ContribSearchFragment$app_zalberaRelease.SearchFragmentSubcomponent {
    private Provider<SearchFragment> fragmentProvider;

    private Provider<LifecycleOwner> provideLifecycle$app_zalberaReleaseProvider;

    private Provider<RxUtils> rxUtilsProvider;

    private Provider<SearchContract.MvpView> provideMvpView$app_zalberaReleaseProvider;

    private SearchFragmentSubcomponentImpl(SearchFragmentModule searchFragmentModuleParam,
        SearchFragment fragmentParam) {

      initialize(searchFragmentModuleParam, fragmentParam);

    }

    /**
     * Unmemoized like the detail presenter: each call builds a new presenter from this fragment's
     * view and RxUtils and the root search and news-flash models.
     */
    private SearchPresenter getSearchPresenter() {
      return new SearchPresenter(provideMvpView$app_zalberaReleaseProvider.get(), searchModelProvider.get(), newsFlashModelProvider.get(), rxUtilsProvider.get());
    }

    private void initialize(final SearchFragmentModule searchFragmentModuleParam,
        final SearchFragment fragmentParam) {
      this.fragmentProvider = InstanceFactory.create(fragmentParam);
      this.provideLifecycle$app_zalberaReleaseProvider = DoubleCheck.provider(SearchFragmentModule_ProvideLifecycle$app_zalberaReleaseFactory.create(searchFragmentModuleParam, fragmentProvider));
      this.rxUtilsProvider = DoubleCheck.provider(RxUtils_Factory.create(provideContextProvider, provideLifecycle$app_zalberaReleaseProvider));
      // No presenter provider follows; the view and RxUtils providers are read by
      // getSearchPresenter at inject time.
      this.provideMvpView$app_zalberaReleaseProvider = DoubleCheck.provider(SearchFragmentModule_ProvideMvpView$app_zalberaReleaseFactory.create(searchFragmentModuleParam, fragmentProvider));
    }

    @Override
    public void inject(SearchFragment arg0) {
      injectSearchFragment(arg0);
    }

    /**
     * Each inject builds a new presenter, though its RxUtils and view are the ones memoized in
     * this subcomponent.
     */
    private SearchFragment injectSearchFragment(SearchFragment instance) {
      SearchFragment_MembersInjector.injectSearchPresenter(instance, getSearchPresenter());
      return instance;
    }
  }

  // Builds the apply subcomponent with a new NewsFlashApplyModule per activity.
  private final class NewsFlashApplyActivitySubcomponentFactory implements ActivityContributeModule_ContribNewsFlashApplyActivity$app_zalberaRelease.NewsFlashApplyActivitySubcomponent.Factory {
    @Override
    public ActivityContributeModule_ContribNewsFlashApplyActivity$app_zalberaRelease.NewsFlashApplyActivitySubcomponent create(
        NewsFlashApplyActivity activity) {
      Preconditions.checkNotNull(activity);
      return new NewsFlashApplyActivitySubcomponentImpl(new NewsFlashApplyModule(), activity);
    }
  }

  // Per-activity component for applying for news-flash access; presenter, view, lifecycle and
  // RxUtils are memoized here.
  private final class NewsFlashApplyActivitySubcomponentImpl implements ActivityContributeModule_ContribNewsFlashApplyActivity$app_zalberaRelease.NewsFlashApplyActivitySubcomponent {
    private Provider<NewsFlashApplyActivity> activityProvider;

    private Provider<NewsFlashApplyContract.View> provideMvpView$app_zalberaReleaseProvider;

    private Provider<LifecycleOwner> provideLifecycle$app_zalberaReleaseProvider;

    private Provider<RxUtils> rxUtilsProvider;

    private Provider<NewsFlashApplyPresenter> newsFlashApplyPresenterProvider;

    private NewsFlashApplyActivitySubcomponentImpl(NewsFlashApplyModule newsFlashApplyModuleParam,
        NewsFlashApplyActivity activityParam) {

      initialize(newsFlashApplyModuleParam, activityParam);

    }

    private void initialize(final NewsFlashApplyModule newsFlashApplyModuleParam,
        final NewsFlashApplyActivity activityParam) {
      this.activityProvider = InstanceFactory.create(activityParam);
      // The view provider comes before the lifecycle one; neither takes the other, so only RxUtils
      // and the presenter depend on this order.
      this.provideMvpView$app_zalberaReleaseProvider = DoubleCheck.provider(NewsFlashApplyModule_ProvideMvpView$app_zalberaReleaseFactory.create(newsFlashApplyModuleParam, activityProvider));
      this.provideLifecycle$app_zalberaReleaseProvider = DoubleCheck.provider(NewsFlashApplyModule_ProvideLifecycle$app_zalberaReleaseFactory.create(newsFlashApplyModuleParam, activityProvider));
      this.rxUtilsProvider = DoubleCheck.provider(RxUtils_Factory.create(provideContextProvider, provideLifecycle$app_zalberaReleaseProvider));
      // Takes this activity's view and RxUtils plus the root news-flash and upload models.
      this.newsFlashApplyPresenterProvider = DoubleCheck.provider(NewsFlashApplyPresenter_Factory.create(provideMvpView$app_zalberaReleaseProvider, rxUtilsProvider, newsFlashModelProvider, uploadModelProvider));
    }

    @Override
    public void inject(NewsFlashApplyActivity arg0) {
      injectNewsFlashApplyActivity(arg0);
    }

    /**
     * Sets the apply activity's presenter member.
     */
    private NewsFlashApplyActivity injectNewsFlashApplyActivity(NewsFlashApplyActivity instance) {
      NewsFlashApplyActivity_MembersInjector.injectMPresenter(instance, newsFlashApplyPresenterProvider.get());
      return instance;
    }
  }

  // Builds the public news-flash list subcomponent with a new NewsFlashModule per fragment.
  private final class NewsFlashFragmentSubcomponentFactory implements ActivityContributeModule_ContributeNewsFlashFragmentInjector$app_zalberaRelease.NewsFlashFragmentSubcomponent.Factory {
    @Override
    public ActivityContributeModule_ContributeNewsFlashFragmentInjector$app_zalberaRelease.NewsFlashFragmentSubcomponent create(
        NewsFlashFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new NewsFlashFragmentSubcomponentImpl(new NewsFlashModule(), fragment);
    }
  }

  // Per-fragment component for the news-flash list; each fragment gets its own list presenter and
  // RxUtils.
  private final class NewsFlashFragmentSubcomponentImpl implements ActivityContributeModule_ContributeNewsFlashFragmentInjector$app_zalberaRelease.NewsFlashFragmentSubcomponent {
    private Provider<NewsFlashFragment> fragmentProvider;

    private Provider<LifecycleOwner> provideLifecycle$app_zalberaReleaseProvider;

    private Provider<RxUtils> rxUtilsProvider;

    private Provider<NewsFlashContracts.View> provideMvpView$app_zalberaReleaseProvider;

    private Provider<NewsFlashListPresenter> newsFlashListPresenterProvider;

    private NewsFlashFragmentSubcomponentImpl(NewsFlashModule newsFlashModuleParam,
        NewsFlashFragment fragmentParam) {

      initialize(newsFlashModuleParam, fragmentParam);

    }

    private void initialize(final NewsFlashModule newsFlashModuleParam,
        final NewsFlashFragment fragmentParam) {
      this.fragmentProvider = InstanceFactory.create(fragmentParam);
      // The lifecycle owner is derived from this fragment through the module before RxUtils is
      // created with it.
      this.provideLifecycle$app_zalberaReleaseProvider = DoubleCheck.provider(NewsFlashModule_ProvideLifecycle$app_zalberaReleaseFactory.create(newsFlashModuleParam, fragmentProvider));
      this.rxUtilsProvider = DoubleCheck.provider(RxUtils_Factory.create(provideContextProvider, provideLifecycle$app_zalberaReleaseProvider));
      this.provideMvpView$app_zalberaReleaseProvider = DoubleCheck.provider(NewsFlashModule_ProvideMvpView$app_zalberaReleaseFactory.create(newsFlashModuleParam, fragmentProvider));
      // Same wiring as the my-news-flash component: view, RxUtils and the shared root news-flash
      // model.
      this.newsFlashListPresenterProvider = DoubleCheck.provider(NewsFlashListPresenter_Factory.create(provideMvpView$app_zalberaReleaseProvider, rxUtilsProvider, newsFlashModelProvider));
    }

    @Override
    public void inject(NewsFlashFragment arg0) {
      injectNewsFlashFragment(arg0);
    }

    /**
     * Injects the list presenter and the root statistics presenter, the same two members filled
     * for MyNewsFlashFragment.
     */
    private NewsFlashFragment injectNewsFlashFragment(NewsFlashFragment instance) {
      NewsFlashFragment_MembersInjector.injectPresenter(instance, newsFlashListPresenterProvider.get());
      NewsFlashFragment_MembersInjector.injectMStatisticsPresenter(instance, statisticsPresenterProvider.get());
      return instance;
    }
  }
}
