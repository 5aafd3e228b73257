/*
 * Shows a two-column grid of authors grouped under grade sections, with sticky section headers
 * that can collapse and a tag panel that jumps to a grade. onCreate binds the views and builds the
 * grid, span lookup, insets, scroll and sticky-header hooks, then starts the first load through
 * the presenter. The presenter answers through the view callbacks, which replace or append adapter
 * data. Scrolling down to the last row asks for more. The adapter's item wrapper list is the
 * shared state read by span sizes, insets, sticky headers and grade jumps, and collapse flags live
 * on those wrappers.
 */
package com.zalbera.cycling.module.information.controller;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.DisplayUtils;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.behavior.BusProvider;
import com.zalbera.cycling.module.common.controller.ToolbarActivity;
import com.zalbera.cycling.module.information.adapter.QikeAllAuthorAdapter;
import com.zalbera.cycling.module.information.bean.QikeAuthor;
import com.zalbera.cycling.module.information.bean.QikeAuthorList;
import com.zalbera.cycling.module.information.contract.QikeAuthorContract;
import com.zalbera.cycling.module.information.event.QikeFollowEvent;
import com.zalbera.cycling.module.information.presenter.QikeAllAuthorPresenter;
import com.zalbera.cycling.module.information.widget.RecyclerViewStickyHeaderContainer;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.utils.SystemBarUtils;
import com.zalbera.cycling.utils.UserUtils;
import com.squareup.otto.Subscribe;

import java.util.List;

/**
 * @name QikeAllAuthorActivity
 * @package com.zalbera.cycling.module.information.controller
 * @description 色猫骑客 所有骑客
 */
public class QikeAllAuthorActivity extends ToolbarActivity implements QikeAuthorContract.View,FollowClickListener {


    @BindView(R.id.tv_qike_grades_header)
    TextView tvHeader;
    @BindView(R.id.vg_qike_grades_tag)
    ViewGroup vgGradeContainer;
    @BindView(R.id.rv_qike_authors)
    RecyclerView mRvQike;
    @BindView(R.id.rv_sticky_container_qike_authors)
    RecyclerViewStickyHeaderContainer mRvQikeContainer;

    /**
     * The one grade tag currently marked selected; it starts as the diamond tag and each tag click
     * moves it to the clicked view.
     */
    TextView selectedGrade;

    GridLayoutManager layoutManager;
    QikeAllAuthorAdapter mAdapter;
    QikeAuthorContract.Presenter mPresenter;
    /**
     * Filled in initViews in the order diamond, gold, silver, bronze, normal.
     */
    TextView[] tvGradeTags = new TextView[5];


    @Override
    protected boolean canBack() {
        return true;
    }

