/*
 * Drives a paged information list for a channel and column, merging pages into mData and pushing
 * the result to the view. init restores the last saved list and topic (ZT) list from LocalCache
 * before any network load, and successful loads write those caches again. Race goods are fetched
 * only for typeId "-1", kept in mRaceGoods, and re-sent to the view after every non-empty list
 * response. The prepare methods wrap items in InformationCombineItemBean for display, and
 * followColumn marks a column as followed once the server confirms.
 */
package com.zalbera.cycling.module.information.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.zalbera.cycling.module.common.bean.LocalCache;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.common.mvp.ResultBeanCallback;
import com.zalbera.cycling.module.information.bean.InformationCombineItemBean;
import com.zalbera.cycling.module.information.bean.InformationItemBean;
import com.zalbera.cycling.module.information.bean.InformationListBean;
import com.zalbera.cycling.module.information.bean.RaceGoodBean;
import com.zalbera.cycling.module.information.bean.ZTItemBean;
import com.zalbera.cycling.module.information.contract.InformationListContract;
import com.zalbera.cycling.module.information.model.ColumnModel;
import com.zalbera.cycling.module.information.model.IInformationListModel;
import com.zalbera.cycling.module.information.model.InformationListModelImpl;
import com.zalbera.cycling.overall.BtApplication;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

public class InformationListPresenter implements InformationListContract.Presenter {

	private InformationListContract.View informationView;
	private IInformationListModel informationListModel;
	private ColumnModel columnModel;

	private LocalCache bannerCache;
	private LocalCache listCache;
	private LocalCache ztCache;

	/**
	 * Items accumulated across pages; each merge sends this same list to the view and serialises
	 * it to listCache.
	 */
	private List<InformationItemBean> mData;
	/**
	 * Stays null until loadRaceGood succeeds, so list responses may pass null to showRaceGoods.
	 */
	private List<RaceGoodBean> mRaceGoods;

	public InformationListPresenter(InformationListContract.View informationView,
	                                LocalCache bannerCache, LocalCache listCache, LocalCache ztCache) {
		this.informationView = informationView;
		this.informationListModel = new InformationListModelImpl();
		this.columnModel = new ColumnModel();
		if (mData == null) {
			mData = new ArrayList<>();
		}
		this.bannerCache = bannerCache;
		this.listCache = listCache;
		this.ztCache = ztCache;
	}

	@Override
	public void start() {

	}

	@Override
	public void init(String typeId) {
		initCacheData(typeId);
	}

	@Override
	public void loadRaceGood(String typeId) {
		// Other type ids skip the request entirely.
		if(!TextUtils.equals("-1", typeId)) return;
		informationListModel.getRaceGoods(new ResultBeanCallback<List<RaceGoodBean>>() {
			@Override
			public void onResponse(List<RaceGoodBean> response) {
				mRaceGoods = response;
				informationView.showRaceGoods(mRaceGoods);
			}

			@Override
			public void onError(int statusCode, String errorMsg) {
				Logger.i(errorMsg);
			}
		});
	}

	@Override
	public void loadInformationList(String channelId, String columnId, int pageNum) {
		loadInformationList(channelId, columnId, pageNum, false);
	}

	@Override
	public void loadInformationListClear(String channelId, String columnId, int pageNum) {
		loadInformationList(channelId, columnId, pageNum, true);
	}

	/**
	 * With clear true, the page replaces mData; with clear false, it is merged through addData
	 * with de-duplication.
	 */
	private void loadInformationList(String channelId, String columnId, final int pageNum, final boolean clear) {
		informationView.onShowLoading();
		String accessToken = BtApplication.getInstance().getUserInfo().getAccess_token();
		informationListModel.getInformationList(channelId, columnId, pageNum, accessToken, new ModelCallback<InformationListBean>() {
			@Override
			public void onSuccess(InformationListBean response, Object... objects) {
				if (response != null) {
					boolean hasList = false;
					boolean hasZT = false;
					if (response.getList() != null && response.getList().size() > 0) {
						hasList = true;
					}
					if (response.getZtlist() != null && response.getZtlist().size() > 0) {
						hasZT = true;
					}
					// An empty page ends paging: with pageNum 3 the view gets onListNoMore, and
					// with pageNum 1 it gets onListNone.
					if (!hasList && !hasZT) {
						if (pageNum != 1) {
							informationView.onListNoMore("已显示全部");
						} else {
							informationView.onListNone("没有相关资讯");
						}
					} else {
						if (hasList) {
							// This branch does not write listCache; only addData persists the
							// list.
							if (clear) {
								mData.clear();
								mData.addAll(response.getList());
								informationView.onSuccessList(mData);
							} else {
								// Prepending depends on the response's current_page rather than
								// the requested pageNum. A refresh of page 1 puts new items at the
								// front, and later pages are appended.
								addData(response.getList(),1 == response.getCurrent_page());
							}
						}
						if (hasZT) {
							informationView.onGetZTList(response.getZtlist());
							ztCache.setJsonData(JSON.toJSONString(response.getZtlist()));
							ztCache.saveCache();
						}
						// Runs after any response with list or ZT items, even if race goods have
						// not loaded.
						informationView.showRaceGoods(mRaceGoods);
						// Tags are delivered only with the first page.
						if (pageNum == 1 && response.getTags() != null) {
							informationView.onSuccessPickTags(response.getTags());
						}
					}
				} else {
					informationView.onFailureList("获取数据出错");
				}
				// Reached after every branch above, including the null-response error.
				informationView.onHideLoading();
			}

			@Override
			public void onFailure(String errMsg) {
				informationView.onFailureList(errMsg);
				informationView.onHideLoading();
			}
		});
	}

