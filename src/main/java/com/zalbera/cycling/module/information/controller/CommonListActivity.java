/*
 * Shows a list of information items for either a subject (by id or path) or a tag, chosen from the
 * extras that a launcher helper puts in the start bundle. onCreate binds views, then init creates
 * the SubjectPresenter, builds the RecyclerView and adapter, and reads the bundle to pick the
 * mode. loadByPage then asks the presenter for subject detail, a page of guide-tag items or a
 * plain tag list. Results come back through the SubjectContract.View callbacks, which fill the
 * subject header, replace or append list rows and advance currentPage. When a promotion rssId is
 * passed, a BananaCoinPresenter and a BananaCoinRunnable are attached to the list, and onDestroy
 * releases them together with the subject presenter.
 */
package com.zalbera.cycling.module.information.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.ActivityUtils;
import com.zalbera.cycling.lib.utils.DisplayUtils;
import com.zalbera.cycling.lib.utils.FileUtils;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.controller.ToolbarActivity;
import com.zalbera.cycling.module.common.view.ShareDialogFragment;
import com.zalbera.cycling.module.find.contract.BananaCoinContract;
import com.zalbera.cycling.module.find.presenter.BananaCoinPresenter;
import com.zalbera.cycling.module.find.presenter.BananaCoinRunnable;
import com.zalbera.cycling.module.information.adapter.InfoQuickAdapter;
import com.zalbera.cycling.module.information.bean.InformationItemBean;
import com.zalbera.cycling.module.information.bean.SubjectBean;
import com.zalbera.cycling.module.information.bean.SubjectDetailBean;
import com.zalbera.cycling.module.information.contract.SubjectContract;
import com.zalbera.cycling.module.information.presenter.SubjectPresenter;
import com.zalbera.cycling.overall.Url;
import com.zalbera.cycling.utils.IntentUtil;
import com.zalbera.cycling.utils.PictureUtil;
import com.zalbera.cycling.utils.SystemBarUtils;
import com.zalbera.libadapter.BaseQuickAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * 资讯列表界面(带专题、标签)
 */

public class CommonListActivity extends ToolbarActivity implements SubjectContract.View {

    /**
     * Keys of the start bundle; initData reads each one back from the Intent's "bundle" extra, so
     * a new key must be both written by a newInstance helper and read there.
     */
    public static final String KEY_SUBJECT_ID = "key_subject_id";
    public static final String KEY_SUBJECT_PATH = "key_subject_path";
    public static final String KEY_TAG_ID = "key_tag_id";
    public static final String KEY_TAG_NAME = "key_tag_name";
    //推广模块使用参数
    private static final String KEY_SUBJECT_RSS_ID = "key_subject_rss_id";
    /**
     * The promotion keys are private and only the four-argument newInstance writes them; a
     * non-empty rss id is what turns on the banana coin presenter and runnable.
     */
    private static final String KEY_SUBJECT_IS_AD = "key_subject_is_ad";
    //攻略标签，走攻略列表接口
    public static final String KEY_IS_TAG_OF_GUIDE = "key_type_of_guide";
    /**
     * Passed only by newInstanceTagOfGuide; onUpdateShareUrl can replace it later, and a non-empty
     * value makes the share menu item available.
     */
    public static final String KEY_TAG_SHARE_URL = "key_tag_share_url";

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    private Context mContext;
    private ActionBar mActionBar;

    /**
     * Mode state filled from the bundle: subject mode wins if zt_id or zt_path is non-empty,
     * otherwise tag mode if tag_id is non-empty, otherwise the error layout is shown.
     */
    private String zt_id;
    private String zt_path;
    private String rssId;
    private boolean isAD;
    private String tag_id;
    private String tag_name;
    private String tag_share_url;
    private boolean is_tag_of_guide;

    /**
     * Inflated only in subject mode by initSubject; updateHeader reads views from it, so it relies
     * on subject mode having built it.
     */
    private View header;
    private InfoQuickAdapter mAdapter;
    /**
     * Next page to request, starting at 1; a successful page 1 replaces the adapter data, and the
     * counter moves on only when a non-empty list arrives.
     */
    private int currentPage = 1;

