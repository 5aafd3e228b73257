/*
 * Shows one bicycle product's detail page: it first asks for the device location, then requests
 * the product detail with that longitude and latitude and the user's access token, and fills the
 * header, spec lists, review article, pro and con tags and ranking list from the JSON reply.
 * Control runs from init to initUI and then initData, onLocation, location, load and, on a
 * successful response, update, which hands each part of the reply to its own update method. A
 * retry or a pick from the serial grid goes back through load. The location and HTTP callbacks
 * hold the activity only weakly and drop their result once it has been collected. Shared state is
 * the current product id, the last coordinates, the parsed detail and article models, and the
 * collect and share entries that the More dialog lists.
 */
package com.zalbera.cycling.module.find.product.controller;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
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
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.zalbera.cycling.R;
import com.zalbera.cycling.api.ProductApi;
import com.zalbera.cycling.module.common.adapter.BaseAdapterHelper;
import com.zalbera.cycling.module.common.adapter.QuickAdapter;
import com.zalbera.cycling.module.common.controller.BaseFloatButtonActivity;
import com.zalbera.cycling.module.common.view.ColoredRatingBar;
import com.zalbera.cycling.module.common.view.CommonDialog;
import com.zalbera.cycling.module.common.view.InScrollGridView;
import com.zalbera.cycling.module.find.InsuranceWebViewActivity_;
import com.zalbera.cycling.module.find.product.adapter.ArgTextAdapter;
import com.zalbera.cycling.module.find.product.adapter.QuickProductAdapter;
import com.zalbera.cycling.module.find.product.model.ArticleModel;
import com.zalbera.cycling.module.find.product.model.MoreModel;
import com.zalbera.cycling.module.find.product.model.ProductArgumentModel;
import com.zalbera.cycling.module.find.product.model.ProductDetailModel;
import com.zalbera.cycling.module.find.product.model.ProductItemModel;
import com.zalbera.cycling.module.find.product.model.ProductSerialModel;
import com.zalbera.cycling.module.find.product.model.TagModel;
import com.zalbera.cycling.module.information.controller.InformationDetail2Activity;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.utils.DisplayUtil;
import com.zalbera.cycling.utils.IntentUtil;
import com.zalbera.cycling.utils.LocationUtils;
import com.zalbera.cycling.utils.LoginUtil;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nineoldandroids.view.ViewHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.gujun.android.taggroup.TagGroup;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.apache.http.Header;

