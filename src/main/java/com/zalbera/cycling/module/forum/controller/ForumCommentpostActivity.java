/*
 * Builds a reply form for a forum thread and submits it as either a plain reply or a quoted reply
 * to one floor. The form is a vertical list of views in linearLayout: a message PostEditView, then
 * for each attached picture a FrameLayout holding a PostPicEditView, a delete button and a new
 * message view below it. Pictures come from the camera or the gallery through onActivityResult;
 * large files are shrunk before upload starts. On send, getMessageString, cheackAttachPicState and
 * getAttachPicIds walk those children in layout order, and MyHttpCallBack reads the server reply.
 */
package com.zalbera.cycling.module.forum.controller;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import androidx.appcompat.app.ActionBar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zalbera.cycling.R;
import com.zalbera.cycling.api.ForumApi;
import com.zalbera.cycling.module.common.controller.BaseActivity;
import com.zalbera.cycling.module.forum.bean.ForumDataBase;
import com.zalbera.cycling.module.forum.bean.ImgAttach;
import com.zalbera.cycling.module.forum.view.PostEditView;
import com.zalbera.cycling.module.forum.view.PostPicEditView;
import com.zalbera.cycling.overall.BtHttpCallBack;
import com.zalbera.cycling.lib.utils.DisplayUtils;
import com.zalbera.cycling.utils.DrawableUtil;
import com.zalbera.cycling.lib.utils.FileUtils;
import com.zalbera.cycling.utils.IntentUtil;
import com.zalbera.cycling.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_forum_comment_post)
public class ForumCommentpostActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "ForumCommentpostActivity";
    private static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 100;
    private static final int CHOOSE_IMAGE_ACTIVITY_REQUEST_CODE = 200;
    @ViewById(R.id.content_layout)
    LinearLayout linearLayout;
    @ViewById(R.id.scrollview)
    ScrollView scrollview;
    private String fid;
    private String tid;
    private String formhash;
    private String reppid;
    private String author;
    private String datetime;
    private String quote;
    /**
     * 图片位置
     */
    private Uri fileUri;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved because the camera may run while this activity is destroyed; without it fileUri
        // would be null in onActivityResult after recreation.
        outState.putParcelable("fileUri", fileUri);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        fileUri = savedInstanceState.getParcelable("fileUri");
    }

    @AfterViews
    void init() {
        initActionBar();
        initData();
        addMessageView();
    }

    /**
     * Requires an intent extra named "bundle"; each field falls back to "", and an empty reppid is
     * what selects a plain reply in reply().
     */
    private void initData() {
        Bundle bundle = getIntent().getBundleExtra("bundle");
        fid = bundle.getString("fid","");
        tid = bundle.getString("tid","");
        formhash = bundle.getString("formhash", "");
        reppid = bundle.getString("reppid", "");
        author = bundle.getString("author", "");
        datetime = bundle.getString("datetime", "");
        quote = bundle.getString("quote", "");
    }

    private void initActionBar() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(R.layout.actionbar_commentpost);
        actionBar.setDisplayHomeAsUpEnabled(true);
        TextView actionTv = (TextView) actionBar.getCustomView().findViewById(R.id.issue);
        actionTv.setOnClickListener(this);
        actionTv.setText(getString(R.string.issue));
        TextView TitleTv = (TextView) actionBar.getCustomView().findViewById(R.id.title);
        TitleTv.setText(getString(R.string.reply));
    }

    @Override
    public void onClick(View v) {
        reply();
    }

    /**
     * The message is checked after trimming because getMessageString appends "\r\n" after every
     * child, so an untouched form still yields a non-empty string. Uploads must be finished before
     * sending, since getAttachPicIds reads the image ids from the picture views.
     */
    private void reply() {
        if (getMessageString().trim().length() < 1) {
            ToastUtil.showErrorSuperToast(getString(R.string.content_not_empty));
        } else if (!cheackAttachPicState()) {
            ToastUtil.showErrorSuperToast(getString(R.string.not_finish_pic_upload));
        } else {
            showLoadingDialog();
            if (reppid.equals("")) {
                ForumApi.replyPost(fid, tid, getMessageString(), formhash,getAttachPicIds(), new MyHttpCallBack());
            }else{
                // The five %s slots take reppid, tid, author, datetime and quote in that order,
                // e.g. reppid "12" and tid "5" give pid=12&ptid=5 in the link.
                String format = "[quote][size=2][url=forum.php?mod=redirect&goto=findpost&pid=%s&ptid=%s][color=#999999]%s 发表于 %s [/color][/url][/size]\n\r%s...[/quote]";
                String noticetrimstr = String.format(format, reppid, tid, author, datetime, quote);
                ForumApi.replyFloor(fid, tid, reppid, getMessageString(), noticetrimstr, formhash, getAttachPicIds(), new MyHttpCallBack());
            }
        }
    }

    /**
     * Appends an empty message editor at the end of the list and returns it, so addPicView can
     * remove it together with its picture.
     */
    private View addMessageView() {
        LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textLayoutParams.setMargins(0, DisplayUtils.dip2px(this, 13), 0, 0);
        PostEditView messageEditView = new PostEditView(this);
        messageEditView.setMinLines(2);
        messageEditView.setHintText("输入内容....");
        messageEditView.setMust(false);
        linearLayout.addView(messageEditView, textLayoutParams);
        return messageEditView;
    }

    /**
     * Adds the picture block, then a fresh message editor after it so text can follow the image.
     * Upload starts only after the block is in the layout; the delete button removes both the
     * block and its trailing editor.
     */
    private void addPicView(String path) {
        final FrameLayout picParent = new FrameLayout(this);
        LinearLayout.LayoutParams parentLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        parentLayoutParams.setMargins(0, DisplayUtils.dip2px(this, 5), 0, 0);
        Button button = new Button(this);
        button.setBackgroundResource(R.mipmap.btn_issue_delete);
        FrameLayout.LayoutParams deleteLayoutParams = new FrameLayout.LayoutParams(DisplayUtils.dip2px(this, 18), DisplayUtils.dip2px(this, 18));
        // The 18dp delete button sits in the top-right corner, pulled in from the right edge by
        // the post padding less 5dp.
        deleteLayoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
        deleteLayoutParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.issue_post_padding) - DisplayUtils.dip2px(this, 5);
        final PostPicEditView picEditView = new PostPicEditView(this);
        FrameLayout.LayoutParams picLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        picLayoutParams.topMargin = DisplayUtils.dip2px(this, 8);
        picEditView.setImagePath(path);
        picParent.addView(picEditView, picLayoutParams);
        picParent.addView(button, deleteLayoutParams);
        linearLayout.addView(picParent, parentLayoutParams);
        picEditView.startUploadPic();
        final View view = addMessageView();
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linearLayout.removeView(picParent);
                linearLayout.removeView(view);
            }
        });
    }

    @Click({R.id.takephoto, R.id.takeimage})
    void click(View view) {
        switch (view.getId()) {
            case R.id.takephoto:
                takePhoto();
                break;
            case R.id.takeimage:
                choosePhoto();
                break;
        }
    }

    private void takePhoto() {
        // Kept in a field because the camera writes to this file and onActivityResult reads the
        // path from here, not from the result intent. The camera gets it through the FileProvider.
        fileUri = getOutputMediaFileUri();
        FileUtils.startActionCapture(ForumCommentpostActivity.this, new File(fileUri.getPath()), CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
    }

    private Uri getOutputMediaFileUri() {
        return Uri.fromFile(FileUtils.getPhotoFile(null));
    }

    private void choosePhoto() {
        // The picked image comes back as a content URI in the result intent, which
        // FileUtils.getPictureSelectedPath turns into a file path.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        IntentUtil.startActivityForResult(ForumCommentpostActivity.this, intent, CHOOSE_IMAGE_ACTIVITY_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult: requestCode: " + requestCode + ", resultCode: " + resultCode + ", data: " + data);
        if (requestCode == CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                String imagePath = checkFileSize(fileUri.getPath());
                if (!imagePath.isEmpty()) {
                    addPicView(imagePath);
                }
                Log.e(TAG, fileUri.getPath());
            }
        } else if (requestCode == CHOOSE_IMAGE_ACTIVITY_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                String path = FileUtils.getPictureSelectedPath(data, this);
                String imagePath = checkFileSize(path);
                if (!imagePath.isEmpty()) {
                    addPicView(imagePath);
                }
                Log.e(TAG, "picked: " + path);
            }
        }
        // Posted so the scroll runs after the new views are laid out; scrolling at once would stop
        // short of them.
        scrollview.post(new Runnable() {
            @Override
            public void run() {
                scrollview.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    /**
     * Size is in whole KB by integer division: a 460800-byte file gives 450, which is not over
     * 450, so the path is returned as is; 461824 bytes gives 451, so the image is scaled to at
     * most 720 px wide and saved to a temp file limited by 450. Any exception, including a null
     * path, returns "".
     */
    private String checkFileSize(String imgPath) {
        int maxWidth = 720, maxSize = 450;
        String filePath = "";
        try {
            File file = new File(imgPath);
            long size = file.length()/1024;
            if (size > maxSize) {
                Bitmap newBitmap = DrawableUtil.compressImageForPath(imgPath, maxWidth);
                File tempFile = FileUtils.getOutputTempFile(this);
                DrawableUtil.saveBitmapToFile(newBitmap, tempFile, maxSize);
                filePath = tempFile.getPath();
            } else {
                filePath = imgPath;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        hideLoadingDialog();
        return filePath;
    }

    /**
     * Collects one ImgAttach per picture block, in layout order, with the uploaded image id and
     * the caption typed in that picture view.
     */
    private List<ImgAttach> getAttachPicIds() {
        List<ImgAttach> list = new ArrayList<>();
        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            if (linearLayout.getChildAt(i) instanceof FrameLayout) {
                if (((FrameLayout) linearLayout.getChildAt(i)).getChildAt(0) instanceof PostPicEditView) {
                    ImgAttach imgAttach = new ImgAttach();
                    imgAttach.setAid(((PostPicEditView) ((FrameLayout) linearLayout.getChildAt(i)).getChildAt(0)).getImageId());
                    imgAttach.setDescription(((PostPicEditView) ((FrameLayout) linearLayout.getChildAt(i)).getChildAt(0)).getEditText());
                    list.add(imgAttach);
                }
            }
        }
        return list;
    }

    /**
     * Every direct FrameLayout child is treated as a picture block whose first child is a
     * PostPicEditView; its text is joined with the editor texts, each followed by "\r\n".
     */
    private String getMessageString() {
        String message = "";
        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            View v = linearLayout.getChildAt(i);
            if (v instanceof PostEditView) {
                message = message + ((PostEditView) v).getText();
                Log.e(TAG, ((PostEditView) v).getText());
            } else if (v instanceof FrameLayout) {
                message = message + ((PostPicEditView) ((FrameLayout) v).getChildAt(0)).getText();
                Log.e(TAG, ((PostPicEditView) ((FrameLayout) v).getChildAt(0)).getText());
            }
            message = message + "\r\n";
        }
        return message;
    }

    private boolean cheackAttachPicState() {
        boolean state = true;
        // Starts at index 1, so child 0, the editor added in init, is skipped. Any picture whose
        // state is not 2 makes the check fail.
        for (int i = 1; i < linearLayout.getChildCount(); i++) {
            if (linearLayout.getChildAt(i) instanceof FrameLayout) {
                if (((PostPicEditView) ((FrameLayout) linearLayout.getChildAt(i)).getChildAt(0)).getState() != 2) {
                    state = false;
                }
            }
        }
        return state;
    }

    /**
     * Shared by both reply paths. Only a messageval of "post_reply_succeed" counts as success,
     * which sets RESULT_OK and closes the screen; other values show the server's messagestr.
     */
    private class MyHttpCallBack extends BtHttpCallBack {
        @Override
        public void onSucceed(String data) {
            super.onSucceed(data);
            try {
                ForumDataBase dataBase = JSON.parseObject(data, ForumDataBase.class);
                if (dataBase.getMessage().getMessageval().equals("post_reply_succeed")) {
                    ToastUtil.showSuperToast("回复成功");
                    ForumCommentpostActivity.this.setResult(RESULT_OK);
                    ForumCommentpostActivity.this.finish();
                } else {
                    ToastUtil.showErrorSuperToast(dataBase.getMessage().getMessagestr());
                }
            } catch (Exception e) {
                // A body that fails to parse or lacks a message object lands here; the loading
                // dialog is still hidden below.
                e.printStackTrace();
                ToastUtil.showErrorSuperToast("数据传输异常");
            }
            hideLoadingDialog();
            Log.e(TAG, data);
        }

        @Override
        public void onFailed(Throwable throwable, String msg) {
            super.onFailed(throwable, msg);
            ToastUtil.showSuperToast(getString(R.string.cannot_connect_internet));
            hideLoadingDialog();
        }
    }
}
