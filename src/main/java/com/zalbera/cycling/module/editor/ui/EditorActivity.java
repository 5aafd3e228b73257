/*
 * Runs an article editor whose body is a vertical LinearLayout of alternating text blocks and
 * image blocks, each block view tagged with a ViewHolder that pairs its widgets with an
 * EditorItem. On creation it injects a presenter and asks it for the draft named by the intent's
 * id, and showDraft rebuilds the blocks from the draft's item list. Picked photos are size-checked
 * off the main thread, then insertImage splits the focused text block at the caret and inserts
 * image and text pairs. Saving or moving on copies the views back into the article through
 * toEditorContent and hands it to the presenter. Saved ids are broadcast as ArticleChangeEvent on
 * the shared bus.
 */
package com.zalbera.cycling.module.editor.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.FileUtils;
import com.zalbera.cycling.lib.utils.SystemUtils;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.bikestore.view.photopick.ImageInfo;
import com.zalbera.cycling.module.bikestore.view.photopick.PhotoPickActivity;
import com.zalbera.cycling.module.common.behavior.BusProvider;
import com.zalbera.cycling.module.common.controller.EmojiInputFragment;
import com.zalbera.cycling.module.common.controller.ToolbarActivity;
import com.zalbera.cycling.module.editor.bean.EditorItem;
import com.zalbera.cycling.module.editor.bean.QikeSubmitArticle;
import com.zalbera.cycling.module.editor.contract.EditorContract;
import com.zalbera.cycling.module.editor.event.ArticleChangeEvent;
import com.zalbera.cycling.module.editor.presenter.EditorPresenterImpl;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.utils.DrawableUtil;
import com.zalbera.cycling.utils.PictureUtil;
import com.zalbera.cycling.utils.SystemBarUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.squareup.otto.Subscribe;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.inject.Inject;

public class EditorActivity extends ToolbarActivity implements EditorContract.EditorView {

    /**
     * Stored as each block view's tag. The image form holds an ImageView plus a caption EditText,
     * and the text form holds only an EditText, which is how isImage tells the two apart.
     */
    private class ViewHolder implements BackSpaceListenerEditText.OnBackPressedListener {
        EditorItem editorItem;
        ImageView imageView;
        EditText editText;

        ViewHolder(ImageView imageView, EditText editText, EditorItem editorItem) {
            this.imageView = imageView;
            this.editText = editText;
            this.editorItem = editorItem;
        }

        /**
         * The cast requires the text layout to use BackSpaceListenerEditText; registering here
         * lets a backspace at the start of a text block remove the block above.
         */
        ViewHolder(EditText editText, EditorItem editorItem) {
            this.editorItem = editorItem;
            this.editText = editText;
            ((BackSpaceListenerEditText) this.editText).setOnBackPressedListener(this);
        }