@EActivity(R.layout.activity_product_detail)
public class ProductDetailActivity extends BaseFloatButtonActivity implements ObservableScrollViewCallbacks {
    /**
     * Bundle key for the product id, read from the bundle stored under "bundle" in the launching
     * intent and put again when opening the ranking list.
     */
    public static final String KEY_PRODUCT_ID = "key_product_id";
    /**
     * Overlay that, once shown, holds the serial grid and its divider; touching it while the grid
     * is visible closes the grid.
     */
    @ViewById(R.id.fl_layout)
    FrameLayout mMaskView;
    @ViewById(R.id.sv_product_detail)
    ObservableScrollView mScrollView;
    @ViewById(R.id.layout_product_top)
    View viewTop;
    /**
     * view0 to view7 each contain a list with id islv_list and a title view; view0 holds the basic
     * parameters without a title, and the rest hold one parameter group each, in the order set by
     * initUI and updateProductDetail.
     */
    @ViewById(R.id.layout_product_arg0)
    View view0;
    @ViewById(R.id.layout_product_arg1)
    View view1;
    @ViewById(R.id.layout_product_arg2)
    View view2;
    @ViewById(R.id.layout_product_arg3)
    View view3;
    @ViewById(R.id.layout_product_arg4)
    View view4;
    @ViewById(R.id.layout_product_arg5)
    View view5;
    @ViewById(R.id.layout_product_arg6)
    View view6;
    @ViewById(R.id.layout_product_arg7)
    View view7;
    @ViewById(R.id.iv_product_detail_photo)
    ImageView ivProductPhoto;
    @ViewById(R.id.tv_product_detail_photo_count)
    TextView tvProductPhotoCount;
    @ViewById(R.id.tv_product_detail_name)
    TextView tvProductName;
    @ViewById(R.id.tv_product_detail_star)
    TextView tvProductStar;
    @ViewById(R.id.tv_product_detail_price)
    TextView tvProductPrice;
    @ViewById(R.id.tv_product_shop)
    TextView tvProductShop;
    @ViewById(R.id.ll_article1)
    View llArticle1;
    @ViewById(R.id.ll_article2)
    View llArticle2;
    @ViewById(R.id.tv_product_article_title)
    TextView tvArticleTitle;
    @ViewById(R.id.tv_product_article_des)
    TextView tvArticleDes;
    @ViewById(R.id.tv_product_switch)
    TextView tvProductSwitch;
    @ViewById(R.id.ll_product_arg_detail)
    View viewArgDetail;
    @ViewById(R.id.tag_good_group)
    TagGroup tagGoodGroup;
    @ViewById(R.id.tag_bad_group)
    TagGroup tagBadGroup;
    @ViewById(R.id.rb_product_detail_star)
    ColoredRatingBar crbProductStar;
    @ViewById(R.id.post_replylayout)
    View floatView;
    /**
     * Header container whose height initUI sets from the screen width and whose Y translation
     * onScrollChanged updates for the parallax.
     */
    @ViewById(R.id.layout_image)
    View layoutImage;
    /**
     * One adapter per parameter block view0 to view7; updateProductDetail replaces all eight on
     * each load.
     */
    private ArgTextAdapter argAdapter0;
    private ArgTextAdapter argAdapter1;
    private ArgTextAdapter argAdapter2;
    private ArgTextAdapter argAdapter3;
    private ArgTextAdapter argAdapter4;
    private ArgTextAdapter argAdapter5;
    private ArgTextAdapter argAdapter6;
    private ArgTextAdapter argAdapter7;
    private QuickProductAdapter topAdapter;
    /**
     * Feeds the serial grid; each cell reloads the page for that serial's product id.
     */
    private QuickAdapter<ProductSerialModel> mTitleAdapter;
    /**
     * Created lazily by the first showMaskLayout and null until then.
     */
    private InScrollGridView gridView;
    /**
     * Entries of the More dialog: collectModel carries the collected flag and the product id,
     * shareModel carries the detail model for sharing.
     */
    private MoreModel collectModel, shareModel;
    private MoreDialogFragment dialogFragment;
    private ArticleModel mArticleModel;
    /**
     * Id of the product shown now; load overwrites it, so after a serial is picked a retry loads
     * that serial's product.
     */
    private String mProductId;
    /**
     * Coordinates sent with each detail request; they stay at 0 when the location result is null.
     */
    private double lon, lat;
    private ProductDetailModel mProductDetailModel;


    @AfterViews
    void init() {
        // initUI must run first, because it creates the adapters and the collect and share models
        // that update fills later.
        initUI();
        initData();
    }

    private void initData() {
        if (getIntent() != null) {
            Bundle bundle = getIntent().getBundleExtra("bundle");
            // 先根据定位经纬度信息获取数据
            onLocation(bundle.getString(KEY_PRODUCT_ID));
        }
    }

    private void onLocation(String productId) {
        // The listener is a static class holding a weak reference, so a pending location request
        // does not keep a finished activity reachable.
        LocationUtils.getLocationInfo(new BDLocationListener(this, productId));
    }

    private static class BDLocationListener implements LocationUtils.LocationListener {
        private final WeakReference<ProductDetailActivity> weakReference;
        private final String pid;

        private BDLocationListener(ProductDetailActivity activity, String pid) {
            weakReference = new WeakReference<>(activity);
            this.pid = pid;
        }

        @Override
        public void onResult(BDLocation bdLocation) {
            // get() returns null once the activity has been garbage collected; the result is then
            // dropped and no load starts.
            ProductDetailActivity activity = weakReference.get();
            if (activity != null) {
                activity.location(bdLocation, pid);
            }
        }
    }

    private void location(BDLocation bdLocation, String productId) {
        // A null location hides the local shop entry, since there are no coordinates to search
        // near; the load still runs, with lon and lat at 0.
        if (bdLocation == null) {
            tvProductShop.setVisibility(View.GONE);
        } else {
            tvProductShop.setVisibility(View.VISIBLE);
            lat = bdLocation.getLatitude();
            lon = bdLocation.getLongitude();
        }
        load(productId);
    }

