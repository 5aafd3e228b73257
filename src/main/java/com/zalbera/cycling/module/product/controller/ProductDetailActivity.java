/*
 * Shows the detail page for one product, keyed by a product id passed in the launch bundle.
 * Loading first asks LocationUtils for the device location, then sends the id, longitude, latitude
 * and access token to the product model. The JSON reply is split into product, article, series and
 * ranking parts, which fill the header, tags, eight spec lists and the ranking list. Picking
 * another model from the series grid in the mask overlay reloads the page with that id, reusing
 * the stored coordinates. The click handler opens the comment, photo, dealer, article and ranking
 * screens and a more menu whose collect and share items are refreshed on each load.
 */
package com.zalbera.cycling.module.product.controller;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.DisplayUtils;
import com.zalbera.cycling.module.common.adapter.BaseAdapterHelper;
import com.zalbera.cycling.module.common.adapter.QuickAdapter;
import com.zalbera.cycling.module.common.controller.BaseFloatButtonActivity;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.common.mvp.statistics.StatisticsContract;
import com.zalbera.cycling.module.common.mvp.statistics.StatisticsPresenter;
import com.zalbera.cycling.module.common.ui.CommonWebViewActivity;
import com.zalbera.cycling.module.common.view.ColoredRatingBar;
import com.zalbera.cycling.module.common.view.CommonDialog;
import com.zalbera.cycling.module.common.view.InScrollGridView;
import com.zalbera.cycling.module.information.controller.InformationDetailActivityV2;
import com.zalbera.cycling.module.product.adapter.ArgTextAdapter;
import com.zalbera.cycling.module.product.adapter.QuickProductAdapter;
import com.zalbera.cycling.module.product.bean.ArticleModel;
import com.zalbera.cycling.module.product.bean.MoreModel;
import com.zalbera.cycling.module.product.bean.ProductArgumentModel;
import com.zalbera.cycling.module.product.bean.ProductDetailModel;
import com.zalbera.cycling.module.product.bean.ProductItemModel;
import com.zalbera.cycling.module.product.bean.ProductSerialModel;
import com.zalbera.cycling.module.product.bean.TagModel;
import com.zalbera.cycling.module.product.model.IProductModel;
import com.zalbera.cycling.module.product.model.ProductModelImpl;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.utils.IntentUtil;
import com.zalbera.cycling.utils.LocationUtils;
import com.zalbera.cycling.utils.UserUtils;
import com.bumptech.glide.Glide;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.gujun.android.taggroup.TagGroup;

public class ProductDetailActivity extends BaseFloatButtonActivity {

	/**
	 * newInstance stores the id under this key; initData reads it back from the intent's "bundle"
	 * extra, so any other way of starting this screen must put the id there too.
	 */
	public static final String KEY_PRODUCT_ID = "key_product_id";
	public static void newInstance(Context cxt, String product_id){
		Bundle bundle = new Bundle();
		bundle.putString(KEY_PRODUCT_ID, product_id);
		IntentUtil.startActivity(cxt, ProductDetailActivity.class, bundle);
	}
	private IProductModel productModel;
	private StatisticsContract.Presenter statisticsPresenter;
	private QuickProductAdapter topAdapter;
	/**
	 * Stays null until the first successful load; the photo click checks for null before reading
	 * it.
	 */
	private ProductDetailModel mProductDetailModel;
	private ArticleModel mArticleModel;
	/**
	 * One adapter per spec section, matching view0 to view7 in order; all are created in initUI
	 * and refilled in updateProductDetail.
	 */
	private ArgTextAdapter argAdapter0,argAdapter1,argAdapter2,argAdapter3,argAdapter4,argAdapter5,argAdapter6,argAdapter7;
	private String mProductId;
	