        @Override
        public boolean onBackPressed() {
            // Only a collapsed caret at position 0 counts; any other caret or selection returns
            // false so the key deletes text as usual.
            if (editText.getSelectionStart() == 0 && editText.getSelectionEnd() == 0) {
                int index = findIndex(editText);
                // With an index above 1 the child just above is handed to deleteImage, which also
                // joins the text on both sides of it; returning true consumes the key.
                if (index > 1) {
                    View v = mLlEditor.getChildAt(index - 1);
                    deleteImage(v);
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Intent extra for the draft id; when it is absent onCreate passes 0 to the presenter.
     */
    public static final String EXTRA_ARTICLE_ID = "article_id";

    /**
     * Opens the editor with id 0, the same value onCreate uses when no id is supplied.
     */
    public static void newInstance(Activity activity) {
        newInstance(activity, 0);
    }

    public static void newInstance(Context activity, long articleId) {
        Intent intent = new Intent(activity, EditorActivity.class);
        intent.putExtra(EXTRA_ARTICLE_ID, articleId);
        activity.startActivity(intent);
    }

    @BindView(R.id.ll_editor_content)
    LinearLayout mLlEditor;
    @BindView(R.id.et_editor_title)
    LittleRightHintTextView mEtTitle;
    @BindView(R.id.iv_editor_add_image)
    ImageView mIvAddImage;
    @BindView(R.id.sv_editor)
    VisibilityObserverScrollView mSvEditor;
    @BindView(R.id.fl_editor_emoji)
    ViewGroup mVgEmoji;
    @Inject
    EditorPresenterImpl presenter;

    /**
     * Null until showDraft runs, which is why both save handlers return early while it is unset.
     */
    private QikeSubmitArticle submitArticle;
    private LayoutInflater inflater;
    private ViewGroup.MarginLayoutParams imageParmas;

    /**
     * Points the emoji panel at whichever text field holds focus; it is attached to text blocks in
     * renderText and relies on initEmoji having created emojiInputFragment.
     */
    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            if (view instanceof EditText) {
                if (hasFocus) {
                    emojiInputFragment.setEditText((EditText) view);
                } else {
                    emojiInputFragment.removeEditText((EditText) view);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets onRefresh receive ArticleChangeEvent; onDestroy unregisters to match.
        BusProvider.getInstance().register(this);
        SystemBarUtils.whiteStatusBar(this);
        setContentView(R.layout.activity_qike_editor);
        ButterKnife.bind(this);
        inflater = LayoutInflater.from(this);
        ((BtApplication) getApplication()).getApplicationComponent().editorActivityComponent().lifecycleOwner(this)
                .mvpView(this).build().inject(this);
        showLoadingLayout();
        // A missing extra yields 0; the presenter answers through showDraft or showError, both of
        // which lead to the loading layout being hidden.
        presenter.getDraft(getIntent().getLongExtra(EXTRA_ARTICLE_ID, 0));
        initEmoji();
        initToolbar();
        getSupportActionBar().setTitle("写文章");
        mEtTitle.setRightHint(getResources().getString(R.string.txt_title_limit));
        mEtTitle.setNormalHint(getResources().getString(R.string.txt_title));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
        // Disposing stops a pending image batch from calling insertImage after the activity is
        // gone.
        if (disposableImageTask != null) {
            disposableImageTask.dispose();
        }
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        mToolbar.setNavigationOnClickListener(view -> onBackPressed());
    }

    @Override
    public void onBackPressed() {
        // Both the hardware back key and the toolbar arrow land here; only the positive button
        // reaches the superclass back handling, so cancelling keeps the editor open.
        new AlertDialog.Builder(this).setMessage(R.string.editor_exit_save)
                .setPositiveButton(R.string.confirm, (dialogInterface, i) -> EditorActivity.super.onBackPressed())
                .setNegativeButton(R.string.cancel, null).show();
    }

    EmojiInputFragment emojiInputFragment;

    private void initEmoji() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        emojiInputFragment = new EmojiInputFragment();
        transaction.replace(R.id.fl_editor_emoji, emojiInputFragment);
        transaction.commit();
    }

    @Override
    public void showDraft(QikeSubmitArticle article) {
        this.submitArticle = article;
        // Items are appended in list order with INSERT_POS_LAST; type 0 builds an image block,
        // type 1 a text block, and any other type is skipped.
        for (int i = 0; i < article.getItemList().size(); i++) {
            EditorItem item = article.getItemList().get(i);
            int type = item.getType();
            switch (type) {
                case 0:
                    renderImage(item, INSERT_POS_LAST);
                    break;
                case 1:
                    renderText(item);
                    break;
                default:
                    break;
            }
        }
        if (article.getItemList().size() == 0) {// 如果是新文章，插入一条空的文字输入段落
            // An empty item list still needs one text block, because deleteImage and insertImage
            // assume the first child is text.
            renderText(null).editText.setHint(R.string.txt_editor_hint);
        }
        // 文章内容显示隐藏监听
        mSvEditor.setHideListener((view, position) -> onEditorItemHidden(view, position));
        // The scroll view reports blocks leaving and entering view, so off-screen images drop
        // their drawable and reload when seen again.
        mSvEditor.setVisibleListener((view, position) -> onEditorItemVisible(view, position));
        mEtTitle.setText(article.getNews().getTitle());
    }

    @Override
    public void onShowLoading() {
        showLoadingDialog();
    }

    @Override
    public void onHideLoading() {
        hideLoadingLayout();
        hideLoadingDialog();
    }

    @Override
    public void saveDraftSuccessfully(long articleId) {
        // The id is stored on the article and broadcast before finishing, so subscribers see the
        // saved id.
        onSaveDraftSuccessfully(articleId);
        ToastUtils.showShort(R.string.txt_save_draft_successfully);
        super.finish();// 保存完草稿直接退出
    }

    @Override
    public void toAddQikeInfo() {
        Intent intent = new Intent(this, QikeInfoActivity.class);
        // The result is handled in onActivityResult: RESULT_OK hides the loading layout, any other
        // result finishes the editor.
        startActivityForResult(intent, REQUEST_ADD_QIKE_INFO);
        overridePendingTransition(0, 0);
    }

    @Override
    public void toNextPage(QikeSubmitArticle article) {
        // Records and broadcasts the article's id before opening the publish screen with the same
        // article object.
        onSaveDraftSuccessfully(article.getNews().getId());
        PublishArticleActivity.newInstance(this, article);
    }

    @Override
    public void showError(String error) {
        hideLoadingLayout();
        // A null message falls back to a fixed text so the toast is never empty.
        ToastUtils.showLong(error != null ? error : "出错了");
    }

    protected void onSaveDraftSuccessfully(long articleId) {
        // Needs submitArticle to be set; the save handlers guarantee that by returning early while
        // it is null.
        submitArticle.getNews().setId(articleId);
        BusProvider.getInstance().post(new ArticleChangeEvent(submitArticle));
    }

    @OnClick(R.id.btn_editor_next_page)
    void clickNextPage() {
        if (submitArticle == null) {
            return;
        }
        String title = mEtTitle.getText().toString();
        if (TextUtils.isEmpty(title)) {
            ToastUtils.showShort(R.string.empty_title);
            return;
        }
        submitArticle.getNews().setTitle(title);
        // toEditorContent rebuilds the item list from the views at this moment, so edits made
        // since loading are included.
        presenter.saveDraft(submitArticle, true, toEditorContent());// 保存草稿
    }

    @OnClick(R.id.btn_editor_save_draft)
    void saveDraft(View view) {
        if (submitArticle == null) {
            return;
        }
        String title = mEtTitle.getText().toString();
        if (TextUtils.isEmpty(title)) {
            ToastUtils.showShort(R.string.empty_title);
            return;
        }
        submitArticle.getNews().setTitle(title);
        presenter.saveDraft(submitArticle, false, toEditorContent());// 保存草稿
    }

    @OnClick(R.id.iv_editor_emoji)
    void showEmojiPanel(View v) {
        // Only shows the panel; nothing in this class hides it again.
        mVgEmoji.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.iv_editor_add_image)
    void selectImages(View v) {
        choosePhoto();
    }

    @OnClick(R.id.iv_editor_close_keyboard)
    void clickCloseKeyboard(View v) {
        SystemUtils.hideInput(v);
    }

    @Subscribe
    public void onRefresh(ArticleChangeEvent event) {
        // Only leave_word and titlepic are copied, so the title and blocks edited here stay as
        // they are. The bus also delivers this activity's own ArticleChangeEvent back to it, which
        // copies its own values onto itself.
        this.submitArticle.getNews().setLeave_word(event.article.getNews().getLeave_word());
        this.submitArticle.getNews().setTitlepic(event.article.getNews().getTitlepic());
    }

    /**
     * 隐藏scrollView中的一项内容，将scrollView中的内容回收
     *
     * @param view
     * @param position
     */
    private void onEditorItemHidden(View view, int position) {
        // Clearing the drawable lets the image's bitmap be released while the block is scrolled
        // away.
        ViewHolder holder = (ViewHolder) view.getTag();
        if (isImage(holder)) {
            holder.imageView.setImageDrawable(null);
        }
    }

    /**
     * 显示scrollView中的一项内容，显示scrollView中的内容
     *
     * @param view
     * @param position
     */
    private void onEditorItemVisible(View view, int position) {
        ViewHolder holder = (ViewHolder) view.getTag();
        if (isImage(holder)) {
            // Reloads only a cleared image, so a block that stayed loaded is not fetched again on
            // each scroll.
            if (holder.imageView.getDrawable() == null) {
                Glide.with(this).load(getImageUrl(holder.editorItem)).into(holder.imageView);
            }
        }
    }

    /**
     * Runs on the main thread as the handlePhoto subscriber. With no focused text block, images go
     * to the end of the list and the new trailing text block starts empty.
     */
    private void insertImage(List<String> imageInfos) {
        //找到焦点所在的位置，将该位置的文字分成两份（根据光标位置）
        int pos = mLlEditor.getChildCount();
        Editable textContent = null;

        View focusView = mLlEditor.findFocus();
        if (focusView instanceof EditText && focusView.getId() == R.id.et_editor_text) {
            EditText et = (EditText) focusView;
            // Example: focused text "ab\ncd" with caret 2 gives a tail of "\ncd", trimmed to "cd",
            // and a head of "ab" left in the field; the newline at the cut is dropped on whichever
            // side holds it.
            int index = et.getSelectionStart();

            Editable editable = new SpannableStringBuilder();
            editable.append(et.getText());
            editable.delete(0, index);
            if (editable.length() > 0) {
                if (editable.charAt(0) == '\n') {
                    editable.delete(0, 1);
                }
            }
            // New blocks start just after the focused block's position among the editor's
            // children.
            pos = findIndex(et) + 1;
            Editable editable2 = et.getText();
            editable2.delete(index, editable2.length());
            if (editable2.length() > 0) {
                if (editable2.charAt(editable2.length() - 1) == '\n') {
                    editable2.delete(editable2.length() - 1, editable2.length());
                }
            }
            et.setText(editable2);
            textContent = editable;
        }


        // Every image is followed by a new text block, so two images never touch. Example: two
        // images with focus at index 0 give image 1, text 2, image 3, text 4, and text 4 receives
        // the tail text, focus and caret 0.
        for (int j = 0; j < imageInfos.size(); j++) {
            String info = imageInfos.get(j);

            EditorItem item = new EditorItem();
            item.setLocalPath(info);
            renderImage(item, pos++);
            if (j == imageInfos.size() - 1) {
                ViewHolder holder = renderText(null, pos++);
                holder.editText.setText(textContent);
                holder.editText.requestFocus();
                holder.editText.setSelection(0);
            } else {
                renderText(null, pos++);
            }
        }

        // Closes the dialog that handlePhoto opened before the background work.
        hideLoadingDialog();
    }

    /**
     * Walks up from any nested view, such as an EditText inside a block layout, to the direct
     * child of mLlEditor and returns that child's index. It returns INSERT_POS_LAST when the chain
     * ends without reaching the editor.
     */
    private int findIndex(View view) {// 找到该View在mLLEditor中的位置
        View parent = null;
        while (true) {
            parent = (View) view.getParent();
            if (parent == null) {
                return INSERT_POS_LAST;
            } else if (parent == mLlEditor) {
                for (int i = 0; i < mLlEditor.getChildCount(); i++) {
                    if (view == mLlEditor.getChildAt(i)) {
                        return i;
                    }
                }
                return mLlEditor.getChildCount();
            }
            view = parent;
        }
    }

    /**
     * Sentinel index meaning append at the end of the editor.
     */
    private static final int INSERT_POS_LAST = -1;

    protected ViewHolder renderImage(EditorItem editorItem, int index) {
        // Inflated without attaching so it can be added at a chosen index below.
        View view = inflater.inflate(R.layout.view_editor_image, mLlEditor, false);
        final ViewHolder holder = new ViewHolder((ImageView) view.findViewById(R.id.iv_editor_image), (EditText) view
                .findViewById(R.id.et_editor_image_desc), editorItem);
        view.setTag(holder);
        holder.editText.setText(editorItem.getText());
        // With stored dimensions the sizing is posted so the ImageView has a measured width first.
        // Otherwise the bitmap is loaded once to learn its size, and the size is saved on the item
        // so later saves carry it.
        if (editorItem.getWidth() > 0 && editorItem.getHeight() > 0) {
            holder.imageView.post(() -> {
                setImageViewRatio(holder.imageView, editorItem.getWidth(), editorItem.getHeight());
                Glide.with(EditorActivity.this).load(getImageUrl(editorItem)).into(holder.imageView);
            });
        } else {
            Glide.with(this).asBitmap().load(getImageUrl(editorItem)).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    holder.editorItem.setWidth(resource.getWidth());
                    holder.editorItem.setHeight(resource.getHeight());
                    setImageViewRatio(holder.imageView, resource.getWidth(), resource.getHeight());
                    holder.imageView.setImageBitmap(resource);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }
            });
        }
        if (index == INSERT_POS_LAST) {
            mLlEditor.addView(view);
        } else {
            mLlEditor.addView(view, index);
        }
        // Tapping anywhere on an image block asks for confirmation before deleteImage removes it.
        view.setOnClickListener(v -> {
            new AlertDialog.Builder(this).setMessage(R.string.txt_confirm_del_pic)
                    .setPositiveButton(R.string.confirm, (dialog, which) -> {
                        deleteImage(v);
                    }).setNegativeButton(R.string.cancel, null).show();
        });
        return holder;
    }

