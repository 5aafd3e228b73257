/*
 * Shows one list of submitted articles, filtered by an integer status passed in through
 * newInstance, with pull-to-refresh and load-more. The fragment asks an injected presenter for
 * pages, and the presenter answers through the contract callbacks (showSubmitArticleList,
 * onListNone, onListNoMore, onListFailure), which fill or reset the adapter. Every request path
 * shares one page counter: each request sends the current page and then advances it, and a failure
 * steps it back. The status picks the header, the footer, what a tap opens and which buttons each
 * row shows. A bus event reloads page one after an article changes.
 */
package com.zalbera.cycling.module.editor.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.DisplayUtils;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.behavior.BusProvider;
import com.zalbera.cycling.module.common.controller.BaseRefreshLazyListFragment;
import com.zalbera.cycling.module.common.glide.transformations.RoundedCornersTransformation;
import com.zalbera.cycling.module.common.ui.CommonWebViewActivity;
import com.zalbera.cycling.module.editor.bean.QikeSubmitArticleList;
import com.zalbera.cycling.module.editor.contract.SubmitArticleListContract;
import com.zalbera.cycling.module.editor.event.ArticleChangeEvent;
import com.zalbera.cycling.module.editor.presenter.SubmitArticleListPresenter;
import com.zalbera.cycling.module.information.controller.InformationDetailActivityV2;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.overall.Url;
import com.zalbera.cycling.utils.PictureUtil;
import com.zalbera.libadapter.BaseQuickAdapter;
import com.zalbera.libadapter.BaseViewHolder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.squareup.otto.Subscribe;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/**
 * The host must be a SubmitArticleListActivity, because refresh and delete cast getActivity() to
 * it to recount articles.
 */
@SuppressWarnings("unused")
public class SubmitArticleListFragment extends BaseRefreshLazyListFragment<QikeSubmitArticleList.Item> implements SubmitArticleListContract.View {
    /**
     * initViews reads this from the arguments. It picks the header, the footer, the item tap
     * target and the buttons each row shows.
     */
    private int status;
    /**
     * Guards lazyLoadData so the first automatic load runs only once per fragment instance.
     */
    private boolean isLoaded = false;
    /**
     * The next page to request, starting at 1. Each request passes page++, so after asking for
     * page 1 it holds 2, and onListFailure undoes that step.
     */
    private int page = 1;

    /**
     * The members injector sets this during onCreate, so it is null until then.
     */
    @SuppressWarnings("WeakerAccess")
    @Inject
    SubmitArticleListPresenter presenter;