    /**
     * 加载产品详情数据
     *
     * @param productId
     */
    private void load(String productId) {
        mProductId = productId;
        showLoadingLayout();
        // Coordinates come from the fields, so a retry or a serial switch reuses the same
        // position. The handler holds the activity weakly, like the location listener.
        ProductApi.getProductDetail(mProductId, lon, lat, BtApplication.getInstance().getUserInfo().getAccess_token(), new LoadTextHttpResponseHandler(this));
    }

    private static class LoadTextHttpResponseHandler extends TextHttpResponseHandler {

        private final WeakReference<ProductDetailActivity> weakReference;

        private LoadTextHttpResponseHandler(ProductDetailActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            ProductDetailActivity activity = weakReference.get();
            if (activity != null) {
                // The error layout's retry leads to onErrorClickTryAgain, which reloads the
                // current id.
                activity.showErrorlayout(-1, "无法连接服务器", true);
            }
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            ProductDetailActivity activity = weakReference.get();
            if (activity != null) {
                activity.update(responseString);
            }
        }
    }

    /**
     * 更新产品详情数据
     *
     * @param data
     */
    private void update(String data) {
        Log.i(TAG, "获取到的产品详情数据：" + data);
        // The loading layout is hidden before parsing, so a failure below replaces it with the
        // error layout.
        hideLoadingLayout();
        try {
            // The reply is expected to hold a data object with product, article, serial and
            // rankList members; each is read as a string and then parsed into its model. A missing
            // data object or malformed JSON throws and ends in the catch.
            JSONObject obj = JSON.parseObject(data);
            JSONObject dataObj = obj.getJSONObject("data");
            String product = dataObj.getString("product");
            String article = dataObj.getString("article");
            String serial = dataObj.getString("serial");
            String rankList = dataObj.getString("rankList");
            mProductDetailModel = JSON.parseObject(product, ProductDetailModel.class);
            List<ProductSerialModel> productSerialModels = JSON.parseArray(serial, ProductSerialModel.class);
            List<ProductItemModel> productItemModels = JSON.parseArray(rankList, ProductItemModel.class);
            // An empty or absent article skips this block, leaving the article views and both tag
            // groups as they were.
            if (!TextUtils.isEmpty(article)) {
                mArticleModel = JSON.parseObject(article, ArticleModel.class);
                updateArticle(mArticleModel);
                // The tags are reached by reading the article member again as a JSONObject and
                // taking tags.good and tags.bad from it.
                JSONObject articleObj = dataObj.getJSONObject("article");
                JSONObject tagObj = articleObj.getJSONObject("tags");
                if (tagObj != null) {
                    String goodTag = tagObj.getString("good");
                    String badTag = tagObj.getString("bad");
                    if (!TextUtils.isEmpty(goodTag)) {
                        List<TagModel> tags = JSON.parseArray(goodTag, TagModel.class);
                        updateTags(tagGoodGroup, tags);
                    }
                    if (!TextUtils.isEmpty(badTag)) {
                        List<TagModel> tags = JSON.parseArray(badTag, TagModel.class);
                        updateTags(tagBadGroup, tags);
                    }
                }
            }
            // Basic info is filled after the article but before the serials and ranking; the final
            // scroll brings a reloaded product back to the header.
            updateProductDetail(mProductDetailModel);
            updateSerial(productSerialModels);
            updateTop(productItemModels);
            mScrollView.smoothScrollTo(0, 0);
        } catch (Exception e) {
            e.printStackTrace();
            showErrorlayout(-1, "连接服务器出错", true);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the activity becomes visible, not only after creation.
        setScroll(true);
    }

    @Override
    public void onErrorClickTryAgain() {
        // The reload starts before the base class handles the retry.
        load(mProductId);
        super.onErrorClickTryAgain();
    }

    /**
     * 更新规格按钮组
     *
     * @param productSerialModels
     */
    private void updateSerial(List<ProductSerialModel> productSerialModels) {
        // With at least one serial the product name becomes a dropdown toggle with an arrow on its
        // right; with none it only gets the delayed selection.
        if (productSerialModels != null && productSerialModels.size() > 0) {
            mTitleAdapter.replaceAll(productSerialModels);
            tvProductName.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.arrow_red_selector), null);
            tvProductName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // gridView is null until the first showMaskLayout, so the first tap always
                    // opens the grid.
                    if (gridView != null && gridView.getVisibility() == View.VISIBLE) {
                        hideMaskLayout();
                    } else {
                        showMaskLayout();
                    }
                }
            });
        } else {
            // 选中名称以使跑马灯效果生效
            tvProductName.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tvProductName.setSelected(true);
                }
            }, 1738);
        }
    }

    /**
     * 更新优点和缺点
     */
    private void updateTags(TagGroup tagGroup, List<TagModel> list) {
        // A null or empty list hides the group; otherwise only each TagModel's tag text is shown,
        // in list order.
        if (list != null && list.size() > 0) {
            tagGroup.setVisibility(View.VISIBLE);
            List<String> tags = new ArrayList<>();
            for (TagModel tag : list) {
                tags.add(tag.getTag());
            }
            tagGroup.setTags(tags);
        } else {
            tagGroup.setVisibility(View.GONE);
        }
    }

    /**
     * 更新产品基本信息
     */
    private void updateProductDetail(ProductDetailModel productDetailModel) {
        // A null model leaves every view and the collect and share entries unchanged.
        if (productDetailModel != null) {
            tvProductName.setText(productDetailModel.getProduct_name());
            ImageLoader.getInstance().displayImage(productDetailModel.getPhoto(), ivProductPhoto);
            tvProductPhotoCount.setText("图片" + productDetailModel.getPhoto_count());
            // The rating defaults to 0 when the star value is missing or not a number; "4.5" gives
            // a rating of 4.5.
            float star = 0;
            try {
                star = Float.parseFloat(productDetailModel.getStar());
            } catch (NumberFormatException | NullPointerException e) {
                e.printStackTrace();
            }
            crbProductStar.setRating(star);
            tvProductStar.setText(productDetailModel.getScore() + "分");
            //将价格文字字体调整
            SpannableStringBuilder ssb = new SpannableStringBuilder("￥" + productDetailModel.getPrice() + " 指导价");
            // The span covers all but the last three characters, the three-character suffix, and
            // sets a 60 pixel text size there. For a price of 2999 the text has 9 characters and
            // the span runs from 0 to 6: the currency sign, the digits and the space.
            ssb.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, 60, null, null), 0, ssb.length() - 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            tvProductPrice.setText(ssb);
            String strShop = getResources().getString(R.string.product_shop_count);
            // The string resource is a format pattern filled with the seller count and then
            // rendered as HTML, so markup in the resource styles the count.
            tvProductShop.setText(Html.fromHtml(String.format(strShop, productDetailModel.getSeller_num())));
            // Fresh adapters are bound to the lists before rows are added; reusing the old ones
            // would append this product's rows after the previous product's when a serial is
            // switched.
            argAdapter0 = resetArgAdapter(view0);
            argAdapter1 = resetArgAdapter(view1);
            argAdapter2 = resetArgAdapter(view2);
            argAdapter3 = resetArgAdapter(view3);
            argAdapter4 = resetArgAdapter(view4);
            argAdapter5 = resetArgAdapter(view5);
            argAdapter6 = resetArgAdapter(view6);
            argAdapter7 = resetArgAdapter(view7);
            //基本参数
            argAdapter0.add(new ProductArgumentModel("产品型号", productDetailModel.getProduct_model()));
            argAdapter0.add(new ProductArgumentModel("年份", productDetailModel.getPublish_year()));
            argAdapter0.add(new ProductArgumentModel("重量", productDetailModel.getWeight()));
            argAdapter0.add(new ProductArgumentModel("速别", productDetailModel.getTransmission()));
            //车架
            argAdapter1.add(new ProductArgumentModel("材料", productDetailModel.getMaterial()));
            argAdapter1.add(new ProductArgumentModel("颜色", productDetailModel.getFrame_color()));
            argAdapter1.add(new ProductArgumentModel("尺寸", productDetailModel.getMeasure()));
            //避震系统
            argAdapter2.add(new ProductArgumentModel("前避震", productDetailModel.getFork()));
            argAdapter2.add(new ProductArgumentModel("后避震", productDetailModel.getShock()));
            //轮组
            argAdapter3.add(new ProductArgumentModel("轮径", productDetailModel.getWheel_diameter()));
            argAdapter3.add(new ProductArgumentModel("花鼓", productDetailModel.getHubs()));
            argAdapter3.add(new ProductArgumentModel("车圈", productDetailModel.getRim()));
            argAdapter3.add(new ProductArgumentModel("辐条", productDetailModel.getSpoke()));
            argAdapter3.add(new ProductArgumentModel("外胎", productDetailModel.getTire()));
            argAdapter3.add(new ProductArgumentModel("内胎", productDetailModel.getTube()));
            //变速系统
            argAdapter4.add(new ProductArgumentModel("变速指拨/手变", productDetailModel.getShift_lever_set()));
            argAdapter4.add(new ProductArgumentModel("前变速器/前拨", productDetailModel.getFront_derailleur()));
            argAdapter4.add(new ProductArgumentModel("后变速器/后拨", productDetailModel.getRear_derailleur()));
            //传动系统
            argAdapter5.add(new ProductArgumentModel("牙盘", productDetailModel.getCrankset()));
            argAdapter5.add(new ProductArgumentModel("飞轮", productDetailModel.getFreewheel()));
            argAdapter5.add(new ProductArgumentModel("链条", productDetailModel.getChain()));
            //制动系统
            argAdapter6.add(new ProductArgumentModel("刹手把", productDetailModel.getBrake_handle()));
            argAdapter6.add(new ProductArgumentModel("夹器/卡钳", productDetailModel.getBrake_disc()));
            argAdapter6.add(new ProductArgumentModel("碟片", productDetailModel.getBrake_lining()));
            //组件
            argAdapter7.add(new ProductArgumentModel("弯把/把横", productDetailModel.getHandel_bar()));
            argAdapter7.add(new ProductArgumentModel("把立", productDetailModel.getStem()));
            argAdapter7.add(new ProductArgumentModel("坐垫", productDetailModel.getSaddle()));
            argAdapter7.add(new ProductArgumentModel("座杆", productDetailModel.getSeat_post()));
            argAdapter7.add(new ProductArgumentModel("碗组", productDetailModel.getHeadset()));
            argAdapter7.add(new ProductArgumentModel("把带/把套", productDetailModel.getGrip_tape()));
            //更新是否已收藏
            if ("1".equalsIgnoreCase(productDetailModel.getHas_collected())) {
                collectModel.setIsSwitch(true);
            } else {
                collectModel.setIsSwitch(false);
            }
            // An empty product id keeps whatever id the collect entry already had.
            if (!TextUtils.isEmpty(productDetailModel.getProduct_id()))
                collectModel.setId(productDetailModel.getProduct_id());
            //用于显示分享信息
            HashMap<String, Object> shareMap = new HashMap<>();
            // The whole detail model is stored so the share action can read the fields it needs.
            shareMap.put("key_share_model", productDetailModel);
            shareModel.setHashMap(shareMap);
        }
    }

    /**
     * Creates a new adapter and sets it on the block's inner list, replacing the one set before.
     */
    private ArgTextAdapter resetArgAdapter(View view) {
        ArgTextAdapter adapter = new ArgTextAdapter(this);
        ((ListView) view.findViewById(R.id.islv_list)).setAdapter(adapter);
        return adapter;
    }

    /**
     * 更新产品评测文章
     *
     * @param articleModel
     */
    private void updateArticle(ArticleModel articleModel) {
        // Only shows the two article rows and fills them; a null model leaves them as they were.
        if (articleModel != null) {
            llArticle1.setVisibility(View.VISIBLE);
            llArticle2.setVisibility(View.VISIBLE);
            tvArticleTitle.setText(articleModel.getTitle());
            tvArticleDes.setText(articleModel.getDescription());
        }
    }

    /**
     * 更新口碑排行榜
     */
    private void updateTop(List<ProductItemModel> productItemModels) {
        // A null or empty list leaves the ranking block and its empty-state text unchanged.
        if (productItemModels != null && productItemModels.size() > 0) {
            viewTop.setVisibility(View.VISIBLE);
            viewTop.findViewById(R.id.islv_list).setVisibility(View.VISIBLE);
            viewTop.findViewById(R.id.tv_listview_none).setVisibility(View.GONE);
            topAdapter.replaceAll(productItemModels);
        }
    }

    /**
     * 初始化UI
     */
    private void initUI() {
        getSupportActionBar().hide();
        showLoadingLayout();
        // The image area is sized to a 4:3 frame of the screen width; multiplying before dividing
        // keeps integer precision, e.g. a 1080 px width gives 1080 * 3 / 4 = 810 px.
        ViewGroup.LayoutParams params = layoutImage.getLayoutParams();
        params.height = DisplayUtil.getScreenWidth(this) * 3 / 4;
        layoutImage.setLayoutParams(params);
        // The first block is the basic parameters and shows no title.
        view0.findViewById(R.id.tv_listview_title).setVisibility(View.GONE);

        ((TextView) view1.findViewById(R.id.tv_listview_title)).setText("车架");
        ((TextView) view2.findViewById(R.id.tv_listview_title)).setText("避震系统");
        ((TextView) view3.findViewById(R.id.tv_listview_title)).setText("轮组");
        ((TextView) view4.findViewById(R.id.tv_listview_title)).setText("变速系统");
        ((TextView) view5.findViewById(R.id.tv_listview_title)).setText("传动系统");
        ((TextView) view6.findViewById(R.id.tv_listview_title)).setText("制动系统");
        ((TextView) view7.findViewById(R.id.tv_listview_title)).setText("组件");
        ((TextView) viewTop.findViewById(R.id.tv_listview_title)).setText("口碑排行榜");
        ((TextView) viewTop.findViewById(R.id.tv_listview_more)).setText("查看排行榜");
        ((TextView) viewTop.findViewById(R.id.tv_listview_none)).setText("没有排行榜数据");

        ListView lv0 = (ListView) view0.findViewById(R.id.islv_list);
        ListView lv1 = (ListView) view1.findViewById(R.id.islv_list);
        ListView lv2 = (ListView) view2.findViewById(R.id.islv_list);
        ListView lv3 = (ListView) view3.findViewById(R.id.islv_list);
        ListView lv4 = (ListView) view4.findViewById(R.id.islv_list);
        ListView lv5 = (ListView) view5.findViewById(R.id.islv_list);
        ListView lv6 = (ListView) view6.findViewById(R.id.islv_list);
        ListView lv7 = (ListView) view7.findViewById(R.id.islv_list);
        ListView lvTop = (ListView) viewTop.findViewById(R.id.islv_list);

        // These adapters fill the lists only until the first successful update replaces them
        // through resetArgAdapter.
        argAdapter0 = new ArgTextAdapter(this);
        argAdapter1 = new ArgTextAdapter(this);
        argAdapter2 = new ArgTextAdapter(this);
        argAdapter3 = new ArgTextAdapter(this);
        argAdapter4 = new ArgTextAdapter(this);
        argAdapter5 = new ArgTextAdapter(this);
        argAdapter6 = new ArgTextAdapter(this);
        argAdapter7 = new ArgTextAdapter(this);
        topAdapter = new QuickProductAdapter(this);

        topAdapter.setIsTop(true);

        lv0.setAdapter(argAdapter0);
        lv1.setAdapter(argAdapter1);
        lv2.setAdapter(argAdapter2);
        lv3.setAdapter(argAdapter3);
        lv4.setAdapter(argAdapter4);
        lv5.setAdapter(argAdapter5);
        lv6.setAdapter(argAdapter6);
        lv7.setAdapter(argAdapter7);
        lvTop.setAdapter(topAdapter);
        // initMaskView creates mTitleAdapter and initCollectModel creates the collect and share
        // entries; both must exist before update runs.
        initMaskView();
        initCollectModel();
        mScrollView.smoothScrollTo(0, 0);
        // Registers this activity for the scroll callbacks that move the header image.
        mScrollView.setScrollViewCallbacks(this);
    }

    private void initCollectModel() {
        // Collect has an on/off switch that updateProductDetail sets from the server; share has
        // none.
        collectModel = new MoreModel();
        collectModel.setName("收藏");
        collectModel.setHasSwitch(true);
        collectModel.setResIcon(R.mipmap.ic_collect);
        shareModel = new MoreModel();
        shareModel.setName("分享");
        shareModel.setHasSwitch(false);
        shareModel.setResIcon(R.mipmap.ic_share);
    }

    /**
     * One handler for all listed views; the bundle is created on every click and filled only by
     * the branches that start another screen.
     */
    @Click({R.id.iv_product_detail_photo, R.id.tv_product_detail_photo_count, R.id.tv_product_detail_grade, R.id.comment, R.id.tv_product_shop, R.id.ll_article2, R.id.tv_product_switch, R.id.back, R.id.more, R.id.tv_listview_more})
    void click(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.iv_product_detail_photo:
            case R.id.tv_product_detail_photo_count:
                if (mProductDetailModel != null) {
                    String photoCount = mProductDetailModel.getPhoto_count();
                    // The photo gallery opens only when the count is non-empty and not "0".
                    if (!TextUtils.isEmpty(photoCount) && !"0".equalsIgnoreCase(photoCount)) {
                        bundle.putString("PRODUCT_ID_KEY", mProductId);
                        IntentUtil.startActivity(ProductDetailActivity.this, ProductPhotoDetailActivity_.class, bundle);
                    }
                }
                break;
            case R.id.tv_product_detail_grade:
            case R.id.comment:
                bundle.putString("PRODUCT_ID_KEY", mProductId);
                IntentUtil.startActivity(ProductDetailActivity.this, ProductCommentActivity_.class, bundle);
                break;
            case R.id.tv_product_shop:
                // Local dealers need login; the dealer screen receives the brand id, not the
                // product id.
                if (!BtApplication.getInstance().isLogin()) {
                    showLoginTipDialog("为给您提供更好服务，查看本地经销商请先登录");
                } else {
                    bundle.putString("LOCAL_STORE_KEY", mProductDetailModel.getBrand_id());
                    IntentUtil.startActivity(ProductDetailActivity.this, ProductLocalStoreActivity_.class, bundle);
                }
                break;
            case R.id.ll_article2:
                if (mArticleModel != null) {
                    // A non-empty article id other than "0" opens the in-app article; otherwise a
                    // non-empty more link opens in the web view; with neither, nothing happens.
                    if (!TextUtils.isEmpty(mArticleModel.getLink_article_id()) && !"0".equalsIgnoreCase(mArticleModel.getLink_article_id())) {
                        InformationDetail2Activity.newInstance(this, mArticleModel.getLink_article_id(), null);
                    } else if (!TextUtils.isEmpty(mArticleModel.getMore_link())) {
                        bundle.putString("URL_KEY", mArticleModel.getMore_link());
                        IntentUtil.startActivity(ProductDetailActivity.this, InsuranceWebViewActivity_.class, bundle);
                    }
                }
                break;
            case R.id.tv_product_switch:
                // Expanding needs login while collapsing never does; the arrow sits on top of the
                // label when expanded and at the bottom when collapsed.
                if (viewArgDetail.getVisibility() == View.GONE) {
                    if (!BtApplication.getInstance().isLogin()) {
                        showLoginTipDialog("为给您提供更好服务，查看详细参数请先登录");
                    } else {
                        viewArgDetail.setVisibility(View.VISIBLE);
                        tvProductSwitch.setText("收起");
                        tvProductSwitch.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.ic_arrow_close_down), null, null);
                    }
                } else {
                    viewArgDetail.setVisibility(View.GONE);
                    tvProductSwitch.setText("展开详细参数");
                    tvProductSwitch.setCompoundDrawablesWithIntrinsicBounds(null, null, null, getResources().getDrawable(R.mipmap.ic_arrow_open_up));
                }
                break;
            case R.id.back:
                onBackPressed();
                break;
            case R.id.more:
                // The dialog is built on first use from collectModel and shareModel and then
                // reused for later clicks.
                if (dialogFragment == null) {
                    initMoreDialogFragment();
                }
                dialogFragment.show(getSupportFragmentManager(), "dialogMore");
                break;
            case R.id.tv_listview_more:
                // The ranking screen receives the current product id under KEY_PRODUCT_ID.
                bundle.putString(KEY_PRODUCT_ID, mProductId);
                IntentUtil.startActivity(ProductDetailActivity.this, ProductTopActivity_.class, bundle);
                break;
        }
    }

    /**
     * Supplies the reply layout as the base class's float view, and the detail scroll view below
     * as its scroll view.
     */
    @Override
    protected View initFloatView() {
        return floatView;
    }

    @Override
    protected ViewGroup initScrollView() {
        return mScrollView;
    }

    private void initMoreDialogFragment() {
        // List order sets the dialog's order: collect first, then share.
        dialogFragment = new MoreDialogFragment();
        ArrayList<MoreModel> list = new ArrayList<>();
        list.add(collectModel);
        list.add(shareModel);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("key_more_list", list);
        dialogFragment.setArguments(bundle);
    }

    private void initMaskView() {
        // Returning true while the grid is visible consumes the touch and closes the grid;
        // otherwise the touch is not consumed.
        mMaskView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean results = false;
                if (gridView.getVisibility() == View.VISIBLE) {
                    hideMaskLayout();
                    results = true;
                }
                return results;
            }
        });
        mTitleAdapter = new QuickAdapter<ProductSerialModel>(this, R.layout.view_item_arg_radio) {
            @Override
            protected void convert(BaseAdapterHelper helper, final ProductSerialModel item, ViewGroup parent) {
                TextView tv = helper.getView(R.id.tv_item_arg);
                tv.setBackgroundResource(R.drawable.item_gray_selector);
                // Vertical padding is 16dp converted to pixels, while horizontal padding is a raw
                // 5 pixels.
                int padding = DisplayUtil.dip2px(context, 16);
                tv.setPadding(5, padding, 5, padding);
                tv.setText(item.getName());
                tv.setGravity(Gravity.CENTER);
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Picking a serial closes the grid and reloads the page for that serial's
                        // product id, which then becomes mProductId.
                        hideMaskLayout();
                        load(item.getProduct_id());
                    }
                });
            }
        };
    }

    private void showMaskLayout() {
        // The mask fades in over 300 ms while the grid plays its own enter animation.
        AlphaAnimation alphaShowAnimation = new AlphaAnimation(0, 1);
        alphaShowAnimation.setDuration(300);
        mMaskView.startAnimation(alphaShowAnimation);
        mMaskView.setVisibility(View.VISIBLE);
        // The grid and the divider are added to the mask only once; later calls just show the
        // existing grid.
        if (gridView == null) {
            gridView = new InScrollGridView(this);
            gridView.setBackgroundColor(Color.WHITE);
            gridView.setNumColumns(4);
            gridView.hasDivider(true);//底部有分割线
            gridView.setAdapter(mTitleAdapter);
            mMaskView.addView(gridView);
            //向MaskView中添加分割线
            View v = new View(this);
            v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(this, 0.5f)));
            v.setBackgroundResource(R.color.dropdown_divider);
            mMaskView.addView(v);
        }
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.pop_infoclass_enter);
        gridView.startAnimation(animation);
        gridView.setVisibility(View.VISIBLE);
        // Selecting the name marks the dropdown as open; hideMaskLayout clears it.
        tvProductName.setSelected(true);
    }

    private void hideMaskLayout() {
        // Mirrors showMaskLayout: the mask fades out over 300 ms and the grid plays the exit
        // animation as both are set to GONE.
        AlphaAnimation alphaShowAnimation = new AlphaAnimation(1, 0);
        alphaShowAnimation.setDuration(300);
        mMaskView.startAnimation(alphaShowAnimation);
        mMaskView.setVisibility(View.GONE);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.pop_infoclass_exit);
        gridView.startAnimation(animation);
        gridView.setVisibility(View.GONE);
        tvProductName.setSelected(false);
    }

    private void showLoginTipDialog(String tipMessage) {
        // The positive button starts login for a result and closes the dialog.
        CommonDialog dialog = new CommonDialog.Builder(this)
                .setTitle("暂未登录")
                .setMessage(tipMessage)
                .setPositiveButton("去登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LoginUtil.gotoLoginForResult(ProductDetailActivity.this);
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.show();
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        // The image moves down by half the scroll distance, so it scrolls up at half speed;
        // integer division drops the remainder, e.g. scrollY 301 gives 150.
        ViewHelper.setTranslationY(layoutImage, scrollY / 2);
    }

    /**
     * Touch start and end need no handling here; only the scroll position is used.
     */
    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }
}