    /**
     * Sets the height from the measured width to keep the aspect ratio. Example: a 1080-pixel-wide
     * view showing a 1200x800 image gets height 1080*800/1200 = 720. Callers pass a positive
     * width.
     */
    private void setImageViewRatio(ImageView imageView, int width, int height) {
        imageView.post(() -> {
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            float w = imageView.getWidth();
            params.height = (int) (w * height / width);
            params.width = (int) w;
            imageView.setLayoutParams(params);
            imageView.requestLayout();
        });
    }

    /**
     * Removes an image block and joins the text blocks on either side of it into the upper one, so
     * it relies on each image sitting between two text blocks. Index 0 is always text and is
     * ignored.
     */
    protected void deleteImage(View view) {
        int index = findIndex(view);
        if (index == 0) {// 列表中的第一项为输入文字
            return;
        }
        // After this removal, index points at the text block that followed the image.
        mLlEditor.removeViewAt(index);
        View previousView = mLlEditor.getChildAt(index - 1);
        EditText et1 = ((ViewHolder) previousView.getTag()).editText;
        EditText et2 = ((ViewHolder) mLlEditor.getChildAt(index).getTag()).editText;
        int count = et1.getText().length();
        // Example: upper "ab" with count 2 and lower "cd" with caret 1 give "ab\ncd", and the
        // caret moves to 1 + 3 = 4, between c and d.
        if (count > 0) {// 两个文字框之间自动换行
            et1.getText().append("\n");
            count += 1;
        }
        et1.getText().append(et2.getText());
        if (et2.hasFocus()) {// 将光标移动到第一段输入框的合适位置
            int pos = et2.getSelectionStart();
            et1.requestFocus();
            et1.setSelection(pos + count);
            SystemUtils.showInput(et1);
        }
        // Removes the lower text block, whose content now lives in the upper one.
        mLlEditor.removeViewAt(index);
        // Posted so visibility is recomputed after the layout has settled from the removals.
        mLlEditor.post(() -> {
            mSvEditor.refreshVisibility();
        });
    }