    public static void newInstance(Context context) {
        context.startActivity(new Intent(context, QikeAllAuthorActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qike_authors);
        ButterKnife.bind(this);
        initViews();
        BusProvider.getInstance().register(this);
    }

    void initViews() {
        SystemBarUtils.whiteStatusBar(this);
        getSupportActionBar().setTitle(R.string.qike_author);
        layoutManager = new GridLayoutManager(this, 2);
        mAdapter = new QikeAllAuthorAdapter();
        mAdapter.setFollowClickListener(this);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Type 2 rows take one of the two spans, so they sit two per row; every other type
                // fills the full width.
                return (mAdapter.getItemViewType(position) == 2) ? 1 : 2;
            }
        });
        mRvQike.setLayoutManager(layoutManager);
        mRvQike.setHasFixedSize(true);
        mRvQike.setAdapter(mAdapter);

        mPresenter = new QikeAllAuthorPresenter(this);
        showLoadingDialog();
        mPresenter.loadAuthors();

        // These are 12dp and 6dp converted to pixels.
        final int margin16 = DisplayUtils.dip2px(this,12);
        final int margin8 = DisplayUtils.dip2px(this,6);

        mRvQike.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                QikeAllAuthorAdapter.ItemWrapper itemWrapper = mAdapter.getItemWrapperList()
                        .get(position);
                // Only type 2 cells get side insets: 12dp on the outer edge and 6dp on the inner
                // one. The two inner edges add up to a 12dp gutter, matching the outer margins.
                if (itemWrapper.type == 2) {
                    if (itemWrapper.atLeft) {
                        outRect.left = margin16;
                        outRect.right = margin8;
                    } else {
                        outRect.left = margin8;
                        outRect.right = margin16;
                    }
                }
            }
        });

        mRvQike.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls count, and only while the last adapter row is visible; the
                // presenter is asked on every scroll callback that meets both tests.
                if (dy > 0) {
                    if (layoutManager.findLastVisibleItemPosition() == mAdapter.getItemCount() - 1) {
                        mPresenter.loadMoreAuthors();
                    }
                }
            }
        });
        mRvQikeContainer.setAdapter(new RecyclerViewStickyHeaderContainer.StickyHeaderAdapter() {
            @Override
            public boolean isHeader(int adapterPosition) {
                return mAdapter.getItemViewType(adapterPosition) == 1;
            }

            @Override
            public View getHeader(RecyclerViewStickyHeaderContainer parent, int firstVisibleAdapterPos, int headerAdapterPos) {
                // A new header view is inflated on each call and filled from the wrapper at
                // headerAdapterPos, including its current collapse state.
                final QikeAllAuthorAdapter.ItemWrapper itemWrapper = mAdapter.getItemWrapperList()
                        .get(headerAdapterPos);
                View header = LayoutInflater.from(mRvQike.getContext())
                        .inflate(R.layout.item_qike_header_grade, parent, false);
                TextView tvTitle = header.findViewById(R.id.tv_item_qike_grade_header);
                TextView tvDesc = header.findViewById(R.id.tv_item_qike_grade_desc);
                TextView tvBenefits = header.findViewById(R.id.tv_item_qike_grade_benefits);
                final ViewGroup vgDesc = header.findViewById(R.id.ll_item_qike_grade_desc);
                final ImageView ivExpand = header.findViewById(R.id.iv_item_qike_header_expand);
                tvTitle.setText(itemWrapper.resTitle);
                tvDesc.setText(itemWrapper.gradeDesc);
                tvBenefits.setText(itemWrapper.gradeBenefits);
                tvTitle.setBackgroundColor(BtApplication.getInstance().getResources()
                        .getColor(QikeAllAuthorAdapter.getHeaderColor(itemWrapper.headerId)));
                QikeAllAuthorAdapter.setExpandImage(ivExpand, itemWrapper.isCollapse);
                vgDesc.setVisibility( itemWrapper.isCollapse ? View.GONE : View.VISIBLE);
                header.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Header id 0 ignores clicks, so that section cannot collapse.
                        if (itemWrapper.headerId == 0) return;
                        // The flag lives on the shared wrapper, so the list rows and this sticky
                        // copy read the same state. The full data refresh updates the list rows,
                        // while this view is set by hand because it is not an adapter row.
                        itemWrapper.isCollapse = !itemWrapper.isCollapse;
                        mRvQike.getAdapter().notifyDataSetChanged();
                        vgDesc.setVisibility(itemWrapper.isCollapse ? View.GONE : View.VISIBLE);
                        QikeAllAuthorAdapter.setExpandImage(ivExpand, itemWrapper.isCollapse);
                        mRvQikeContainer.notifyChanged();//refresh header
                    }
                });
                return header;
            }

            @Override
            public int getHeaderId(int adapterPosition) {
                // Every row, header or not, returns the header id stored on its wrapper.
                return mAdapter.getItemWrapperList().get(adapterPosition).headerId;
            }
        });

        // The second argument is the grade number: 4 is diamond down to 0 for normal.
        tvGradeTags[0] = setupTag(R.id.tv_qike_tag_diamond, 4);
        tvGradeTags[1] = setupTag(R.id.tv_qike_tag_gold, 3);
        tvGradeTags[2] = setupTag(R.id.tv_qike_tag_silver, 2);
        tvGradeTags[3] = setupTag(R.id.tv_qike_tag_bronze, 1);
        tvGradeTags[4] = setupTag(R.id.tv_qike_tag_normal, 0);
        // The diamond tag starts selected to match selectedGrade.
        selectedGrade = tvGradeTags[0];
        tvGradeTags[0].setSelected(true);
        tvHeader.setOnClickListener(view -> {
                    // Clicking the header opens or closes the tag panel, and the header's selected
                    // state mirrors whether the panel is open.
                    boolean selected = vgGradeContainer.getVisibility() != View.VISIBLE;
                    vgGradeContainer.setVisibility(selected ? View.VISIBLE : View.GONE);
                    tvHeader.setSelected(selected);
                }
        );
    }

    private TextView setupTag(int id, int grade/*0- normal;1-bronze;2-silver;3-gold;4-diamond*/) {
        TextView tv = (TextView) findViewById(id);
        tv.setSelected(false);
        tv.setOnClickListener(
                (View v) -> {
                    selectedGrade.setSelected(false);
                    v.setSelected(true);
                    selectedGrade = (TextView) v;
                    // position starts at -1 and is raised before each test, so on break it equals
                    // the matching wrapper's index. For example, with wrappers [header 4, author,
                    // author, header 3], clicking gold stops at index 3.
                    int position = -1;
                    //find item position,then scroll item to position
                    boolean flag = false;
                    for (QikeAllAuthorAdapter.ItemWrapper it : mAdapter.getItemWrapperList()) {
                        position++;
                        // Grade 0 jumps to the first author cell whose grade is 0; any other grade
                        // jumps to the header row carrying that grade as its id.
                        if (grade == 0) {
                            if (it.type == 2
                                    && it.data.getGrade() == 0) {
                                flag = true;
                                break;
                            }
                        } else {
                            if (it.type == 1
                                    && it.headerId == grade) {
                                flag = true;
                                break;
                            }
                        }
                    }
                    // With no match nothing scrolls; an offset of 0 puts the found row at the top
                    // of the list.
                    if (flag) {
                        layoutManager.scrollToPositionWithOffset(position, 0);
                    }

                });
        return tv;
    }

    @Override
    public void onToolbarClick() {
        super.onToolbarClick();
    }


    @Override
    public void onFailure(String msg) {
        hideLoadingDialog();
        // A null or empty message hides the dialog without a toast.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showShort(msg);
        }
    }

    @Override
    public void onShowLoading() {
        showLoadingLayout();
    }

    @Override
    public void hideLoadingLayout() {

    }

    @Override
    public void onHideLoading() {
        hideLoadingLayout();
    }

    @Override
    public void onSuccessQikeAuthor(QikeAuthorList qikeAuthorList) {
        // Replaces all adapter data; the loading dialog shown in initViews ends here or in
        // onFailure.
        mAdapter.setQikeAuthorList(qikeAuthorList);
        hideLoadingDialog();
    }

    @Override
    public void onSuccessQikeMore(List<QikeAuthor> qikeAuthorList) {
        mAdapter.addMoreData(qikeAuthorList);
        // The inserted range assumes the new items are the adapter's last size items. For example,
        // 20 rows before and 6 added gives a count of 26, a start of 20 and a length of 6.
        mAdapter.notifyItemRangeInserted(mAdapter.getItemCount() - qikeAuthorList.size(), qikeAuthorList.size());
    }

    @Override
    public void onQikeNoMore(String msg) {

    }

    @Override
    public void onFollowSuccess(long ugcId, boolean isFollow) {
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Unregisters first, so no follow event reaches the presenter after it is destroyed.
        BusProvider.getInstance().unregister(this);
        if (mPresenter != null) mPresenter.destroy();
        super.onDestroy();
    }


    @Override
    public void onFollowClicked(long ugcId, boolean isFollow) {
        if (UserUtils.checkLogin(this)) {
            // Nothing is sent unless the login check passes; the activity's class name goes along
            // with the request.
            mPresenter.follow(ugcId, isFollow, this.getClass().getName());
        }
    }

    @Subscribe
    public void onQikeFollowEvent(QikeFollowEvent event) {
        // Any follow event received on the bus reloads the author list through loadAuthors.
        mPresenter.loadAuthors();
    }
}
