/*
 * Subclass of InformationDetailFragment that supplies its layout, binds its views and runs a fixed
 * set of UI calls on the main thread. During onCreate it installs its own notifier and registers
 * itself as a listener. After the view exists, onViewCreated fires that notifier, and
 * onViewChanged then looks up every view field through findViewById, which reads contentView_,
 * before it calls init(). Each overridden UI or click method posts the superclass call to a
 * main-looper Handler, so that call runs later on the UI thread rather than inside the caller.
 * builder() creates instances of this subclass that carry the builder's arguments.
 */
package com.zalbera.cycling.module.information.controller;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.view.InScrollEListView;
import com.zalbera.cycling.module.information.bean.CommentModel;

import java.util.List;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InformationDetailFragment_
        extends InformationDetailFragment
        implements HasViews, OnViewChangedListener {

    /**
     * Owned by this instance; init_ registers on whichever notifier is current, so onCreate must
     * install this one first.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so every posted superclass call runs on the UI thread after the
     * current message finishes.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());
    /**
     * Root view returned from onCreateView; it is null before view creation and after
     * onDestroyView.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier swaps the static current notifier and returns the old one, so the
        // registration in init_ attaches this fragment to onViewChangedNotifier_.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restoring the previous notifier keeps later components from registering on this
        // fragment's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // With no content view this returns null, so a lookup made before onCreateView or after
        // onDestroyView yields null rather than throwing.
        return (contentView_ == null) ? null : contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass gets the first chance to build the view, and the layout is inflated only
        // when it returns null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            contentView_ = inflater.inflate(com.zalbera.cycling.R.layout.fragment_information_detail, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Cleared before the superclass call so that findViewById already returns null during and
        // after teardown.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs after super.onViewCreated, so view fields are bound and init() runs once the
        // superclass has finished its own setup.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // These casts throw ClassCastException if the layout uses different view types for these
        // ids, and an id missing from the layout leaves its field null.
        mTvTime = (TextView) hasViews.findViewById(com.zalbera.cycling.R.id.tv_info_detail_time);
        mWebView = (WebView) hasViews.findViewById(com.zalbera.cycling.R.id.wv_info_detail);
        mTvAuthor = (TextView) hasViews.findViewById(com.zalbera.cycling.R.id.tv_info_detail_author);
        mTvClick = (TextView) hasViews.findViewById(com.zalbera.cycling.R.id.tv_info_detail_click);
        mTvTitle = (TextView) hasViews.findViewById(com.zalbera.cycling.R.id.tv_info_detail_title);
        mLayoutInfoComment = hasViews.findViewById(com.zalbera.cycling.R.id.ll_info_comment);
        mFullscreenView = (FrameLayout) hasViews.findViewById(com.zalbera.cycling.R.id.fl_fullscreen_content);
        tvCommentNone = (TextView) hasViews.findViewById(com.zalbera.cycling.R.id.tv_comment_none);
        mScrollView = (ScrollView) hasViews.findViewById(com.zalbera.cycling.R.id.sv_info_detail);
        elv = (InScrollEListView) hasViews.findViewById(com.zalbera.cycling.R.id.iselv_list);
        // Called only after every field is assigned, so init() can use all of them.
        init();
    }

    @Override
    public void showLoadingLayout() {
        // Because the call is posted, even a caller on the main thread sees the loading layout
        // only after it returns.
        handler_.post(new Runnable() {
            @Override
            public void run() {
                InformationDetailFragment_.super.showLoadingLayout();
            }
        });
    }

    @Override
    public void showLoadingDialog() {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                InformationDetailFragment_.super.showLoadingDialog();
            }
        });
    }

    @Override
    public void hideLoadingDialog() {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                InformationDetailFragment_.super.hideLoadingDialog();
            }
        });
    }

    @Override
    public void onErrorClickTryAgain() {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                InformationDetailFragment_.super.onErrorClickTryAgain();
            }
        });
    }

    @Override
    public void hideLoadingLayout() {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                InformationDetailFragment_.super.hideLoadingLayout();
            }
        });
    }

    @Override
    public void updateCommentUI(final List<CommentModel> _commentList) {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                // The list reference is captured, so changes made to that list before the runnable
                // runs are visible to the superclass.
                InformationDetailFragment_.super.updateCommentUI(_commentList);
            }
        });
    }

    @Override
    public void clickFavored(final String aid, final String classid) {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                InformationDetailFragment_.super.clickFavored(aid, classid);
            }
        });
    }

    @Override
    public void refreshHeight(final int _height) {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                // The height is captured at call time, and the superclass receives that value when
                // the posted task runs.
                InformationDetailFragment_.super.refreshHeight(_height);
            }
        });
    }

    @Override
    public void clickAuthor(final String _hrefJson) {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                InformationDetailFragment_.super.clickAuthor(_hrefJson);
            }
        });
    }

    @Override
    public void clickTag(final String _contentJson) {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                InformationDetailFragment_.super.clickTag(_contentJson);
            }
        });
    }

    @Override
    public void clickADUrl(final String _hrefJson) {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                InformationDetailFragment_.super.clickADUrl(_hrefJson);
            }
        });
    }

    @Override
    public void clickImage(final String _dataJson) {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                InformationDetailFragment_.super.clickImage(_dataJson);
            }
        });
    }

    @Override
    public void clickUrl(final String _hrefJson) {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                InformationDetailFragment_.super.clickUrl(_hrefJson);
            }
        });
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, InformationDetailFragment> {

        @Override
        public InformationDetailFragment build() {
            // Returning the subclass keeps view binding and main-thread posting in effect, and
            // args holds whatever was set on the builder.
            InformationDetailFragment_ fragment_ = new InformationDetailFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