    protected ViewHolder renderText(EditorItem editorItem, int index) {
        if (editorItem == null) {// 没有可用的item数据，说明是新的输入段落
            // Type 1 marks a text item, matching the switch in showDraft.
            editorItem = new EditorItem(1);
        }
        View view = inflater.inflate(R.layout.view_editor_text, mLlEditor, false);
        final ViewHolder holder = new ViewHolder((EditText) view.findViewById(R.id.et_editor_text), editorItem);
        view.setTag(holder);
        holder.editText.setOnFocusChangeListener(focusChangeListener);
        // A null text leaves the field empty so the hint from the layout or caller shows.
        if (editorItem.getText() != null) {
            holder.editText.setText(editorItem.getText());
        }
        if (index == INSERT_POS_LAST) {
            mLlEditor.addView(view);
        } else {
            mLlEditor.addView(view, index);
        }
        return holder;
    }

    protected ViewHolder renderText(EditorItem editorItem) {
        return renderText(editorItem, INSERT_POS_LAST);
    }

    private static boolean isImage(ViewHolder holder) {
        return holder != null && holder.imageView != null;
    }

    /**
     * A remote URL, resized through PictureUtil.producePic with 640, is preferred; otherwise the
     * local path from the picker is used.
     */
    private static String getImageUrl(EditorItem editorItem) {
        if (!TextUtils.isEmpty(editorItem.getUrl())) {
            return PictureUtil.producePic(editorItem.getUrl(), 640);
        }
        return editorItem.getLocalPath();
    }

