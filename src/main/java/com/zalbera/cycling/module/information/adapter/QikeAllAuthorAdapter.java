/*
 * Flattens a QikeAuthorList into one list of ItemWrapper rows and serves them to a RecyclerView
 * with two view types. There are five sections from diamond down to normal, each a header followed
 * by its authors. Tapping one of the four graded headers flips its collapse flag and rebinds it to
 * show or hide the grade description. Author rows show stats, honor and grade icons, and a follow
 * button whose state is flipped locally right after the FollowClickListener is told. addMoreData
 * appends further authors at the end, and the RecyclerView captured on attach supplies the context
 * that author rows use.
 */
package com.zalbera.cycling.module.information.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.information.bean.QikeAuthor;
import com.zalbera.cycling.module.information.bean.QikeAuthorList;
import com.zalbera.cycling.module.information.controller.FollowClickListener;
import com.zalbera.cycling.module.information.controller.QikeAuthorDetailActivity;
import com.zalbera.cycling.overall.BtApplication;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

public class QikeAllAuthorAdapter extends RecyclerView.Adapter {

	/**
	 * Indexed 0 to 4 by setQikeAuthorList in the same diamond-to-normal order, so reordering this
	 * array relabels the sections.
	 */
	private static final int[] res = new int[]{R.string.diamond_qike, R.string.gold_qike, R.string.silver_qike, R.string.bronze_qike, R.string.normal_qike};

	private QikeAuthorList qikeAuthorList;
	private FollowClickListener mFollowClickListener;
	public static final int TYPE_GRADE_HEADER = 1;
	public static final int TYPE_AUTHOR = 2;
	/**
	 * Flat display model; every adapter position indexes straight into this list.
	 */
	private List<ItemWrapper> itemWrapperList = new ArrayList<>();
	/**
	 * Set in onAttachedToRecyclerView; author rows read their context from it, so binding relies
	 * on the adapter being attached first.
	 */
	private RecyclerView recyclerView;

	/**
	 * Replaces the list, so a reload shows each section once. The normal section passes
	 * no grade info, leaving its header description and benefits null.
	 */
	public void setQikeAuthorList(QikeAuthorList list){
		qikeAuthorList = list;
		itemWrapperList.clear();
		// headerId runs from 4 (diamond) to 0 (normal) and matches getHeaderColor. All five
		// sections are added even when their author lists are empty, so after this call the list
		// always holds at least five header rows. Each author list and grade_info must be
		// non-null, since they are iterated and dereferenced here.
		add(qikeAuthorList.diamond,4,res[0],qikeAuthorList.grade_info.diamond);
		add(qikeAuthorList.gold,3,res[1],qikeAuthorList.grade_info.gold);
		add(qikeAuthorList.silver,2,res[2],qikeAuthorList.grade_info.silver);
		add(qikeAuthorList.bronze,1,res[3],qikeAuthorList.grade_info.bronze);
		add(qikeAuthorList.normal,0,res[4],null);
		notifyDataSetChanged();
	}

	/**
	 * Appends one header row, then one row per author, all tagged with the same headerId.
	 */
	private void add(List<QikeAuthor> list,int headerId,int resId,QikeAuthorList.GradeInfoBean bean){
		ItemWrapper header = new ItemWrapper(TYPE_GRADE_HEADER);
		header.resTitle = resId;
		if (bean != null){
			header.gradeDesc = bean.getExplain();
			header.gradeBenefits = bean.getBenefit();

		}
		header.headerId = headerId;
		itemWrapperList.add(header);
		boolean pendingAtLeft = false;
		for (QikeAuthor item : list) {
			ItemWrapper author = new ItemWrapper(TYPE_AUTHOR);
			author.data = item;
			author.headerId = headerId;
			// Flipped before it is assigned, so within a section the first author gets atLeft
			// true, the second false, and so on. For example, three authors give true, false,
			// true.
			pendingAtLeft = !pendingAtLeft;
			author.atLeft = pendingAtLeft;
			itemWrapperList.add(author);
		}
	}

	public void setFollowClickListener(FollowClickListener followClickListener) {
		mFollowClickListener = followClickListener;
	}

	@Override
	public int getItemViewType(int position) {
		// Only TYPE_GRADE_HEADER and TYPE_AUTHOR are ever stored, and onCreateViewHolder and
		// onBindViewHolder switch on just these two.
		return itemWrapperList.get(position).type;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		switch (viewType) {
			case TYPE_GRADE_HEADER:
				View view1 = inflater.inflate(R.layout.item_qike_header_grade, parent, false);
				return new VhGradeHeader(view1);
			case TYPE_AUTHOR:
				View view2 = inflater.inflate(R.layout.item_qike_author_all, parent, false);
				return new VhAuthorHolder(view2);

		}
		return null;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
		int viewType = getItemViewType(i);
		switch (viewType) {
			case TYPE_GRADE_HEADER:
				((VhGradeHeader) viewHolder).onBind(itemWrapperList.get(i),i);
				break;
			case TYPE_AUTHOR:
				((VhAuthorHolder) viewHolder).onBind(itemWrapperList.get(i).data);
				break;

		}
	}

