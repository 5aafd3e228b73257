/*
 * Binds a list of forum posts to ListView rows, one inflated item_post row per post, and reuses
 * recycled rows through a Holder kept in the row's tag. getView fills in the avatar, author,
 * credit and badge lines, date, floor label, the HTML message and an optional quoted reply. It
 * also wires two clicks: the avatar opens a person page for the author's uid, and the reply button
 * reports the row through OnAdapterClickListener. Message HTML is parsed with a ForumImageGetter
 * for each row, and its load-complete callback re-parses and re-sets the text on that same row.
 */
package com.zalbera.cycling.module.forum.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.view.virtualvoid.ForumImageGetter;
import com.zalbera.cycling.module.forum.bean.Post;
import com.zalbera.cycling.module.person.controller.PersonFriendDataActivity_;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.lib.utils.DateUtils;
import com.zalbera.cycling.utils.IntentUtil;
import com.zalbera.cycling.utils.SettingUtil;
import com.zalbera.cycling.utils.SpannedUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Date;
import java.util.List;

public class PostItemAdapter extends BaseAdapter {

	/**
	 * Held by reference and not copied, so later changes the caller makes to this list are what
	 * getCount and getView see.
	 */
	private List<Post> postList;
	private Activity context;
	private OnAdapterClickListener listener;

	/**
	 * Obtained once in the constructor from the Activity and used to inflate every new row.
	 */
	private LayoutInflater inflater;

