/*
 * Gives a SubmitArticleListFragment its presenter. create wraps a Provider; on each call,
 * injectMembers gets a presenter from that provider and writes it into the fragment's
 * package-visible field through injectPresenter.
 */
package com.zalbera.cycling.module.editor.ui;

import com.zalbera.cycling.module.editor.presenter.SubmitArticleListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class SubmitArticleListFragment_MembersInjector implements MembersInjector<SubmitArticleListFragment> {
    private final Provider<SubmitArticleListPresenter> presenterProvider;

    public SubmitArticleListFragment_MembersInjector(Provider<SubmitArticleListPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }


    public static MembersInjector<SubmitArticleListFragment> create(Provider<SubmitArticleListPresenter> presenterProvider) {
        return new SubmitArticleListFragment_MembersInjector(presenterProvider);
    }
    
    @Override
    public void injectMembers(SubmitArticleListFragment instance) {
        injectPresenter(instance, presenterProvider.get());
    }

    /**
     * Static, so a caller can set the field from any presenter without a provider; it overwrites
     * whatever presenter was already set.
     */
    public static void injectPresenter(SubmitArticleListFragment instance, SubmitArticleListPresenter presenter) {
        instance.presenter = presenter;
    }
}
