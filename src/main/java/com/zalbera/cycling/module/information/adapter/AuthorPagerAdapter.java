/*
 * Builds the pages of a horizontal author strip for a ViewPager. setAuthors cuts the author list
 * into groups of pageCount and builds one row view per group, with avatar, name and position for
 * each author. It then swaps in the new view list and notifies the pager. The pager's items are
 * these prebuilt views themselves, and getItemPosition reports views from an earlier setAuthors as
 * gone, so the pager rebuilds its pages. Tapping an author opens the author detail screen with
 * that author's column id.
 */
package com.zalbera.cycling.module.information.adapter;

import android.content.Context;
import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.information.bean.AuthorModel;
import com.zalbera.cycling.module.information.controller.InformationAuthorDetailActivity_;
import com.zalbera.cycling.utils.IntentUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class AuthorPagerAdapter extends PagerAdapter {

    private int pageCount = 3;
    private List<View> views;

    private Context mContext;

    public AuthorPagerAdapter(Context mContext) {
        this.mContext = mContext;
        views = new ArrayList<>();
    }

    private DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.mipmap.ic_header_default)
            .showImageOnFail(R.mipmap.ic_header_default)
            .build();

    /**
     * Shared by every author view, it reads the column id stored under tag_model in getViews and
     * passes its string form as key_author_id.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object obj = v.getTag(R.id.tag_model);
            Bundle bundle = new Bundle();
            bundle.putString("key_author_id", obj.toString());
            IntentUtil.startActivity(mContext, InformationAuthorDetailActivity_.class, bundle);
        }
    };

    /**
     * pageCount is stored and used as the number of authors on each page; it must be at least one,
     * since splitAuthors divides by it.
     */
    public void setAuthors(int pageCount, List<AuthorModel> models) {
        this.pageCount = pageCount;
        List<List<AuthorModel>> groupList = splitAuthors(models, this.pageCount);
        views = getViews(groupList);
        notifyDataSetChanged();
    }

    private List<View> getViews(List<List<AuthorModel>> groupList) {
        List<View> list = new ArrayList<>();

        for (List<AuthorModel> group : groupList) {
            LinearLayout outLl = new LinearLayout(mContext);
            outLl.setGravity(Gravity.CENTER);
            outLl.setOrientation(LinearLayout.HORIZONTAL);
            for (AuthorModel model : group) {
                View v = View.inflate(mContext, R.layout.view_author_item, null);
                CircleImageView iv = (CircleImageView) v.findViewById(R.id.civ_author_icon);
                TextView nameTv = (TextView) v.findViewById(R.id.tv_author_name);
                TextView postTv = (TextView) v.findViewById(R.id.tv_author_post);

                String urls = model.getUserpic();
                // Only a non-empty path under /d/file/ without a resize query goes to the source
                // host, with a 160-wide resize appended; any other value, empty included, is just
                // prefixed with the www host.
                if (!TextUtils.isEmpty(urls) && urls.contains("/d/file/") && !urls.contains("?imageView2/2/w/")) {
                    urls = "http://source.cyclingapp.example/" + urls + "?imageView2/2/w/160";
                } else {
                    urls = "http://www.cyclingapp.example/" + urls;
                }
                ImageLoader.getInstance().displayImage(urls, iv, options);
                nameTv.setText(model.getName());
                postTv.setText(TextUtils.isEmpty(model.getPosition()) ? "" : Html.fromHtml(model.getPosition()));
                // The same weight-1 params object is given to every item, so the authors in a row
                // split its width equally.
                v.setLayoutParams(params);
                v.setTag(R.id.tag_model, model.getColumnid());
                v.setOnClickListener(listener);
                outLl.addView(v);
            }
            list.add(outLl);
        }
        return list;
    }

    private LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);

    private List<List<AuthorModel>> splitAuthors(List<AuthorModel> models, int pageCount) {
        List<List<AuthorModel>> groupList = new ArrayList<>();
        // Here pageCount is the group size and pageSize the number of groups, rounded up: 7
        // authors with pageCount 3 give 7/3 = 2 plus 1 for the remainder, so pageSize is 3 and the
        // groups are [0,3), [3,6) and [6,7). An empty list gives no groups.
        int totalCount = models.size();
        int pageSize = totalCount / pageCount;
        if (totalCount % pageCount > 0) {
            pageSize++;
        }
        for (int i = 0; i < pageSize; i++) {
            // The last group ends at totalCount, so it may be shorter than the others; every group
            // is a subList view backed by models.
            if (i + 1 >= pageSize) {
                groupList.add(models.subList(i * pageCount, totalCount));
            } else {
                groupList.add(models.subList(i * pageCount, (i + 1) * pageCount));
            }
        }
        return groupList;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View v = views.get(position);
        container.addView(v);
        return v;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Views still in the current list keep their index; any other returns POSITION_NONE, which
        // makes the pager remove that page and instantiate the new one.
        int index = views.indexOf(object);
        return index >= 0 ? index : POSITION_NONE;
    }
}