	public PostItemAdapter(List<Post> list, Activity context,
			OnAdapterClickListener clickListener) {
		super();
		this.postList = list;
		this.context = context;
		this.listener = clickListener;

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public int getCount() {
		return postList.size();
	}

	@Override
	public Object getItem(int position) {
		return postList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so an id follows the slot in the list, not a particular post.
		return position;
	}

	/**
	 * Callback for clicks inside a row; whichClick says which control fired, and WHICH_CLICK_REPLY
	 * is the only value this adapter sends.
	 */
	public interface OnAdapterClickListener {
		public static final int WHICH_CLICK_REPLY = 0;

		public void onAdapterClick(int index, View v, int whichClick);
	}

	/**
	 * View references found once per inflated row and cached in the row's tag, so recycled rows
	 * skip findViewById.
	 */
	class Holder {
		TextView author;
		TextView dateLine;
		TextView message;
		TextView floor;
		TextView credits;
		TextView medals;
		ImageView imageView;
		ImageView replyImage;

		View replyLayout;
		TextView replyMessage;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {

			// A null convertView means no recycled row is available, so a fresh row is inflated
			// and its views are looked up.
			convertView = inflater.inflate(R.layout.item_post, null);
			holder = new Holder();

			holder.message = (TextView) convertView
					.findViewById(R.id.post_message);
			// Maps the font setting to a dip size: 0 gives 13, 1 gives 15, 2 gives 17, 3 gives 19,
			// and any other value keeps the default of 15. This runs only on inflation, so a
			// recycled row keeps the size chosen when it was created.
			int fontSize = 0;
			fontSize = SettingUtil.getFontSize(context);
			int textFontSize = 15;
			if (fontSize == 0) {
				textFontSize = 13;
			} else if (fontSize == 1) {
				textFontSize = 15;
			} else if (fontSize == 2) {
				textFontSize = 17;
			} else if (fontSize == 3) {
				textFontSize = 19;
			}
			holder.message.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
					textFontSize);
			holder.replyMessage = (TextView) convertView
					.findViewById(R.id.post_reply_message);
			holder.replyMessage.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
					textFontSize);

			holder.replyLayout = convertView.findViewById(R.id.floor_replylayout);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.post_image);
			holder.author = (TextView) convertView
					.findViewById(R.id.post_author);
			holder.credits = (TextView) convertView
					.findViewById(R.id.post_credits);
			holder.medals = (TextView) convertView
					.findViewById(R.id.post_medals);
			holder.dateLine = (TextView) convertView
					.findViewById(R.id.post_dateline);
			holder.floor = (TextView) convertView.findViewById(R.id.post_floor);
			holder.replyImage = (ImageView) convertView
					.findViewById(R.id.post_replybutton);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		
		// Every occurrence of "small" in the avatar URL is replaced by "middle"; this URL is used
		// only for posts by other users.
		String avatar = postList.get(position).getAvatar().replace("small", "middle");
		// Avatar loads are cached on disk and in memory, and the placeholder image is shown both
		// while loading and on failure.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.cacheOnDisk(true)
		.cacheInMemory(true)
		.showImageOnLoading(R.mipmap.bg_user_avatar)
		.showImageOnFail(R.mipmap.bg_user_avatar)
		.build();
		// For the signed-in user's own posts, the avatar stored in the app's user info is shown
		// instead of the post's avatar.
		if(postList.get(position).getAuthorid().equals(BtApplication.getInstance().getUserInfo().getUid())){
			ImageLoader.getInstance().displayImage(BtApplication.getInstance().getUserInfo().getAvatar(), holder.imageView, options);
		}else{
			ImageLoader.getInstance().displayImage(avatar, holder.imageView, options);
		}
		// A new listener is set on every bind and captures this position, so a recycled row opens
		// the page for the post it now shows and passes that author's id under the key uid.
		holder.imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String uid = postList.get(position).getAuthorid();
				Bundle bundle = new Bundle();
				bundle.putString("uid", uid);
				IntentUtil.startActivity(context, PersonFriendDataActivity_.class, bundle);
			}
		});
		holder.author.setText(postList.get(position).getAuthor());
		// Credits and medals are each shown as a gray label followed by the value in red, built by
		// parseString and parsed as HTML.
		holder.credits.setText(Html.fromHtml(parseString("积分 ", postList.get(position).getCredits())));
		holder.medals.setText(Html.fromHtml(parseString("徽章 ", postList.get(position).getMedals())));
		// The post time is in seconds; multiplying by the long literal 1000L converts it to
		// milliseconds using long arithmetic.
		Date date = new Date(postList.get(position).getDbdateline() * 1000L);
		holder.dateLine.setText(DateUtils.formatDatetime(date, "yyyy-MM-dd HH:mm"));

		// A post at position "1" gets a fixed label at 7.1 dip; any other position shows its
		// number plus "#" at 9 dip, so "5" becomes "5#". Both branches set the size because a
		// recycled row may still carry the other one.
		if (postList.get(position).getPosition().equals("1")) {
			holder.floor.setText("楼主");
			holder.floor.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 7.1f);
		} else {
			holder.floor.setText(String.valueOf(postList.get(position)
					.getPosition() + "#"));
			holder.floor.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9.0f);
		}
		// LinkMovementMethod lets link spans inside the message respond to taps.
		holder.message.setMovementMethod(LinkMovementMethod.getInstance());
		
		
		// A final copy so the callbacks below can reach this row's views.
		final Holder finalHolder = holder;
		final ForumImageGetter ig = new ForumImageGetter(position);
		// The tag records which position this message view currently shows; the load callback
		// compares against it so that a row recycled for another post is not overwritten with this
		// post's text.
		holder.message.setTag(position);
		// Parsed with this row's image getter and made clickable by SpannedUtil, then set on the
		// view below; the callback re-parses with the same getter.
		Spanned message = Html.fromHtml(postList.get(position).getMessage(), ig, null);
		SpannedUtil.addSpanClickable(context,message);
		// Re-render the message once the image getter has loaded its images
		ig.setLoadCompleteListener(new ForumImageGetter.LoadCompleteListener() {
			@Override
			public void onComplete(int index) {
				// Re-renders only when the callback is for this row and the view's tag still holds
				// this position. Both Exception and StackOverflowError from re-parsing are caught
				// and printed, which leaves the earlier text in place.
				if(index ==position && Integer.valueOf(position).equals(finalHolder.message.getTag())){
					finalHolder.message.setTag(position);
					try{
						Spanned message = Html.fromHtml(postList.get(position).getMessage(), ig, null);
						SpannedUtil.addSpanClickable(context,message);
						finalHolder.message.setText(message);
						finalHolder.message.setClickable(true);			
					}catch(Exception e){
						e.printStackTrace();
					} catch (StackOverflowError e) {
						e.printStackTrace();
					}
				}
			}
		});
		holder.message.setText(message);
		holder.message.setClickable(true);
		// The reply block is shown only when the reply HTML is non-empty; the GONE branch resets
		// recycled rows that last showed a reply.
		if (!postList.get(position).getReplyMessage().equals("")) {
			holder.replyLayout.setVisibility(View.VISIBLE);
			holder.replyMessage.setMovementMethod(LinkMovementMethod.getInstance());
			holder.replyMessage.setTag(position);
			Spanned replyMessage = Html.fromHtml(postList.get(position).getReplyMessage(), ig, null);
			SpannedUtil.addSpanClickable(context,replyMessage);
			holder.replyMessage.setText(replyMessage);
			holder.replyMessage.setClickable(true);
		} else {
			holder.replyLayout.setVisibility(View.GONE);
		}
		// Reports the click with the row position, the reply button view and WHICH_CLICK_REPLY.
		holder.replyImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onAdapterClick(position, finalHolder.replyImage,
						OnAdapterClickListener.WHICH_CLICK_REPLY);
			}
		});
		return convertView;
	}
	
	
	/**
	 * Wraps the label and value in two font tags for Html.fromHtml; for example ("X ", "12")
	 * renders a gray "X " followed by a red "12".
	 */
	private String parseString(String leftText, String rightText) {
		return "<font color='#bebebe'>" + leftText
				+ "</font><font color='#e13e3f'>" + rightText + "</font>";
	}
}
