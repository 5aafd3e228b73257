/*
 * Binds a two-type feed in which rows of type 3 hold a horizontal strip of followed authors and
 * rows of any other type use the article layout, though only type 2 gets data bound. One inner
 * author adapter is shared by every type 3 bind, and its data is replaced from the row's
 * horizAuthors each time. When the strip scrolls to its last author, the owner's OnAuthorLoadMore
 * callback fires once. Further requests are blocked until the owner calls
 * setAuthorLoadingMore(false). Article rows gray their title once read and open the detail screen
 * on click.
 */
package com.zalbera.cycling.module.information.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.ui.RoundImageView2;
import com.zalbera.cycling.module.information.bean.QikeArticle;
import com.zalbera.cycling.module.information.bean.QikeAuthor;
import com.zalbera.cycling.module.information.bean.QikeCombineBean;
import com.zalbera.cycling.module.information.controller.FollowClickListener;
import com.zalbera.cycling.module.information.controller.InformationDetailActivityV2;
import com.zalbera.cycling.module.information.controller.QikeAllFollowActivity;
import com.zalbera.cycling.module.information.controller.QikeAuthorDetailActivity;
import com.zalbera.cycling.utils.PictureUtil;
import com.zalbera.cycling.utils.ReadedUtils;
import com.zalbera.libadapter.BaseMultiQuickAdapter;
import com.zalbera.libadapter.BaseQuickAdapter;
import com.zalbera.libadapter.BaseViewHolder;
import com.zalbera.libadapter.MultiItemTypeSupport;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class QikeMyFollowAdapter extends BaseMultiQuickAdapter<QikeCombineBean> {
    /**
     * One instance is reused across every bind of a type 3 row, so its data and item click
     * listener are overwritten on each bind rather than created per row.
     */
    private BaseQuickAdapter<QikeAuthor> authorAdapter;
    private OnAuthorLoadMore onAuthorLoadMore;
    /**
     * Guard against repeated load-more requests: it turns true when a request is sent and goes
     * back to false only through setAuthorLoadingMore.
     */
    private boolean isAuthorLoadingMore = false;
    private FollowClickListener followClickListener;

    public interface OnAuthorLoadMore {
        void onAuthorLoadMore();
    }

    /**
     * Gives the owner the same instance the strip displays, so data loaded by a load-more request
     * can be put into the visible list.
     */
    public BaseQuickAdapter<QikeAuthor> getAuthorAdapter() {
        return authorAdapter;
    }

    public QikeMyFollowAdapter(Context context, OnAuthorLoadMore loadAuthor, FollowClickListener followClickListener) {
        super(new MultiItemTypeSupport<QikeCombineBean>() {

            @Override
            public int getLayoutId(int itemType) {
                // Only type 3 gets the horizontal container; type 2 and every unknown type fall
                // through to the article layout.
                switch (itemType) {
                    case 3:// 列表型
                        return R.layout.item_qike_horizontal_container;
                    case 2:// 文章
                    default:
                        return R.layout.item_qike_article;
                }
            }

            @Override
            public int getItemViewType(int position, QikeCombineBean bean) {
                // The view type is taken straight from bean.type, so the layout chosen here and
                // the branch taken in convert always agree.
                return bean.type;
            }
        });
        // The inner adapter starts with no data; authors are supplied later in convert through
        // setNewData.
        authorAdapter = new QikeHorizAuthorAdapter(null, followClickListener);
        onAuthorLoadMore = loadAuthor;
    }

    @Override
    protected void convert(BaseViewHolder helper, QikeCombineBean item) {
        switch (item.type) {
            case 2: {// 文章
                final QikeArticle bean = item.qikeArticle;
                helper.setText(R.id.tv_qike_article_title, bean.getTitle());
                helper.setText(R.id.tv_qike_article_writer, bean.getWriter());
                helper.setText(R.id.tv_qike_article_channel, bean.getColumn_name());
                helper.setText(R.id.tv_qike_article_time, bean.getNewstime());
                // The color is set in both branches on every bind because a recycled row keeps the
                // color of the item it showed before.
                if (ReadedUtils.isReadedByKey(mContext, bean.getTitle(), 0)) {
                    helper.setTextColor(R.id.tv_qike_article_title, mContext.getResources().getColor(R.color.text_second_gray_color));
                } else {
                    helper.setTextColor(R.id.tv_qike_article_title, mContext.getResources().getColor(R.color.text_first_black_color));
                }
                // The click handler reads the row's current position and refreshes that row so
                // its title turns gray.
                helper.itemView.setOnClickListener(v -> {
                    // The read mark and row refresh happen only on the first click, while the
                    // detail screen opens on every click.
                    if (!ReadedUtils.isReadedByKey(mContext, bean.getTitle(), 0)) {
                        ReadedUtils.setIsReaded(mContext, bean.getTitle(), 0);
                        int position = helper.getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            notifyItemChanged(position);
                        }
                    }
                    InformationDetailActivityV2.newInstance(mContext, bean.getId(), bean.getClassid());
                });
                ((RoundImageView2) helper.getView(R.id.iv_qike_article_avatar)).setCircle();
                setGlideImage(mContext, (ImageView) helper.getView(R.id.iv_qike_article_avatar), bean.getAvatar(), R.drawable.bg_image_placeholder);
                setGlideImage(mContext, (ImageView) helper.getView(R.id.iv_qike_article_image), PictureUtil.producePic(bean.getTitlepic(), 400), R.drawable.bg_image_placeholder);
                break;
            }
            case 3: {// 关注的作者（横向的列表）
                TextView tvItemTitle = helper.getView(R.id.tv_item_qike_main_horizontal);
                // The top padding view is hidden for this strip on every bind.
                helper.getView(R.id.v_qike_container_top_padding).setVisibility(View.GONE);
                tvItemTitle.setText(R.string.qike_my_follow);
                helper.setOnClickListener(R.id.tv_item_qike_view_more, v -> {
                    QikeAllFollowActivity.newInstance(mContext);
                });
                RecyclerView horizontalRecycler = helper.getView(R.id.rv_qike);
                // A fresh layout manager is made on each bind, and the scroll listener below
                // captures this instance to find the last visible author.
                LinearLayoutManager lm = new LinearLayoutManager(helper.itemView.getContext(), LinearLayout.HORIZONTAL, false);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                horizontalRecycler.setLayoutParams(lp);
                horizontalRecycler.setLayoutManager(lm);
                // Replaces the inner list with this row's authors before the adapter is attached,
                // so the strip shows current data even when the same adapter is attached again.
                authorAdapter.setNewData(item.horizAuthors);
                horizontalRecycler.setFocusable(false);
                horizontalRecycler.setAdapter(authorAdapter);
                // Removing old listeners first matters because recycled rows would otherwise pile
                // up one listener per bind, and each of them could send its own load-more request.
                horizontalRecycler.clearOnScrollListeners();
                horizontalRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        // 获取最后一个可见的itemPosition
                        int lastItemPosition = lm.findLastVisibleItemPosition();
                        // Example: with 10 authors, when index 9 becomes the last visible one, 9
                        // == 10 - 1 and a request is sent. The != 0 check means a strip whose last
                        // visible index is 0, such as a single author, never asks for more.
                        if (!isAuthorLoadingMore && lastItemPosition != 0 && lastItemPosition == (authorAdapter.getItemCount() - 1)) {
                            onAuthorLoadMore.onAuthorLoadMore();
                            // The flag stays true after this, so later scrolls do nothing until
                            // the owner resets it.
                            isAuthorLoadingMore = true;
                        }
                    }
                });
                // Looks up the author through authorAdapter.getItem at click time, so it reads
                // whatever data the shared adapter holds then.
                authorAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        QikeAuthor author = authorAdapter.getItem(position);
                        // Prefixing with "" turns the ugc id into the String that the author
                        // screen takes.
                        QikeAuthorDetailActivity.newInstance(mContext, "" + author.getUgc_id());
                    }
                });
            }
            break;
        }
    }

    /**
     * One resource serves as both the placeholder and the error image; animation is off and both
     * source and transformed images are disk cached.
     */
    private void setGlideImage(Context context, ImageView img, String url, final int placeResImage) {
        Glide.with(context).load(url).dontAnimate().placeholder(placeResImage).error(placeResImage)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(img);
    }

    /**
     * The owner passes false here after a requested load finishes; until then the scroll listener
     * sends no more requests.
     */
    public void setAuthorLoadingMore(boolean authorLoadingMore) {
        isAuthorLoadingMore = authorLoadingMore;
    }
}
