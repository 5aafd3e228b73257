/*
 * Final step of submitting an article. It shows a title picture area and a leave-words field for a
 * draft passed in the intent, then hands the article to the injected presenter to save as a draft
 * or to publish. The title picture is chosen through a photo picker, cropped to 740 by 415, and
 * kept as a local file until the presenter receives it along with the article. The presenter calls
 * back through the view methods. On success an ArticleChangeEvent is posted and the user is sent
 * to the submitted-article list, and after publishing also to a congratulation page.
 */
package com.zalbera.cycling.module.editor.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.DisplayUtils;
import com.zalbera.cycling.lib.utils.FileUtils;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.bikestore.view.photopick.ImageInfo;
import com.zalbera.cycling.module.bikestore.view.photopick.PhotoPickActivity;
import com.zalbera.cycling.module.common.behavior.BusProvider;
import com.zalbera.cycling.module.common.controller.ToolbarActivity;
import com.zalbera.cycling.module.editor.bean.QikeSubmitArticle;
import com.zalbera.cycling.module.editor.contract.SubmitArticlePublishContract;
import com.zalbera.cycling.module.editor.event.ArticleChangeEvent;
import com.zalbera.cycling.module.editor.presenter.PublishArticlePresenter;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.utils.PictureUtil;
import com.zalbera.cycling.utils.SystemBarUtils;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

import javax.inject.Inject;

public class PublishArticleActivity extends ToolbarActivity implements SubmitArticlePublishContract.View {

    /**
     * Crop size of the title picture; the container height uses the same ratio.
     */
    private final static int TITLE_PIC_WIDTH = 740;
    private final static int TITLE_PIC_HEIGHT = 415;
    private final static int REQUEST_CROP = 8995;
    /**
     * Passed to the picker as the maximum number of photos.
     */
    private int NUM_TITLE_PIC = 1;
    /**
     * Cropped picture that is passed to the presenter; it stays null until a crop succeeds, and
     * while null the draft's existing title picture is kept.
     */
    private File tmpLocalTitlePicFile = null;
    /**
     * Crop output file, set when the crop starts. It becomes the title picture only when the crop
     * returns OK, so a canceled crop keeps the earlier picture.
     */
    private File pendingCropFile = null;

    @BindView(R.id.iv_publish_article_title_pic)
    ImageView ivTitlePic;
    @BindView(R.id.rl_publish_article)
    ViewGroup vgTitlePicContainer;
    @BindView(R.id.et_publish_article_leave_words)
    EditText etLeaveWords;
    @BindView(R.id.iv_publish_article_change_title_pic)
    ImageView ivChangeTitlePic;
    @Inject
    PublishArticlePresenter presenter;

    public static final String EXTRA_ARTICLE = "extra_article";//对象extra

    private QikeSubmitArticle submitArticle;//草稿

    /**
     * 跳转到此
     */
    public static void newInstance(Activity activity, QikeSubmitArticle article) {
        // init reads this extra back and assumes it is present.
        Intent intent = new Intent(activity, PublishArticleActivity.class);
        intent.putExtra(EXTRA_ARTICLE, article);
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qike_publish_article);

        BtApplication app = (BtApplication) getApplication();
        // Injection runs after setContentView and before init, so ButterKnife.bind finds the
        // layout and the presenter is set before any click.
        app.getApplicationComponent()
                .publishArticleComponent()
                .create(this, this).inject(this);