    private SubjectContract.Presenter subjectPresenter;
    private BananaCoinContract.Presenter bananaCoinPresenter;
    private BananaCoinRunnable bananaCoinRunnable;
    /**
     * Set by onSuccessSubject; when non-null, menuClick shares the subject instead of the tag.
     */
    private SubjectBean subjectBean;
    /**
     * Kept from onCreateOptionsMenu so onPrepareOptionsMenu can restyle the same item on each menu
     * refresh.
     */
    MenuItem menuItem;

    public static void newInstance(Context context, String ztid) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_SUBJECT_ID, ztid);
        IntentUtil.startActivity(context, CommonListActivity.class, bundle);
    }

    /**
     * rssId and isAD are used once the subject header has loaded, to build the BananaCoinRunnable.
     */
    public static void newInstance(Context context, String ztid, String rssId, boolean isAD) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_SUBJECT_ID, ztid);
        bundle.putString(KEY_SUBJECT_RSS_ID, rssId);
        bundle.putBoolean(KEY_SUBJECT_IS_AD, isAD);
        IntentUtil.startActivity(context, CommonListActivity.class, bundle);
    }

    /**
     * Path alternative to the id; loadSubjectDetail receives both values, and one of them is null
     * here.
     */
    public static void newInstancePath(Context context, String ztpath) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_SUBJECT_PATH, ztpath);
        IntentUtil.startActivity(context, CommonListActivity.class, bundle);
    }

    public static void newInstanceTag(Context context, String tag_id, String tag_name) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TAG_ID, tag_id);
        bundle.putString(KEY_TAG_NAME, tag_name);
        IntentUtil.startActivity(context, CommonListActivity.class, bundle);
    }

    /**
     * The only launcher that sets KEY_IS_TAG_OF_GUIDE, which routes loading to the paged guide-tag
     * request and opens load-more.
     */
    public static void newInstanceTagOfGuide(Context context, String tag_id, String tag_name, String shareUrl) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TAG_ID, tag_id);
        bundle.putString(KEY_TAG_NAME, tag_name);
        bundle.putString(KEY_TAG_SHARE_URL, shareUrl);
        bundle.putBoolean(KEY_IS_TAG_OF_GUIDE, true);
        IntentUtil.startActivity(context, CommonListActivity.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_list);
        ButterKnife.bind(this);
        init();
    }

    @Override
    public boolean canBack() {
        return true;
    }

    /**
     * The presenter must exist before initData, because loadByPage returns at once while
     * subjectPresenter is null. initView must also run first, since initSubject adds its header to
     * mAdapter.
     */
    void init() {
        subjectPresenter = new SubjectPresenter(this);
        initView();
        initData();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The item becomes a share button only when there is something to share. A tag opened
        // without a share URL keeps its default look until onUpdateShareUrl supplies one and
        // invalidates the menu.
        if (menuItem != null && (!TextUtils.isEmpty(zt_id) || !TextUtils.isEmpty(zt_path) || !TextUtils.isEmpty(tag_share_url))) {
            menuItem.setIcon(R.mipmap.ic_share_black);
            menuItem.setTitle("分享");
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_comm, menu);
        menuItem = menu.findItem(R.id.menu_common);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_common) {
            menuClick();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Subject data takes priority over a tag share URL; with neither, it returns without showing a
     * dialog.
     */
    void menuClick() {
        String url, title, image, desc;
        if (subjectBean != null) { //专题
            url = String.format(Url.SHARE_SUBJECT, subjectBean.getZtid());
            title = subjectBean.getZtname();
            image = PictureUtil.producePic(subjectBean.getZtimg(), 640);
            desc = subjectBean.getIntro();
        } else if (!TextUtils.isEmpty(tag_share_url)) { //标签
            url = tag_share_url;
            title = String.format("来美骑+看看#%s#都有什么——美骑+", tag_name);
            // Tag shares use a bundled logo that is written to a file once; later shares reuse the
            // file while it exists.
            String filename = "tag_share_logo.png";
            File f = FileUtils.getOutputMediaFile(filename);
            if (!f.exists()) {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.share_logo);
                try {
                    FileUtils.saveBitmap(bitmap, f, Bitmap.CompressFormat.PNG);
                } catch (IOException e) {
                    e.printStackTrace();
                    // A failed write can leave a partial file. Deleting it lets the next share try
                    // again and makes the exists check below treat the image as absent.
                    f.delete();
                }
            }
            // Without a saved logo the tag is shared without an image.
            image = f.exists() ? f.getAbsolutePath() : null;
            desc = "美骑，只为完美骑行";
        } else {
            return;
        }
        ShareDialogFragment.newInstance(url, title, image, desc)
                .show(getSupportFragmentManager());
    }

    @Override
    protected void onDestroy() {
        // The runnable is destroyed and cleared first, then both presenters, and super.onDestroy
        // runs last.
        if (bananaCoinRunnable != null) {
            bananaCoinRunnable.destroy();
            bananaCoinRunnable = null;
        }
        if (bananaCoinPresenter != null) {
            bananaCoinPresenter.destroy();
        }
        if (subjectPresenter != null) {
            subjectPresenter.destroy();
        }
        super.onDestroy();
    }

    private void initView() {
        SystemBarUtils.whiteStatusBar(this);
        mContext = this;
        initBar();
        initRecyclerView();
    }

    private void initBar() {
        mActionBar = getSupportActionBar();
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new InfoQuickAdapter();
        recyclerView.setAdapter(mAdapter);
        // Load-more starts closed. initData opens it only for guide tags, which are the only mode
        // whose request uses the page number that the listener passes from currentPage.
        mAdapter.openLoadMore(false);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadByPage(currentPage);
            }
        });
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // Launchers put every argument in a nested Bundle under "bundle"; without that bundle
            // nothing is loaded and no error layout is shown.
            Bundle bundle = intent.getBundleExtra("bundle");
            if (bundle != null) {
                zt_id = bundle.getString(KEY_SUBJECT_ID);
                zt_path = bundle.getString(KEY_SUBJECT_PATH);
                rssId = bundle.getString(KEY_SUBJECT_RSS_ID);
                isAD = bundle.getBoolean(KEY_SUBJECT_IS_AD);
                tag_id = bundle.getString(KEY_TAG_ID);
                tag_name = bundle.getString(KEY_TAG_NAME);
                is_tag_of_guide = bundle.getBoolean(KEY_IS_TAG_OF_GUIDE, false);
                tag_share_url = bundle.getString(KEY_TAG_SHARE_URL);
                // The banana coin presenter exists only with a promotion id, and updateHeader
                // hands it to BananaCoinRunnable under the same condition.
                if (!TextUtils.isEmpty(rssId)) {
                    bananaCoinPresenter = new BananaCoinPresenter();
                }
                // Subject mode is checked first, so a bundle carrying both a subject and a tag id
                // opens as a subject.
                if (!TextUtils.isEmpty(zt_id) || !TextUtils.isEmpty(zt_path)) {//专题
                    initSubject(zt_id, zt_path);
                    onShowLoading();
                    loadByPage(currentPage);
                } else if (!TextUtils.isEmpty(tag_id)) {//标签
                    initTag(tag_id, tag_name);
                    onShowLoading();
                    loadByPage(currentPage);
                    // Guide tags are the only case that pages, so only they reopen load-more after
                    // the first request has been sent.
                    if (is_tag_of_guide) {
                        mAdapter.openLoadMore(5, true);
                    }
                } else {
                    // With no subject and no tag, no request is sent and an error layout is shown
                    // instead.
                    showErrorLayout(-1, "加载失败", false);
                }
            }
        }
    }

    private void initTag(String tag_id, String tag_name) {
        getSupportActionBar().setTitle(tag_name);
    }

    private void initSubject(String id, String path) {
        // The header is built once, before any data arrives, and added to the adapter;
        // updateHeader fills in its title, intro and image later.
        header = View.inflate(mContext, R.layout.view_subject_header, null);
        ImageView imageView = header.findViewById(R.id.iv_subject_header);
        TextView detailTitle = header.findViewById(R.id.tv_info_detail_title);
        detailTitle.setText("专题介绍");
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // The image height is 160/640 of the screen width: on a 1080-pixel-wide screen, 1080 * 160
        // / 640 = 270 pixels. Multiplying before dividing keeps integer precision.
        params.height = DisplayUtils.getScreenWidth(mContext) * 160 / 640;
        imageView.setLayoutParams(params);
        mAdapter.addHeaderView(header);
    }

    /**
     * page is only used for guide tags; subject and plain tag requests ignore it and always fetch
     * the whole result.
     */
    private void loadByPage(int page) {
        if (subjectPresenter == null) return;
        if (!TextUtils.isEmpty(zt_id) || !TextUtils.isEmpty(zt_path)) {
            subjectPresenter.loadSubjectDetail(zt_id, zt_path);
        } else if (!TextUtils.isEmpty(tag_id)) {
            if (is_tag_of_guide) {
                subjectPresenter.loadGuideTagDetail(tag_id, page);
            } else {
                subjectPresenter.loadTagDetail(tag_id);
            }
        }
    }


    private void updateHeader(SubjectBean bean) {
        // Presenter callbacks can arrive after the activity has finished; skipping the update
        // avoids touching views and starting an image load on a destroyed activity.
        if (!ActivityUtils.isDestroyed((Activity) mContext)) {
            mActionBar.setTitle(bean.getZtname());
            TextView detailText = header.findViewById(R.id.tv_info_detail_text);
            detailText.setText(bean.getIntro());
            Glide.with(mContext).load(PictureUtil.producePic(bean.getZtimg(), 640))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .placeholder(R.drawable.bg_image_placeholder_long)
                    .error(R.drawable.bg_image_placeholder_long)
                    .into((ImageView) header.findViewById(R.id.iv_subject_header));
            // Created only after the header content is shown and only with a promotion id; it
            // shares the bananaCoinPresenter made in initData.
            if (recyclerView != null && !TextUtils.isEmpty(rssId)) {
                bananaCoinRunnable = new BananaCoinRunnable(recyclerView, rssId, isAD, bananaCoinPresenter);
            }
        }
    }

    private void updateInfoList(List<InformationItemBean> list) {
        // On a null or empty list, load-more is told there is no more data, a toast is shown, and
        // currentPage is left alone. Example: if guide page 1 returns 10 rows, setNewData runs and
        // currentPage becomes 2, so the next load-more asks for page 2 and appends.
        if (list == null || list.isEmpty()) {
            mAdapter.notifyDataChangedAfterLoadMore(false);
            ToastUtils.showShort("没有相关资讯");
        } else {
            if (currentPage == 1) {
                mAdapter.setNewData(list);
            } else {
                mAdapter.addData(list);
            }
            currentPage++;
            mAdapter.notifyDataChangedAfterLoadMore(true);
        }
        // The loading layout is hidden on both the empty and non-empty paths.
        onHideLoading();
    }

    @Override
    public void onSuccessSubject(SubjectDetailBean bean) {
        // subjectBean is stored before the header update, so a later share tap uses the loaded
        // subject.
        subjectBean = bean.getDetail();
        updateHeader(subjectBean);
        updateInfoList(bean.getList());
    }

    @Override
    public void onSuccessTag(List<InformationItemBean> list) {
        updateInfoList(list);
    }

    @Override
    public void onFailure(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void onUpdateShareUrl(String share_url) {
        // Invalidating the menu re-runs onPrepareOptionsMenu, which now sees a share URL and turns
        // the item into a share button.
        this.tag_share_url = share_url;
        supportInvalidateOptionsMenu();
    }

    @Override
    public void onShowLoading() {
        showLoadingLayout();
    }

    @Override
    public void onHideLoading() {
        hideLoadingLayout();
    }
}