	@Override
	public void destroy() {
		OkHttpUtils.getInstance().cancelTag(informationListModel);
	}

	private void addData(List<InformationItemBean> informationItemBeans, boolean frontData) {
		// An empty page returns without notifying the view or touching the cache.
		if (informationItemBeans == null || informationItemBeans.size() == 0) return;
		if (frontData) {
            // 防止重复
			for (int i = informationItemBeans.size()-1; i >=0 ; i--) {
                InformationItemBean bean = informationItemBeans.get(i);
                if(mData.contains(bean)) mData.remove(bean);
                mData.add(0, bean);
			}
		} else {
            // An item that is already present is moved to the end instead of being added twice.
            for (InformationItemBean bean : informationItemBeans) {
                if(mData.contains(bean)) mData.remove(bean);
                mData.add(bean);
            }
		}
		informationView.onSuccessList(mData);
		// The whole merged list is saved, so the cache grows with each page loaded.
		listCache.setJsonData(JSON.toJSONString(mData));
		listCache.saveCache();
	}

	/**
	 * Cached items are shown directly but not copied into mData, so the next merge starts from
	 * whatever mData already holds. Parse errors are printed and the cache is ignored.
	 */
	private void initCacheData(String channelId) {
		String listCacheStr = listCache.getJsonData();
		if (!TextUtils.isEmpty(listCacheStr)) {
			try {
				List<InformationItemBean> itemBeans = JSON.parseArray(listCacheStr, InformationItemBean.class);
				if (itemBeans != null && itemBeans.size() > 0) {
					informationView.onSuccessList(itemBeans);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		String ztCacheStr = ztCache.getJsonData();
		if (!TextUtils.isEmpty(ztCacheStr)) {
			try {
				List<ZTItemBean> ztItemBeens = JSON.parseArray(ztCacheStr, ZTItemBean.class);
				if (ztItemBeens != null && ztItemBeens.size() > 0) {
					informationView.onGetZTList(ztItemBeens);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	public List<InformationCombineItemBean> prepareListData(List<InformationItemBean> mData) {
		// Null input gives null; an empty list gives an empty list.
		if (mData == null) return null;
		List<InformationCombineItemBean> combineBeans = new ArrayList<>();
		for (InformationItemBean itemBean : mData) {
			InformationCombineItemBean combineBean = new InformationCombineItemBean();
			combineBean.informationItemBean = itemBean;
			combineBeans.add(combineBean);
		}
		return combineBeans;
	}

	@Override
	public List<InformationCombineItemBean> prepareZtData(List<ZTItemBean> ztItemBeans) {
		if (ztItemBeans == null) return null;
		List<InformationCombineItemBean> combineBeans = new ArrayList<>();
		for (ZTItemBean ztItemBean : ztItemBeans) {
			InformationCombineItemBean combineBean = new InformationCombineItemBean();
			combineBean.ztItemBean = ztItemBean;
			combineBeans.add(combineBean);
		}
		return combineBeans;
	}

	@Override
	public void followColumn(final InformationCombineItemBean itemBean) {
		// Needs a non-null informationItemBean with a sub_column. The flag true is passed to the
		// follow request, and on success the local is_follow is set to 1 before the view is told.
		columnModel.follow(String.valueOf(itemBean.informationItemBean.getSub_column().getSub_column_id()), true,
				new ModelCallback<Void>() {
					@Override
					public void onSuccess(Void response, Object... objects) {
						itemBean.informationItemBean.getSub_column().setIs_follow(1);
						informationView.followSuccess(itemBean);
					}

					@Override
					public void onFailure(String errMsg) {
						informationView.showToast(errMsg);
					}
				});
	}
}