        SystemBarUtils.whiteStatusBar(this);
        init();
    }

    private void init() {
        // The extra is required, since every later use calls submitArticle.getNews() without a
        // null check.
        submitArticle = (QikeSubmitArticle) getIntent().getParcelableExtra(EXTRA_ARTICLE);

        ButterKnife.bind(this);

        //固定高度为比例值
        vgTitlePicContainer.getLayoutParams().height = (int) (DisplayUtils.getScreenWidth(this) * TITLE_PIC_HEIGHT / (float) TITLE_PIC_WIDTH);
        // The height set above keeps the 740:415 ratio across the screen width; for example, a
        // 1080 px wide screen gives 605 px. requestLayout applies it.
        vgTitlePicContainer.requestLayout();
        // An existing remote title picture is loaded at width 640 through PictureUtil; without
        // one, both image views keep the visibility set in the layout.
        if (!TextUtils.isEmpty(submitArticle.getNews().getTitlepic())) {
            ivTitlePic.setVisibility(View.VISIBLE);
            ivChangeTitlePic.setVisibility(View.VISIBLE);
            Glide.with(this).load(PictureUtil.producePic(submitArticle.getNews().getTitlepic(), 640)).into(ivTitlePic);
        }
        if (!TextUtils.isEmpty(submitArticle.getNews().getLeave_word())) {
            etLeaveWords.setText(submitArticle.getNews().getLeave_word());
        }

        initToolbar();
        setTitle(R.string.txt_title_publish);
    }

    @OnClick({R.id.rl_publish_article, R.id.iv_publish_article_change_title_pic})
    void clickSelectTitlePic(View v) {
        choosePhoto();
    }

    @OnClick(R.id.tv_publish_article_save)
    void clickSaveDraft() {
        // Leave words are copied into the article at click time, so both save and publish send the
        // current text.
        submitArticle.getNews().setLeave_word(etLeaveWords.getText().toString());
        presenter.saveDraft(submitArticle, tmpLocalTitlePicFile);
    }

    @OnClick(R.id.tv_publish_article)
    void clickSubmitArticle() {
        // Publishing needs a title picture, either a newly cropped file or one already on the
        // draft; saving a draft does not.
        if (tmpLocalTitlePicFile == null && TextUtils.isEmpty(submitArticle.getNews().getTitlepic())) {
            ToastUtils.showLong(R.string.empty_title_pic);
            return;
        }
        submitArticle.getNews().setLeave_word(etLeaveWords.getText().toString());
        presenter.publishArticle(submitArticle, tmpLocalTitlePicFile);
    }

    @Override
    public void saveDraftSuccessfully() {
        //通知文章已变更
        BusProvider.getInstance().post(new ArticleChangeEvent(submitArticle));
        //然后去列表页面
        ToastUtils.showLong(R.string.txt_save_draft_successfully);
        Intent intent = new Intent(this, SubmitArticleListActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses a list screen already in the task and removes the
        // screens above it, instead of creating a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        super.finish();
    }

    @Override
    public void publishSuccessfully() {
        //通知文章已变更
        BusProvider.getInstance().post(new ArticleChangeEvent(submitArticle));
        //先去列表页面，然后在去一个祝贺页面
        Intent intent = new Intent(this, SubmitArticleListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("extra_tab", 1);
        // Both screens start as one stack, with the congratulation page on top and the list under
        // it, so leaving that page returns to the list.
        startActivities(new Intent[]{intent, new Intent(this, PublishSuccessfulActivity.class)});
    }

    @Override
    public void showError(String info) {
        ToastUtils.showLong(info);
    }

    @Override
    public void onShowLoading() {
        showLoadingDialog();
    }

    @Override
    public void onHideLoading() {
        hideLoadingDialog();
    }

    /**
     * 获取图片
     */
    private void choosePhoto() {
        Intent intent = new Intent(this, PhotoPickActivity.class);
        intent.putExtra("EXTRA_MAX", NUM_TITLE_PIC);
        // Request code 200 is the one matched in onActivityResult.
        startActivityForResult(intent, 200);
    }

    /**
     * 选择图片（请求码 200）及裁剪（REQUEST_CROP）之后的回调事件
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //对于cancel resultCode  不需要进行任何特殊处理
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 200) {//返回结果：相册结果
                ArrayList<ImageInfo> photos = (ArrayList<ImageInfo>) data.getSerializableExtra("data");
                // Only the first picked photo is used. The crop output file is stored so that the
                // REQUEST_CROP result can pick it up.
                pendingCropFile = FileUtils.startActionCrop(this, Uri.parse(photos.get(0).path), REQUEST_CROP, TITLE_PIC_WIDTH, TITLE_PIC_HEIGHT, TITLE_PIC_WIDTH, TITLE_PIC_HEIGHT);
            }
            // Each result carries a single request code, so only one of the two branches runs.
            if (requestCode == REQUEST_CROP) {
                // Promotes the crop output to the title picture; Glide loads the local file
                // directly.
                tmpLocalTitlePicFile = pendingCropFile;
                ivTitlePic.setVisibility(View.VISIBLE);
                ivChangeTitlePic.setVisibility(View.VISIBLE);
                Glide.with(this).load(tmpLocalTitlePicFile).into(ivTitlePic);
            }
        }
    }

    @Override
    protected boolean canBack() {
        return true;
    }
}
