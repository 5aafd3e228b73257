/*
 * Drives a mixed list of QikeCombineBean rows, where the bean's type field picks both the layout
 * and the binding branch. Type 0 shows a horizontal strip of followed articles through
 * QikeFollowArticleAdapter. Type 3 shows a strip of recommended authors through
 * QikeHorizAuthorAdapter, which shares this adapter's FollowClickListener. Type 1 shows an
 * empty-follow placeholder, and type 2 a single article row. Article rows register with an
 * ImpressionTracker, which records into the ImpressionHelper whose collected impressions
 * getImpressions returns. Read state works as in the followed-article strip: it is keyed by title
 * through ReadedUtils, shown as a grey title, and set on click before the detail screen opens.
 */
package com.zalbera.cycling.module.information.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.DisplayUtils;
import com.zalbera.cycling.module.common.ui.RoundImageView2;
import com.zalbera.cycling.module.common.utils.ImpressionHelper;
import com.zalbera.cycling.module.common.utils.ImpressionTracker;
import com.zalbera.cycling.module.information.bean.QikeArticle;
import com.zalbera.cycling.module.information.bean.QikeAuthor;
import com.zalbera.cycling.module.information.bean.QikeCombineBean;
import com.zalbera.cycling.module.information.controller.FollowClickListener;
import com.zalbera.cycling.module.information.controller.InformationDetailActivityV2;
import com.zalbera.cycling.module.information.controller.MyFollowActivity;
import com.zalbera.cycling.module.information.controller.QikeAllAuthorActivity;
import com.zalbera.cycling.module.information.controller.QikeAuthorDetailActivity;
import com.zalbera.cycling.utils.PictureUtil;
import com.zalbera.cycling.utils.ReadedUtils;
import com.zalbera.libadapter.BaseMultiQuickAdapter;
import com.zalbera.libadapter.BaseQuickAdapter;
import com.zalbera.libadapter.BaseViewHolder;
import com.zalbera.libadapter.MultiItemTypeSupport;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class QikeListAdapter extends BaseMultiQuickAdapter<QikeCombineBean> {
    /**
     * Passed on to each nested author strip; may be null, which the nested adapter checks before
     * calling it.
     */
    FollowClickListener mFollowClickListener;
    /**
     * Receives each article row's view and article id in convert.
     */
    ImpressionTracker mImpressionTracker;
    /**
     * Shared with the tracker; getImpressions reads its collected result.
     */
    ImpressionHelper mImpressionHelper;


    public QikeListAdapter(final Context context, FollowClickListener onFollowClickListener) {
        super(new MultiItemTypeSupport<QikeCombineBean>() {
            @Override
            public int getItemViewType(int position, QikeCombineBean qikeCombineBean) {
                // The type field serves directly as the RecyclerView view type, so rows of
                // different types never share view holders.
                return qikeCombineBean.type;
            }

            @Override
            public int getLayoutId(int itemViewType) {
                switch (itemViewType) {
                    // Types 0 and 3 share the container layout but fill it differently; any
                    // unlisted type yields 0.
                    case 0:
                        return R.layout.item_qike_horizontal_container;
                    case 3:
                        return R.layout.item_qike_horizontal_container;
                    case 1:
                        return R.layout.item_qike_empty_follow;
                    case 2:
                        return R.layout.item_qike_article;
                    default:
                        return 0;
                }
            }
        });
        // Created before the tracker, which is handed this instance.
        mImpressionHelper = new ImpressionHelper();
        mFollowClickListener = onFollowClickListener;
        // The cast requires the constructor's context to be an Activity; any other Context throws
        // ClassCastException.
        mImpressionTracker = new ImpressionTracker((Activity) context, 0, mImpressionHelper);
    }

    public String getImpressions() {
        // Returns the helper's string form of what the tracker has recorded so far.
        return mImpressionHelper.getStringImpressions();
    }

    @Override
    protected void convert(BaseViewHolder helper, QikeCombineBean item) {
        switch (item.type) {
            case 0: {
                //设置文字相关
                ((TextView)helper.getView(R.id.tv_item_qike_main_horizontal)).setText(R.string.qike_my_follow);
                // View more opens MyFollowActivity.
                helper.setOnClickListener(R.id.tv_item_qike_view_more, v -> MyFollowActivity.newInstance(mContext));
                //关注文章列表
                RecyclerView horizRv=(RecyclerView) helper.getView(R.id.rv_qike);
                // The inner horizontal list doesn't dispatch nested scrolls to the outer list.
                horizRv.setNestedScrollingEnabled(false);
                // Only type 0 hides the top padding; type 3 holders come from a separate pool, so
                // they keep the layout's default.
                helper.getView(R.id.v_qike_container_top_padding).setVisibility(View.GONE);

                // Layout params, layout manager and a new adapter are set on every bind, so a
                // recycled container always shows the current item's list.
                horizRv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
                horizRv.setLayoutManager(new LinearLayoutManager(helper.itemView.getContext(), LinearLayoutManager.HORIZONTAL,false));
                // The bean's my_follow_data list is handed to the nested adapter as is.
                QikeFollowArticleAdapter followArticleAdapter=new QikeFollowArticleAdapter(item.my_follow_data);
                // Keeps the inner list from taking focus.
                horizRv.setFocusable(false);
                horizRv.setAdapter(followArticleAdapter);
            }
            break;
            case 3: {
                ((TextView)helper.getView(R.id.tv_item_qike_main_horizontal)).setText(R.string.qike_recommend);
                // View more opens the full author list.
                helper.getView(R.id.tv_item_qike_view_more).setOnClickListener( v -> QikeAllAuthorActivity.newInstance(mContext) );
                //推荐作者列表
                RecyclerView horizRv=(RecyclerView) helper.getView(R.id.rv_qike);
                horizRv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
                horizRv.setLayoutManager(new LinearLayoutManager(helper.itemView.getContext(), LinearLayoutManager.HORIZONTAL,false));
                // Uses the same follow listener, so follow clicks on these cards reach this
                // adapter's owner.
                QikeHorizAuthorAdapter recommendAdapter=new QikeHorizAuthorAdapter(item.horizAuthors,mFollowClickListener);
                recommendAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Looks up the clicked author and passes its ugc id, converted to a
                        // String, to the author detail screen.
                        QikeAuthor author = recommendAdapter.getItem(position);
                        QikeAuthorDetailActivity.newInstance(mContext, "" + author.getUgc_id());
                    }
                });
                horizRv.setFocusable(false);
                horizRv.setAdapter(recommendAdapter);
            }
            break;
            // The placeholder image opens the full author list.
            case 1: {
                ((ImageView)helper.getView(R.id.iv_qike_empty_follow)).setOnClickListener( v -> QikeAllAuthorActivity.newInstance(mContext) );
            }
            break;
            case 2: {
                final QikeArticle qikeArticle=item.qikeArticle;
                // Registers the row with the tracker under the article id on every bind.
                mImpressionTracker.trackView(helper.itemView, qikeArticle.getId());
                //标题
                helper.setText(R.id.tv_qike_article_title,qikeArticle.getTitle());
                helper.setText(R.id.tv_qike_article_writer,qikeArticle.getWriter());
                helper.setText(R.id.tv_qike_article_channel,qikeArticle.getColumn_name());
                helper.setText(R.id.tv_qike_article_time,qikeArticle.getNewstime());
                // Read state is keyed by title: grey once read, black otherwise.
                if (ReadedUtils.isReadedByKey(mContext, qikeArticle.getTitle(),0)) {
                    helper.setTextColor(R.id.tv_qike_article_title,mContext.getResources().getColor(R.color.text_second_gray_color));
                } else {
                    helper.setTextColor(R.id.tv_qike_article_title,mContext.getResources().getColor(R.color.text_first_black_color));
                }
                helper.itemView.setOnClickListener( v -> {
                    // Read at click time; NO_POSITION means the row is no longer bound, so the
                    // refresh is skipped but the detail screen still opens.
                    final int pos = helper.getAdapterPosition();
                    // The read flag is written only when not already stored, so later clicks just
                    // navigate.
                    if (!ReadedUtils.isReadedByKey(mContext, qikeArticle.getTitle(),0)) {
                        ReadedUtils.setIsReaded(mContext, qikeArticle.getTitle(),0);
                        if (pos != RecyclerView.NO_POSITION) {
                            notifyItemChanged(pos);
                        }
                    }
                    InformationDetailActivityV2.newInstance(mContext, qikeArticle.getId(),qikeArticle.getClassid());
                } );
                //调整图片宽高
                ImageView mainImageIV = (ImageView) helper.getView(R.id.iv_qike_article_image);
                ViewGroup.LayoutParams params=mainImageIV.getLayoutParams();
                // The cover is sized from the screen width in a 350:240 ratio with integer
                // division, e.g. a 1080 px screen gives 350×240 and a 720 px screen gives 233×159.
                int imageWidth = (DisplayUtils.getScreenWidth(mContext) * 350) / 1080;
                int imageHeight = (imageWidth * 240) / 350;
                params.width=imageWidth;
                params.height=imageHeight;
                mainImageIV.setLayoutParams(params);
                //头像变圆角
                ((RoundImageView2) helper.getView(R.id.iv_qike_article_avatar)).setCircle();
                //设置图片
                setGlideImage(mContext, (ImageView) helper.getView(R.id.iv_qike_article_avatar), qikeArticle.getAvatar(), R.drawable.bg_image_placeholder);
                // The cover URL is resized through PictureUtil.producePic with width 400, like the
                // followed-article strip.
                setGlideImage(mContext, (ImageView) helper.getView(R.id.iv_qike_article_image), PictureUtil.producePic(qikeArticle.getTitlepic(), 400), R.drawable.bg_image_placeholder);

            }
            break;
            default:
            break;
        }
    }

    private void setGlideImage(Context context, ImageView imageView, String uri, int placeResImage) {
        // Loads with no transition, the placeholder doubling as the error image, and all disk
        // caching.
        Glide.with(context).load(uri)
                .dontAnimate()
                .placeholder(placeResImage)
                .error(placeResImage)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }
}