	@Override
	public int getItemCount() {
		return itemWrapperList.size();
	}

	/**
	 * Returns the adapter's own list, so changes made through it alter what is shown without any
	 * notify call.
	 */
	public List<ItemWrapper> getItemWrapperList(){
		return itemWrapperList;
	}

	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		super.onAttachedToRecyclerView(recyclerView);
		this.recyclerView = recyclerView;
	}

	private class VhGradeHeader extends RecyclerView.ViewHolder implements View.OnClickListener {

		TextView tvHeader;
		LinearLayout llDesc;
		TextView tvDesc;
		TextView tvBenefits;
		ImageView ivExpand;
		ItemWrapper itemWrapper;
		/**
		 * Position captured at bind time; onClick notifies this index.
		 */
		int pos;

		public VhGradeHeader(View itemView) {
			super(itemView);
			tvHeader = itemView.findViewById(R.id.tv_item_qike_grade_header);
			llDesc = itemView.findViewById(R.id.ll_item_qike_grade_desc);
			tvDesc = itemView.findViewById(R.id.tv_item_qike_grade_desc);
			tvBenefits = itemView.findViewById(R.id.tv_item_qike_grade_benefits);
			ivExpand = itemView.findViewById(R.id.iv_item_qike_header_expand);
			tvHeader.setOnClickListener(this);
		}

		void onBind(ItemWrapper itemWrapper,int position){
			this.itemWrapper = itemWrapper;
			this.tvHeader.setText(itemWrapper.resTitle);
			this.tvDesc.setText(itemWrapper.gradeDesc);
			this.tvBenefits.setText(itemWrapper.gradeBenefits);
			// isCollapse starts true, so descriptions stay hidden until the header is tapped. A
			// reload builds new wrappers, which start collapsed again.
			this.llDesc.setVisibility(itemWrapper.isCollapse ? View.GONE : View.VISIBLE);
			this.tvHeader.setBackgroundColor(BtApplication.getInstance().getResources().getColor(getHeaderColor(itemWrapper.headerId)));
			setExpandImage(ivExpand,itemWrapper.isCollapse);
			pos = position;
		}

		@Override
		public void onClick(View v) {
			// The normal section (headerId 0) gets no grade text, so its header ignores taps.
			if (itemWrapper.headerId == 0){
				return;
			}
			itemWrapper.isCollapse = !itemWrapper.isCollapse;
			// Rebinding the row re-applies the description visibility and the arrow icon from the
			// flipped flag.
			notifyItemChanged(pos);
		}
	}

	/**
	 * An expanded header shows the collapse icon and a collapsed one shows the expand icon.
	 */
	public static void setExpandImage(ImageView iv,boolean isCollapse) {
		if (!isCollapse) {// 展开
			iv.setImageResource(R.mipmap.btn_qike_header_collapse);
		} else {// 隐藏
			iv.setImageResource(R.mipmap.btn_qike_header_expand);
		}
	}

	/**
	 * Maps headerId 4, 3, 2 and 1 to the diamond, gold, silver and bronze header colours; 0 and
	 * any other value get the gray colour. It returns a colour resource id, not a colour value.
	 */
	public static int getHeaderColor(int id){
		int color;
		switch (id){
			case 4:
				color = R.color.qike_diamond_header;
				break;
			case 3:
				color = R.color.qike_gold_header;
				break;
			case 2:
				color = R.color.qike_silver_header;
				break;
			case 1:
				color = R.color.qike_bronze_header;
				break;
			default:
				color = R.color.info_sub_gray;
				break;
		}
		return color;
	}
	private class VhAuthorHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		TextView tvName;
		ImageView ivAvatar;
		ImageView ivHonor;
		ImageView ivBadge;
		TextView tvIntro;
		TextView tvArticleNum;
		TextView tvRead;
		TextView tvFollow;

		QikeAuthor qikeAuthor;

		public VhAuthorHolder(View itemView) {
			super(itemView);
			tvName = itemView.findViewById(R.id.tv_author_name);
			ivAvatar = itemView.findViewById(R.id.iv_qike_author_avatar);
			ivHonor = itemView.findViewById(R.id.iv_author_corner_tag);
			ivBadge = itemView.findViewById(R.id.iv_author_grade_icon);
			tvIntro = itemView.findViewById(R.id.tv_qike_author_intro);
			tvArticleNum = itemView.findViewById(R.id.tv_item_qike_article_num);
			tvRead = itemView.findViewById(R.id.tv_item_qike_article_read);
			tvFollow = itemView.findViewById(R.id.tv_qike_follow);
			itemView.setOnClickListener(this);
		}

		void onBind(QikeAuthor author) {
			this.qikeAuthor = author;
			tvName.setText(author.getUname());
			tvIntro.setText(author.getIntro());
			// The format strings take the article count and the page-view count as their
			// arguments.
			tvArticleNum.setText(recyclerView.getContext().getResources().getString(R.string.qike_article_num,author.getNews_num()));
			tvRead.setText(recyclerView.getContext().getResources().getString(R.string.qike_article_read,author.getPviews()));
			// Icons are hidden first because holders are recycled. The honor and grade mappings
			// match InfoAuthorAdapter: honor 2 gives the article tag, and grades 1 to 4 give
			// bronze to diamond.
			ivHonor.setVisibility(View.GONE);
			if (author.getHonor() != 0){
				ivHonor.setVisibility(View.VISIBLE);
				ivHonor.setImageResource(author.getHonor() == 2 ? R.mipmap.ic_tag_corner_article : R.mipmap.ic_tag_corner_author);
			}
			ivBadge.setVisibility(View.GONE);
			if (author.getGrade() != 0){
				ivBadge.setVisibility(View.VISIBLE);
				switch (author.getGrade()) {
					case 1:
						ivBadge.setImageResource(R.mipmap.ic_tag_bronze);
						break;
					case 2:
						ivBadge.setImageResource(R.mipmap.ic_tag_silver);
						break;
					case 3:
						ivBadge.setImageResource(R.mipmap.ic_tag_gold);
						break;
					case 4:
						ivBadge.setImageResource(R.mipmap.ic_tag_diamond);
						break;
				}
			}

			// Follow 0 means not followed and shows the red, unselected follow text; any other
			// value shows the selected, followed state in gray.
			if (author.getFollow() == 0) {
				tvFollow.setSelected(false);
				tvFollow.setTextColor(recyclerView.getContext().getResources().getColor(R.color.qike_follow_red));
				tvFollow.setText(R.string.qike_follow);
			} else {
				tvFollow.setSelected(true);
				tvFollow.setTextColor(recyclerView.getContext().getResources().getColor(R.color.text_second_gray_color));
				tvFollow.setText(R.string.qike_followed);
			}
			// The button shares this holder's onClick with the whole row, and onClick tells them
			// apart by view id.
			tvFollow.setOnClickListener(this);
			Glide.with(recyclerView.getContext()).load(author.getAvatar()).placeholder(R.mipmap.ic_header).error(R.mipmap.ic_header)
					.diskCacheStrategy(DiskCacheStrategy.ALL).into(ivAvatar);
		}

		@Override
		public void onClick(View v) {
			int vId = v.getId();
			if (vId == R.id.tv_qike_follow) {
				if (mFollowClickListener != null) {
					// The boolean is true when the author was not followed yet, meaning the tap
					// asks to follow. The listener is told before the local value changes.
					mFollowClickListener.onFollowClicked(qikeAuthor.getUgc_id(), qikeAuthor.getFollow() == 0);
				}
				// Local toggle: 0 becomes 1 and any non-zero value becomes 0. The row then rebinds
				// to the new state without waiting for the listener's result.
				qikeAuthor.setFollow(qikeAuthor.getFollow() == 0 ? 1 : 0);
				notifyItemChanged(getAdapterPosition());
			} else {
				// Any tap outside the follow button opens the author's detail screen, passing the
				// ugc id as a string.
				QikeAuthorDetailActivity.newInstance( recyclerView.getContext(),qikeAuthor.getUgc_id() + "");
			}
		}
	}
	/**
	 * Appends authors after the last row, tagging them with headerId 0 like the normal section. It
	 * relies on the list being non-empty, which holds once setQikeAuthorList has run. It does not
	 * notify the RecyclerView, so the caller has to.
	 */
	public void addMoreData(List<QikeAuthor> more){
		List<ItemWrapper> itemWrapperList = this.itemWrapperList;
		int lastPos = itemWrapperList.size() - 1;
		ItemWrapper lastItem = itemWrapperList.get(lastPos);
		// Continues the alternation: after a header the first new author gets atLeft true; after
		// an author it takes the opposite of that author's flag. For example, if the last author
		// has true, the new ones get false, true, false.
		boolean pendingAtLeft = lastItem.type != TYPE_AUTHOR ? true : !lastItem.atLeft;
		for (QikeAuthor item : more) {
			ItemWrapper author = new ItemWrapper(TYPE_AUTHOR);
			author.data = item;
			author.atLeft = pendingAtLeft;
			pendingAtLeft = !pendingAtLeft;
			author.headerId = 0;
			this.itemWrapperList.add(author);
		}
	}

	/**
	 * One flat row. Header rows use resTitle, gradeDesc, gradeBenefits and isCollapse, author rows
	 * use data and atLeft, and both use type and headerId.
	 */
	public static class ItemWrapper{
		public int type;
		public int resTitle;
		public int headerId;
		public String gradeDesc;
		public String gradeBenefits;
		public QikeAuthor data;
		public boolean atLeft = true;
		/**
		 * Headers start collapsed; onClick toggles this flag and onBind reads it.
		 */
		public boolean isCollapse = true;

		ItemWrapper(int type){
			this.type =type;
		}
	}
}