    /**
     * initViews builds this and the rounded-corner transformation, and the adapter applies both to
     * each row's cover image.
     */
    private CenterCrop centerCrop;
    private RoundedCornersTransformation roundCorner;
    /**
     * Shows an item's last-change time as month and day only, in the device's default locale.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());

    private static final String ARG_ARTICLE_STATUS = "arg_article_status";

    /**
     * Keeps the status in the arguments so it survives re-creation of the fragment; initViews
     * reads it back.
     */
    public static Fragment newInstance(int status) {
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_ARTICLE_STATUS, status);
        Fragment fragment = new SubmitArticleListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must finish before any request, since lazyLoadData, onRefresh and the row
        // click handlers all call the presenter.
        BtApplication.getInstance().getApplicationComponent().submitArticleListFragmentComponent()
                .lifecycleOwner(this)
                .mvpView(this)
                .build()
                .inject(this);
        // Stays registered for ArticleChangeEvent until onDestroy, which unregisters it.
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }

    @Override
    protected void initViews() {
        mAdapter.openLoadMore(10, true);
        status = getArguments().getInt(ARG_ARTICLE_STATUS);
        // Only status 1 gets a header, and its button opens an empty editor.
        if (status == 1) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_submit_article_add, mRecyclerView, false);
            view.findViewById(R.id.tv_submit_article_add).setOnClickListener((v) -> EditorActivity.newInstance(getActivity()));
            mAdapter.addHeaderView(view);
        }
        // With status 5 a tap opens the article detail by id and class id; any other status opens
        // the submission preview by id.
        mAdapter.setOnRecyclerViewItemClickListener((view, position) -> {
            if (status == 5) {
                QikeSubmitArticleList.Item item = mAdapter.getData().get(position);
                InformationDetailActivityV2.newInstance(getActivity(), String.valueOf(item.getId()), String.valueOf(item.getClassid()));
            } else {
                SubmitArticlePreviewActivity.newInstance(getActivity(), mAdapter.getData().get(position).getId());
            }
        });
        roundCorner = new RoundedCornersTransformation(getActivity(), getActivity().getResources().getDimensionPixelOffset(R.dimen.image_round_corner), 0);
        centerCrop = new CenterCrop();
    }

    @Override
    protected void lazyLoadData() {
        // Runs only the first time; after that, new data comes only through refresh, load-more or
        // the change event.
        if (!isLoaded) {
            showLoadingLayout();
            // Reset before the call and then post-incremented, so page 1 is requested and page
            // becomes 2.
            page = 1;
            presenter.getSubmitArticleList(status, page++);
            isLoaded = true;
        }
    }

    @Override
    protected void onRefresh() {
        page = 1;
        presenter.getSubmitArticleList(status, page++);
        ((SubmitArticleListActivity) getActivity()).updateArticleNum();
    }

    @Override
    protected void onLoadMore() {
        // Asks for the page after the last one loaded and then advances. For example, after pages
        // 1 and 2 have loaded, page is 3; this call asks for 3 and leaves page at 4.
        presenter.getSubmitArticleList(status, page++);
    }

    @Override
    protected BaseQuickAdapter<QikeSubmitArticleList.Item> provideRecyclerAdapter() {
        return new SubmitArticleAdapter(new ArrayList<>());
    }

    @Override
    public void showSubmitArticleList(QikeSubmitArticleList articleList, boolean isRefresh) {
        setRequestDataRefresh(false);
        // The view may be torn down before the answer arrives, so with no adapter the result is
        // dropped.
        if (mAdapter == null)
            return;
        mAdapter.notifyDataChangedAfterLoadMore(true);
        // A refresh result replaces the rows and hides the first-load layout; a load-more result
        // is appended.
        if (isRefresh) {
            hideLoadingLayout();
            mAdapter.setNewData(articleList.getList());
        } else {
            mAdapter.addData(articleList.getList());
        }
    }

    @Override
    public void onListFailure(String failureMsg) {
        setRequestDataRefresh(false);
        hideLoadingLayout();
        // The failed page was not loaded, so it is requested again next time.
        page--;
        showError(failureMsg);
    }

    @Override
    public void onListNone() {
        hideLoadingLayout();
        setRequestDataRefresh(false);
        // Clears the rows first. Status 1 then shows the rules footer instead of an empty view.
        mAdapter.clear();
        if (status == 1) {
            addRulesFooter();
        } else {
            View emptyView = View.inflate(mActivity, R.layout.layout_none, null);
            ((TextView) emptyView.findViewById(R.id.tv_tips)).setText("没有数据");
            // The empty view's height is set to the screen width in pixels, as given by
            // DisplayUtils.
            emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.getScreenWidth(mActivity)));
            mAdapter.setEmptyView(emptyView);
        }
    }

    @Override
    public void onListNoMore() {
        setRequestDataRefresh(false);
        // Passes false after the last page, where showSubmitArticleList passes true.
        mAdapter.notifyDataChangedAfterLoadMore(false);
        // Status 1 ends with the rules footer; every other status gets a plain end-of-list footer.
        if (status != 1) {
            View emptyView = View.inflate(mActivity, R.layout.layout_list_complete, null);
            emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ((TextView) emptyView.findViewById(R.id.tv_complete_tips)).setText("没有更多了");
            mAdapter.addFooterView(emptyView);
        } else {
            addRulesFooter();
        }
    }

    @Override
    public void onShowLoading() {
        showLoadingDialog();
    }

    @Override
    public void onHideLoading() {
        hideLoadingDialog();
    }

    @Subscribe
    public void onArticleUpdate(ArticleChangeEvent event) {
        // Reloads from page 1 like onRefresh, but without the loading layout or the activity
        // recount. Because this fragment stays registered, it also gets the events it posts
        // itself.
        page = 1;
        this.presenter.getSubmitArticleList(status, page++);
    }

    /**
     * Adds a footer whose link opens the rules page in the common web view. Status 1 uses it both
     * for an empty list and after the last page.
     */
    protected void addRulesFooter() {
        View footsView = LayoutInflater.from(mActivity).inflate(R.layout.item_submit_article_footer, mRecyclerView, false);
        mAdapter.addFooterView(footsView);
        footsView.findViewById(R.id.tv_submit_article_rules).setOnClickListener((v) -> CommonWebViewActivity.launchWithUrl(getActivity(), Url.QIKE_RULE));
    }

    /**
     * Nothing is deleted until the user confirms. The presenter reports back through
     * deleteArticleSuccessfully.
     */
    protected void showDelDialog(QikeSubmitArticleList.Item item) {
        new AlertDialog.Builder(getActivity()).setMessage(R.string.editor_del)
                .setPositiveButton(R.string.confirm, (dialogInterface, i) -> presenter.deleteArticle(item))
                .setNegativeButton(R.string.cancel, null).show();
    }

    protected void showFeedback(BaseViewHolder helper, QikeSubmitArticleList.Item item) {
        // Hides the reason line when feedback is null or empty, so a recycled row does not show an
        // older item's text.
        if (TextUtils.isEmpty(item.getFeedback())) {
            helper.setVisible(R.id.tv_item_submit_article_reason, false);
        } else {
            helper.setVisible(R.id.tv_item_submit_article_reason, true);
            Spannable spannable = new SpannableString("修改建议：" + item.getFeedback());
            // Colours only characters 0 to 5, the fixed five-character prefix, and leaves the
            // feedback text in its default colour.
            spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_first_black_color)), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.tv_item_submit_article_reason, spannable);
        }
    }

    @Override
    public void deleteArticleSuccessfully(QikeSubmitArticleList.Item delItem) {
        // Finds the row by equals on the item the presenter handed back, removes it, and then asks
        // the host to recount.
        int index = mAdapter.getData().indexOf(delItem);
        mAdapter.remove(index);
        ((SubmitArticleListActivity) getActivity()).updateArticleNum();
    }

    @Override
    public void saveAsDraftSuccessfully(QikeSubmitArticleList.Item item) {
        // The bus delivers this to onArticleUpdate on each registered instance of this fragment,
        // and each one reloads from page 1.
        BusProvider.getInstance().post(new ArticleChangeEvent());
    }

    @Override
    public void showError(String msg) {
        ToastUtils.showLong(msg);
    }

    /**
     * Binds one article row. Its buttons depend on the enclosing fragment's status, which is read
     * each time a row binds.
     */
    private class SubmitArticleAdapter extends BaseQuickAdapter<QikeSubmitArticleList.Item> {
        SubmitArticleAdapter(List<QikeSubmitArticleList.Item> itemList) {
            super(R.layout.item_submit_article, itemList);
        }

        @Override
        protected void convert(BaseViewHolder helper, QikeSubmitArticleList.Item item) {
            ImageView imageView = (ImageView) helper.getView(R.id.iv_item_submit_article);
            // A cover path is passed through PictureUtil and then centre-cropped and rounded;
            // without one, a grey rounded placeholder is set.
            if (!TextUtils.isEmpty(item.getTitlepic())) {
                Glide.with(mActivity)
                        .load(PictureUtil.producePic(item.getTitlepic(), 480))
                        .transform(centerCrop, roundCorner)
                        .into(imageView);
            } else {
                imageView.setImageResource(R.drawable.bg_grey_f1f1f1_solid_round_corner_2_5dp);
            }
            helper.setText(R.id.tv_item_submit_article_title, item.getTitle());
            // The stored time is multiplied by 1000 to give the milliseconds Date expects; the L
            // suffix keeps the product in long arithmetic.
            helper.setText(R.id.tv_item_submit_article_time, dateFormat.format(new Date(item.getLastdotime() * 1000L)));
            // Status 1 and 3 offer delete (after a confirm dialog) and edit, and 3 also shows
            // feedback. Status 2 hides both buttons. Status 4 shows feedback, deletes without a
            // dialog and turns edit into save-as-draft. Status 5 hides both buttons and shows
            // click and comment counts. Any other value leaves the layout defaults.
            switch (status) {
                case 1:
                    helper.setOnClickListener(R.id.tv_item_submit_article_delete, v -> showDelDialog(item));
                    helper.setOnClickListener(R.id.tv_item_submit_article_edit, v -> EditorActivity.newInstance(getActivity(), item.getId()));
                    break;
                case 3:
                    helper.setOnClickListener(R.id.tv_item_submit_article_delete, v -> showDelDialog(item));
                    helper.setOnClickListener(R.id.tv_item_submit_article_edit, v -> EditorActivity.newInstance(getActivity(), item.getId()));
                    showFeedback(helper, item);
                    break;
                case 2:
                    helper.setVisible(R.id.tv_item_submit_article_delete, false);
                    helper.setVisible(R.id.tv_item_submit_article_edit, false);
                    break;
                case 4:
                    showFeedback(helper, item);
                    helper.setOnClickListener(R.id.tv_item_submit_article_delete, v -> presenter.deleteArticle(item));
                    helper.setText(R.id.tv_item_submit_article_edit, R.string.save_as_draft);
                    helper.setOnClickListener(R.id.tv_item_submit_article_edit, v -> presenter.saveAsDraft(item));
                    break;
                case 5:
                    helper.setVisible(R.id.tv_item_submit_article_delete, false);
                    helper.setVisible(R.id.tv_item_submit_article_edit, false);
                    helper.setVisible(R.id.tv_item_submit_article_click_num, true);
                    helper.setVisible(R.id.tv_item_submit_article_comment_num, true);
                    // The click count is turned into a string and fills the format argument of
                    // txt_info_click; the comment count is joined to a fixed suffix.
                    helper.setText(R.id.tv_item_submit_article_click_num, getResources().getString(R.string.txt_info_click, item.getOnclick() + ""));
                    helper.setText(R.id.tv_item_submit_article_comment_num, item.getComment_num() + "评论");
                    break;
            }
        }
    }

}