	@BindView(R.id.sv_product_detail) ScrollView mScrollView;
	@BindView(R.id.post_replylayout) View floatView;
	@BindView(R.id.layout_image) View layoutImage;
	@BindView(R.id.tv_product_detail_name) TextView tvProductName;
	@BindView(R.id.iv_product_detail_photo) ImageView ivProductPhoto;
	@BindView(R.id.tv_product_detail_photo_count) TextView tvProductPhotoCount;
	@BindView(R.id.rb_product_detail_star) ColoredRatingBar crbProductStar;
	@BindView(R.id.tv_product_detail_star) TextView tvProductStar;
	@BindView(R.id.tv_product_detail_price) TextView tvProductPrice;
	@BindView(R.id.tv_product_shop) TextView tvProductShop;
	@BindView(R.id.tag_good_group) TagGroup tagGoodGroup;
	@BindView(R.id.tag_bad_group) TagGroup tagBadGroup;
	@BindView(R.id.ll_article1) View llArticle1;
	@BindView(R.id.ll_article2) View llArticle2;
	@BindView(R.id.tv_product_article_title) TextView tvArticleTitle;
	@BindView(R.id.tv_product_article_des) TextView tvArticleDes;
	@BindView(R.id.layout_product_arg0) View view0;
	@BindView(R.id.layout_product_arg1) View view1;
	@BindView(R.id.layout_product_arg2) View view2;
	@BindView(R.id.layout_product_arg3) View view3;
	@BindView(R.id.layout_product_arg4) View view4;
	@BindView(R.id.layout_product_arg5) View view5;
	@BindView(R.id.layout_product_arg6) View view6;
	@BindView(R.id.layout_product_arg7) View view7;
	@BindView(R.id.ll_product_arg_detail) View viewArgDetail;
	@BindView(R.id.layout_product_top) View viewTop;
	@BindView(R.id.tv_product_switch) TextView tvProductSwitch;
	/**
	 * Built lazily on the first "more" click from collectModel and shareModel, which
	 * initCollectModel creates and updateProductDetail changes on every load.
	 */
	private MoreDialogFragment dialogFragment;
	private MoreModel collectModel;// 详情菜单收藏
	private MoreModel shareModel;// 详情菜单分享
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_detail);
		// Views must be bound before init, because initUI reads and configures the bound views at
		// once.
		ButterKnife.bind(this);
		init();
	}

	void init() {
		productModel = new ProductModelImpl();
		statisticsPresenter = new StatisticsPresenter();
		// initUI runs before initData because the load callback fills the adapters and menu models
		// that initUI creates.
		initUI();
		initData();
	}
	private void initData(){
		Intent intent = getIntent();
		if(intent != null){
			Bundle bundle = intent.getBundleExtra("bundle");
			String product_id = bundle.getString(KEY_PRODUCT_ID);
			onLocation(product_id);
		}
	}

	/**
	 * Both coordinates stay 0 until a location arrives; a later null result keeps the previous
	 * values.
	 */
	private double lon;
	private double lat;

	private void onLocation(String pid) {
		LocationUtils.getLocationInfo(new BDLocationListener(this, pid));
	}

	/**
	 * Receives the location result: a null result hides the dealer entry, a real one shows it and
	 * stores its coordinates. The product loads in both cases, so a missing location only drops
	 * the dealer link.
	 */
	private void location(BDLocation bdLocation, String pid) {
		if (bdLocation == null) {
			tvProductShop.setVisibility(View.GONE);
		} else {
			tvProductShop.setVisibility(View.VISIBLE);
			lat = bdLocation.getLatitude();
			lon = bdLocation.getLongitude();
		}
		load(pid);
	}
	
	private void load(String product_id) {
		// Stored before the request so retry, comment, photo and ranking clicks use the id of the
		// latest request, including one chosen from the series grid.
		mProductId = product_id;
		showLoadingLayout();
		productModel.getProductDetail(product_id, lon, lat, BtApplication.getInstance().getUserInfo().getAccess_token(), new ModelCallback<JSONObject>(){

			public void onSuccess(JSONObject result, Object... ext) {
				hideLoadingLayout();
				try{
					JSONObject json = result;
					// Each part is read as a raw JSON string and parsed into beans below; a
					// malformed part throws and falls into the catch, which shows the error
					// layout.
					String reProduct = json.getString("product");
					String reArticle = json.getString("article");
					String reSerial = json.getString("serial");
					String reRank = json.getString("rankList");
					mProductDetailModel = JSON.parseObject(reProduct, ProductDetailModel.class);
					List<ProductSerialModel> tList = JSON.parseArray(reSerial, ProductSerialModel.class);
					List<ProductItemModel> topList = JSON.parseArray(reRank, ProductItemModel.class);
					// Both article blocks start hidden and only updateArticle shows them, so a
					// reload to a product without an article does not keep the previous one on
					// screen.
					llArticle1.setVisibility(View.GONE);
					llArticle2.setVisibility(View.GONE);
					// TextUtils.isEmpty covers both a missing key (null) and an empty string, so
					// tags are parsed only when an article is present.
					if(!TextUtils.isEmpty(reArticle)){
						mArticleModel = JSON.parseObject(reArticle, ArticleModel.class);
						updateArticle(mArticleModel);
						JSONObject jArticle = json.getJSONObject("article");
						JSONObject jtagArticle = jArticle.getJSONObject("tags");
						if(jtagArticle != null){
							String jtagGood = jtagArticle.getString("good");
							String jtagBad= jtagArticle.getString("bad");
							if(!TextUtils.isEmpty(jtagGood)){
								List<TagModel> goodList = JSON.parseArray(jtagGood, TagModel.class);
								updateTags(tagGoodGroup, goodList);
							}
							if(!TextUtils.isEmpty(jtagBad)){
								List<TagModel> badList = JSON.parseArray(jtagBad, TagModel.class);
								updateTags(tagBadGroup, badList);
							}
						}
					}
					// The series list and ranking are applied after the detail; the scroll view
					// then jumps back to the top, which matters when a series pick reloads the
					// page.
					updateProductDetail(mProductDetailModel);
					updateSerial(tList);
					updateTop(topList);
					mScrollView.smoothScrollTo(0, 0);
				}catch(Exception e){
					e.printStackTrace();
					showErrorLayout(-1, "连接服务器出错", true);
				}
			}
			
			public void onFailure(String msg) {
				showErrorLayout(-1, msg, true);
			}
			
		});
	}
	@Override
	protected void onStart() {
		super.onStart();
		setScroll(true);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The presenter is null only if the activity was destroyed before init ran.
		if(statisticsPresenter != null){
			statisticsPresenter.destroy();
		}
	}

	@Override
	public void onErrorClickTryAgain() {
		// Retries with the id of the last request, which may differ from the launch id after a
		// series pick.
		load(mProductId);
		super.onErrorClickTryAgain();
	}

	private void updateSerial(List<ProductSerialModel> tList) {
		// With series entries the name gets a drop-down arrow and toggles the mask grid; gridView
		// is null until the mask is first shown, so the first tap always opens it.
		if(tList != null && tList.size()>0){
			mTitleAdapter.replaceAll(tList);
			tvProductName.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.arrow_red_selector), null);
			tvProductName.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(gridView != null && gridView.getVisibility()== View.VISIBLE){
						hideMaskLayout();
					}else{
						showMaskLayout();
					}
				}
			});
		}else{
			// Without series entries the name is only marked selected after a delay of 1738 ms.
			tvProductName.postDelayed(new Runnable() {
				@Override
				public void run() {
					// The delayed task can run after the user leaves, so it stops if the activity
					// is finishing.
					if(isFinishing()) return;
					tvProductName.setSelected(true);
				}
			}, 1738);
		}
	}

	/**
	 * Each TagModel is reduced to its tag text for the group; a null or empty list hides the whole
	 * group.
	 */
	private void updateTags(TagGroup tagGroup, List<TagModel> goodList) {
		if(goodList != null && goodList.size()>0){
			tagGroup.setVisibility(View.VISIBLE);
			List<String> tList = new ArrayList<String>();
			for(TagModel tm: goodList){
				tList.add(tm.getTag());
			}
			tagGroup.setTags(tList);
		}else{
			tagGroup.setVisibility(View.GONE);
		}
	}

	private void updateProductDetail(ProductDetailModel productDetail) {
		if(productDetail != null){
			if(statisticsPresenter != null){
				statisticsPresenter.sendPagerView("page", "找车",
						productDetail.getBrand(), productDetail.getProduct_id(), productDetail.getProduct_name(), null);
			}
			tvProductName.setText(productDetail.getProduct_name());
			Glide.with(this).
					load(productDetail.getPhoto()).
					placeholder(R.drawable.bg_image_placeholder_long).
					error(R.drawable.bg_image_placeholder_long).
					into(ivProductPhoto);
			tvProductPhotoCount.setText("图片"+productDetail.getPhoto_count());
			// A missing or unparsable star value leaves the rating at 0; for example "4.5" gives
			// four and a half stars, "" gives 0.
			float star = 0;
			try{
				star = Float.parseFloat(productDetail.getStar());
			}catch (NumberFormatException | NullPointerException e){
				e.printStackTrace();
			}
			crbProductStar.setRating(star);
			tvProductStar.setText(productDetail.getScore() + "分");
			// The span covers everything but the last three characters, so only the currency sign,
			// price and space are drawn at 60 px. With price "2999" the text "￥2999 指导价" has
			// length 9 and the span covers 0 to 6, "￥2999 ".
			SpannableStringBuilder sb = new SpannableStringBuilder("￥"+productDetail.getPrice()+" 指导价");
			sb.setSpan(new TextAppearanceSpan(null, 0, 60, null, null), 0, sb.length()-3, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			tvProductPrice.setText(sb);
			String fomat = getResources().getString(R.string.product_shop_count);
			// The string resource is a format with the seller count inserted, then rendered as
			// HTML so markup in the resource takes effect.
			tvProductShop.setText(Html.fromHtml(String.format(fomat, productDetail.getSeller_num())));
			// Every adapter is cleared first so reloading, for example after a series pick,
			// replaces the rows instead of appending a second copy.
			argAdapter0.clear();
			argAdapter1.clear();
			argAdapter2.clear();
			argAdapter3.clear();
			argAdapter4.clear();
			argAdapter5.clear();
			argAdapter6.clear();
			argAdapter7.clear();
			// Each row pairs a label with the matching detail field; the groups follow the section
			// titles set in initUI, with section 0 holding untitled basic data.
			argAdapter0.add(new ProductArgumentModel("产品型号",productDetail.getProduct_model()));
			argAdapter0.add(new ProductArgumentModel("年份",productDetail.getPublish_year()));
			argAdapter0.add(new ProductArgumentModel("重量",productDetail.getWeight()));
			argAdapter0.add(new ProductArgumentModel("速别",productDetail.getTransmission()));
			argAdapter1.add(new ProductArgumentModel("材料",productDetail.getMaterial()));
			argAdapter1.add(new ProductArgumentModel("颜色",productDetail.getFrame_color()));
			argAdapter1.add(new ProductArgumentModel("尺寸",productDetail.getMeasure()));
			argAdapter2.add(new ProductArgumentModel("前避震",productDetail.getFork()));
			argAdapter2.add(new ProductArgumentModel("后避震",productDetail.getShock()));
			argAdapter3.add(new ProductArgumentModel("轮径",productDetail.getWheel_diameter()));
			argAdapter3.add(new ProductArgumentModel("花鼓",productDetail.getHubs()));
			argAdapter3.add(new ProductArgumentModel("车圈",productDetail.getRim()));
			argAdapter3.add(new ProductArgumentModel("辐条",productDetail.getSpoke()));
			argAdapter3.add(new ProductArgumentModel("外胎",productDetail.getTire()));
			argAdapter3.add(new ProductArgumentModel("内胎",productDetail.getTube()));
			argAdapter4.add(new ProductArgumentModel("变速指拨/手变",productDetail.getShift_lever_set()));
			argAdapter4.add(new ProductArgumentModel("前变速器/前拨",productDetail.getFront_derailleur()));
			argAdapter4.add(new ProductArgumentModel("后变速器/后拨",productDetail.getRear_derailleur()));
			argAdapter5.add(new ProductArgumentModel("牙盘",productDetail.getCrankset()));
			argAdapter5.add(new ProductArgumentModel("飞轮",productDetail.getFreewheel()));
			argAdapter5.add(new ProductArgumentModel("链条",productDetail.getChain()));
			argAdapter6.add(new ProductArgumentModel("刹手把",productDetail.getBrake_handle()));
			argAdapter6.add(new ProductArgumentModel("夹器/卡钳",productDetail.getBrake_disc()));
			argAdapter6.add(new ProductArgumentModel("碟片",productDetail.getBrake_lining()));
			argAdapter7.add(new ProductArgumentModel("弯把/把横",productDetail.getHandel_bar()));
			argAdapter7.add(new ProductArgumentModel("把立",productDetail.getStem()));
			argAdapter7.add(new ProductArgumentModel("坐垫",productDetail.getSaddle()));
			argAdapter7.add(new ProductArgumentModel("座杆",productDetail.getSeat_post()));
			argAdapter7.add(new ProductArgumentModel("碗组",productDetail.getHeadset()));
			argAdapter7.add(new ProductArgumentModel("把带/把套",productDetail.getGrip_tape()));

			// Only "1", compared ignoring case, counts as collected; any other value, including
			// null, clears the switch.
			if("1".equalsIgnoreCase(productDetail.getHas_collected())){
				collectModel.setIsSwitch(true);
			}else{
				collectModel.setIsSwitch(false);
			}
			// The id is only replaced when non-empty, so an empty id keeps the one from an earlier
			// load.
			if(!TextUtils.isEmpty(productDetail.getProduct_id())){
				collectModel.setId(productDetail.getProduct_id());
			}

			// The share item carries the whole detail bean under "key_share_model" for whatever
			// handles the share action.
			HashMap<String, Object> data = new HashMap<>();
			data.put("key_share_model", productDetail);
			shareModel.setHashMap(data);
		}
	}

	/**
	 * A null article leaves both article blocks hidden, as load set them.
	 */
	private void updateArticle(ArticleModel atcModel) {
		if(atcModel != null){
			llArticle1.setVisibility(View.VISIBLE);
			llArticle2.setVisibility(View.VISIBLE);
			tvArticleTitle.setText(atcModel.getTitle());
			tvArticleDes.setText(atcModel.getDescription());
		}
		
	}

	/**
	 * A null or empty ranking leaves the ranking block unchanged; a non-empty one shows the list
	 * and hides the "no data" text.
	 */
	private void updateTop(List<ProductItemModel> topList) {
		if(topList != null && topList.size()>0){
			viewTop.setVisibility(View.VISIBLE);
			viewTop.findViewById(R.id.islv_list).setVisibility(View.VISIBLE);
			viewTop.findViewById(R.id.tv_listview_none).setVisibility(View.GONE);
			topAdapter.replaceAll(topList);
		}
	}
	
	private void initUI() {
		getSupportActionBar().hide();
		showLoadingLayout();
		ViewGroup.LayoutParams cparams = layoutImage.getLayoutParams();
		// The image area is sized to a 4:3 ratio of screen width; a 1080 px wide screen gives
		// 3*1080/4 = 810 px.
		cparams.height = 3*DisplayUtils.getScreenWidth(ProductDetailActivity.this)/4;
		layoutImage.setLayoutParams(cparams);
		// The first section has no heading; the others reuse the same included layout and get
		// their titles from the lines below.
		view0.findViewById(R.id.tv_listview_title).setVisibility(View.GONE);
		((TextView)view1.findViewById(R.id.tv_listview_title)).setText("车架");
		((TextView)view2.findViewById(R.id.tv_listview_title)).setText("避震系统");
		((TextView)view3.findViewById(R.id.tv_listview_title)).setText("轮组");
		((TextView)view4.findViewById(R.id.tv_listview_title)).setText("变速系统");
		((TextView)view5.findViewById(R.id.tv_listview_title)).setText("传动系统");
		((TextView)view6.findViewById(R.id.tv_listview_title)).setText("制动系统");
		((TextView)view7.findViewById(R.id.tv_listview_title)).setText("组件");
		((TextView)viewTop.findViewById(R.id.tv_listview_title)).setText("口碑排行榜");
		((TextView)viewTop.findViewById(R.id.tv_listview_more)).setText("查看排行榜");
		((TextView)viewTop.findViewById(R.id.tv_listview_none)).setText("没有排行榜数据");
		ListView listView0 = (ListView) view0.findViewById(R.id.islv_list);
		ListView listView1 = (ListView) view1.findViewById(R.id.islv_list);
		ListView listView2 = (ListView) view2.findViewById(R.id.islv_list);
		ListView listView3 = (ListView) view3.findViewById(R.id.islv_list);
		ListView listView4 = (ListView) view4.findViewById(R.id.islv_list);
		ListView listView5 = (ListView) view5.findViewById(R.id.islv_list);
		ListView listView6 = (ListView) view6.findViewById(R.id.islv_list);
		ListView listView7 = (ListView) view7.findViewById(R.id.islv_list);
		ListView listViewTop = (ListView) viewTop.findViewById(R.id.islv_list);
		argAdapter0 = new ArgTextAdapter(ProductDetailActivity.this);
		argAdapter1 = new ArgTextAdapter(ProductDetailActivity.this);
		argAdapter2 = new ArgTextAdapter(ProductDetailActivity.this);
		argAdapter3 = new ArgTextAdapter(ProductDetailActivity.this);
		argAdapter4 = new ArgTextAdapter(ProductDetailActivity.this);
		argAdapter5 = new ArgTextAdapter(ProductDetailActivity.this);
		argAdapter6 = new ArgTextAdapter(ProductDetailActivity.this);
		argAdapter7 = new ArgTextAdapter(ProductDetailActivity.this);
		topAdapter = new QuickProductAdapter(ProductDetailActivity.this);
		// Puts the product adapter into ranking mode for the top list.
		topAdapter.setIsTop(true);
		listView0.setAdapter(argAdapter0);
		listView1.setAdapter(argAdapter1);
		listView2.setAdapter(argAdapter2);
		listView3.setAdapter(argAdapter3);
		listView4.setAdapter(argAdapter4);
		listView5.setAdapter(argAdapter5);
		listView6.setAdapter(argAdapter6);
		listView7.setAdapter(argAdapter7);
		listViewTop.setAdapter(topAdapter);
		// initMaskView creates mTitleAdapter, which updateSerial needs, and initCollectModel
		// creates the menu models that updateProductDetail writes to, so both must run before any
		// load returns.
		initMaskView();
		initCollectModel();
		mScrollView.smoothScrollTo(0, 0);
	}

	private void initCollectModel() {
		collectModel = new MoreModel();
		collectModel.setName("收藏");
		collectModel.setHasSwitch(true);
		collectModel.setResIcon(R.mipmap.ic_collect);
		shareModel = new MoreModel();
		shareModel.setName("分享");
		shareModel.setHasSwitch(false);
		shareModel.setResIcon(R.mipmap.ic_share);
	}

	@OnClick({R.id.back, R.id.comment, R.id.ll_article2,R.id.tv_product_shop, R.id.tv_product_switch,
			R.id.more, R.id.iv_product_detail_photo, R.id.tv_product_detail_grade, R.id.tv_product_detail_photo_count, R.id.tv_listview_more})
	void click(View view) {
		// One bundle serves whichever case runs; each case fills only the keys its target screen
		// reads.
		final Bundle bundle = new Bundle();
		switch (view.getId()) {
			case R.id.back:
				onBackPressed();
				break;
			case R.id.more:// 更多
				// The menu fragment is built once and reused; its argument list holds the same two
				// model objects made in initCollectModel.
				if(dialogFragment == null){
					initMoreDialogFragment();
				}
				dialogFragment.show(getSupportFragmentManager(), "dialogMore");
				break;
			case R.id.comment:
			case R.id.tv_product_detail_grade:// 打分
				// A true result from startToBindPhone ends the click without opening the comment
				// screen.
				if(IntentUtil.startToBindPhone(ProductDetailActivity.this)) return;
				bundle.putString("PRODUCT_ID_KEY", mProductId);
				IntentUtil.startActivity(ProductDetailActivity.this, ProductCommentActivity.class, bundle);
				break;
			case R.id.iv_product_detail_photo:
			case R.id.tv_product_detail_photo_count:// 图片
				if(mProductDetailModel == null) return;
				String photoCount = mProductDetailModel.getPhoto_count();
				// An empty count or "0" ignores the tap, so the photo screen opens only when there
				// are photos.
				if(TextUtils.isEmpty(photoCount) || "0".equalsIgnoreCase(photoCount)) return;
				bundle.putString("PRODUCT_ID_KEY", mProductId);
				IntentUtil.startActivity(ProductDetailActivity.this, ProductPhotoDetailActivity.class, bundle);
				break;
			case R.id.tv_product_shop:// 本地经销商
				// A logged-out user gets the login prompt instead of the dealer list.
				if(!BtApplication.getInstance().isLogin()){
					showLoginTipDialog("为给您提供更好服务，查看本地经销商请先登录");
					return;
				}
				bundle.putString("LOCAL_STORE_KEY", mProductDetailModel.getBrand_id());
				IntentUtil.startActivity(ProductDetailActivity.this, ProductLocalStoreActivity.class, bundle);
				break;
			case R.id.ll_article2:
				if(mArticleModel == null) return;
				String articleId = mArticleModel.getLink_article_id();
				// An empty or "0" linked id means there is no article in the app, so the web page
				// in more_link opens if present; otherwise the linked article opens in the article
				// screen.
				if(TextUtils.isEmpty(articleId)||"0".equalsIgnoreCase(articleId)){
					if(!TextUtils.isEmpty(mArticleModel.getMore_link())){
						CommonWebViewActivity.launchWithUrl(ProductDetailActivity.this, mArticleModel.getMore_link());
					}
				}else{
					InformationDetailActivityV2.newInstance(ProductDetailActivity.this, mArticleModel.getLink_article_id(), null);
				}
				break;
			case R.id.tv_product_switch:// 展开/收起详细参数
				// Only expanding needs a login; collapsing always works. The arrow moves from top
				// to bottom to match the state.
				if(viewArgDetail.getVisibility() == View.GONE){
					if(!BtApplication.getInstance().isLogin()){
						showLoginTipDialog("为给您提供更好服务，查看详细参数请先登录");
						return;
					}
					viewArgDetail.setVisibility(View.VISIBLE);
					tvProductSwitch.setText("收起");
					tvProductSwitch.setCompoundDrawablesWithIntrinsicBounds(null, 
							getResources().getDrawable(R.mipmap.ic_arrow_close_down), null, null);
				}else{
					viewArgDetail.setVisibility(View.GONE);
					tvProductSwitch.setText("展开详细参数");
					tvProductSwitch.setCompoundDrawablesWithIntrinsicBounds(null, null, null, 
							getResources().getDrawable(R.mipmap.ic_arrow_open_up));
				}
				break;
			case R.id.tv_listview_more:
				// This literal key matches KEY_PRODUCT_ID.
				bundle.putString("key_product_id", mProductId);
				IntentUtil.startActivity(ProductDetailActivity.this, ProductTopActivity.class, bundle);
				break;
			default:
				break;
		}
	}

	/**
	 * Gives the base class the floating reply bar to show or hide.
	 */
	@Override
	protected View initFloatView() {
		return floatView;
	}

	/**
	 * Gives the base class the scroll container whose scrolling drives the floating view.
	 */
	@Override
	protected ViewGroup initScrollView() {
		return mScrollView;
	}

	private void initMoreDialogFragment(){
		dialogFragment = new MoreDialogFragment();
		List<MoreModel> data = new ArrayList<>();
		data.add(collectModel);
		data.add(shareModel);
		Bundle bundle = new Bundle();
		// The cast holds because data is an ArrayList; the models travel to the fragment as
		// parcelable arguments.
		bundle.putParcelableArrayList("key_more_list", (ArrayList<? extends Parcelable>) data);
		dialogFragment.setArguments(bundle);
	}

	/**
	 * Created on the first showMaskLayout call and then kept; the grid holds the series models.
	 */
	private InScrollGridView gridView;// 以组件的形式放在遮罩里
	private QuickAdapter<ProductSerialModel> mTitleAdapter;
	@BindView(R.id.fl_layout) FrameLayout mMaskView;
	private void initMaskView(){
		// When the grid is showing, any touch on the mask closes it and is consumed; otherwise the
		// touch passes through to the views beneath.
		mMaskView.setOnTouchListener(new View.OnTouchListener() {// 遮罩的点击事件
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(gridView.getVisibility() == View.VISIBLE){// 如果组件菜单可见，则隐藏并拦截事件
					hideMaskLayout();
					return true;
				}else{// 否则不拦截事件
					return false;
				}
			}
		});
		mTitleAdapter = new QuickAdapter<ProductSerialModel>(this, R.layout.view_item_arg_radio){
			@Override
			protected void convert(BaseAdapterHelper helper, final ProductSerialModel item, ViewGroup parent) {
				TextView content = (TextView) helper.getView(R.id.tv_item_arg);
				// 去背景
				content.setBackgroundResource(R.drawable.bg_transparent_white);
				// Vertical padding is 16 dp converted to pixels, horizontal padding a fixed 5 px.
				int padding = DisplayUtils.dip2px(context, 16);
				content.setPadding(5, padding, 5, padding);
				content.setText(item.getName());
				content.setGravity(Gravity.CENTER);
				content.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {// 点击，收起，重新load
						hideMaskLayout();
						// Reloads with the chosen model's id and the coordinates stored earlier,
						// without asking for location again.
						load(item.getProduct_id());
					}
				});
			}
		};
	}
	/**
	 * Fades the mask in over 300 ms, then slides the grid in and marks the name selected so its
	 * arrow flips.
	 */
	private void showMaskLayout(){
		AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
		alphaAnimation.setDuration(300);
		mMaskView.startAnimation(alphaAnimation);
		mMaskView.setVisibility(View.VISIBLE);
		// The grid and a 0.5 dp divider are added to the mask only once; later calls reuse them.
		if(gridView == null){
			gridView = new InScrollGridView(ProductDetailActivity.this);
			gridView.setBackgroundColor(Color.WHITE);
			gridView.setNumColumns(4);
			// The series grid uses four columns with dividers and a white background.
			gridView.hasDivider(true);
			gridView.setAdapter(mTitleAdapter);
			mMaskView.addView(gridView);
			View view = new View(this);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(this,0.5f));
			view.setLayoutParams(params);
			view.setBackgroundResource(R.color.dropdown_divider);
			mMaskView.addView(view);
		}
		Animation enter = AnimationUtils.loadAnimation(this, R.anim.pop_infoclass_enter);
		gridView.startAnimation(enter);
		gridView.setVisibility(View.VISIBLE);
		tvProductName.setSelected(true);
	}
	// 隐藏遮罩组件
	private void hideMaskLayout(){
		AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
		alphaAnimation.setDuration(300);
		mMaskView.startAnimation(alphaAnimation);
		mMaskView.setVisibility(View.GONE);
		Animation exit = AnimationUtils.loadAnimation(this, R.anim.pop_infoclass_exit);
		gridView.startAnimation(exit);
		gridView.setVisibility(View.GONE);
		tvProductName.setSelected(false);
	}

	// 未登录时弹出登录提示框
	private void showLoginTipDialog(String message){
		// The positive button opens login for a result and closes the dialog; the dialog has no
		// other button.
		new CommonDialog.Builder(ProductDetailActivity.this)
				.setTitle("暂未登录").setMessage(message).setPositiveButton("去登录", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				UserUtils.gotoLoginForResult(ProductDetailActivity.this);
				dialog.dismiss();
			}
		}).create().show();
	}

	// 防止内存泄漏的静态内部类加弱引用
	private static class BDLocationListener implements LocationUtils.LocationListener {
		/**
		 * The weak reference lets a finished activity be collected while a location request is
		 * still pending.
		 */
		private final WeakReference<ProductDetailActivity> weakReference;
		private final String pid;

		private BDLocationListener(ProductDetailActivity activity, String pid) {
			weakReference = new WeakReference<>(activity);
			this.pid = pid;
		}

		@Override
		public void onResult(BDLocation bdLocation) {
			// If the activity is already gone, the location result is dropped and no load starts.
			ProductDetailActivity activity = weakReference.get();
			if (activity != null) {
				activity.location(bdLocation, pid);
			}
		}
	}
}