    /**
     * 将输入数据导出成list
     *
     * @return 返回所有的输入数据
     */
    private List<EditorItem> toEditorContent() {
        // Clears and refills the article's own list in on-screen order, reusing each holder's
        // EditorItem so paths and sizes are kept and only the text is refreshed; for an image
        // block the text is its caption. The returned list is the same object held by
        // submitArticle.
        submitArticle.getItemList().clear();
        for (int i = 0; i < mLlEditor.getChildCount(); i++) {
            View view = mLlEditor.getChildAt(i);
            ViewHolder holder = (ViewHolder) view.getTag();
            if (holder != null) {
                EditorItem editorItem = holder.editorItem;
                if (isImage(holder)) {
                    editorItem.setText(holder.editText.getText().toString());
                } else {
                    editorItem.setText(holder.editText.getText().toString());
                }
                submitArticle.getItemList().add(editorItem);
            }
        }
        return submitArticle.getItemList();
    }

    /**
     * Sent to the photo picker as EXTRA_MAX to cap how many photos one pick returns.
     */
    private int MAX_IMAGES = 9;
    /**
     * Target width passed to DrawableUtil when an oversized photo is compressed.
     */
    private int MAX_IMAGE_WIDTH = 1170;
    private static final int REQUEST_ADD_QIKE_INFO = 9026;

    private Disposable disposableImageTask;

    /**
     * Request code 200 is matched in onActivityResult to read the picked photos.
     */
    private void choosePhoto() {
        int existPic = MAX_IMAGES;
        Intent intent = new Intent(this, PhotoPickActivity.class);
        intent.putExtra("EXTRA_MAX", existPic);
        startActivityForResult(intent, 200);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 200) {
            // The picker returns its selection as a serializable list under the "data" key.
            ArrayList<ImageInfo> serializableExtra = (ArrayList<ImageInfo>) data.getSerializableExtra("data");
            handlePhoto(serializableExtra);
        }
        // Checked separately from the photo result so that any non-OK return from the info screen
        // finishes the editor.
        if (requestCode == REQUEST_ADD_QIKE_INFO) {
            if (resultCode == RESULT_OK) {
                hideLoadingLayout();
            } else {
                super.finish();
            }
        }
    }

    /**
     * Paths are resolved and size-checked on a computation thread, then insertImage receives one
     * path per picked photo in the same order on the main thread.
     */
    void handlePhoto(ArrayList<ImageInfo> infos) {
        showLoadingDialog();
        disposableImageTask = Observable.fromCallable((Callable<List<String>>) () -> {
            List<String> results = new ArrayList<>();
            for (int i = 0; i < infos.size(); i++) {
                results.add(checkFileSize(ImageInfo.getLocalFilePath(infos.get(i).path)));
            }
            return results;
        }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::insertImage);
    }

    /**
     * Files over 450 KB by integer division are compressed into a temp file at MAX_IMAGE_WIDTH.
     * Example: 461,800 bytes gives 450 and is kept as is, while 461,824 bytes gives 451 and is
     * compressed.
     */
    private String checkFileSize(String photoPath) {
        String resultPath = photoPath;
        try {
            File file = new File(photoPath);
            long length = file.length();
            if (length / 1024 > 450) {
                Bitmap bitmap = DrawableUtil.compressImageForPath(photoPath, MAX_IMAGE_WIDTH);
                File outFile = FileUtils.getOutputTempFile(this);
                DrawableUtil.saveBitmapToFile(bitmap, outFile, 450);
                resultPath = outFile.getPath();
            } else {
                resultPath = photoPath;
            }
        } catch (Exception e) {
            // Any failure keeps the original path rather than an exception, so one bad file doesn't
            // stop the batch.
            e.printStackTrace();
            resultPath = photoPath;
        }
        return resultPath;
    }

    @Override
    protected boolean canBack() {
        return true;
    }
}
