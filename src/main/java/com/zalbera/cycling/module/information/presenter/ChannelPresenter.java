/*
 * Builds the sectioned channel list for a channel editor: a "my channels" header, the selected
 * channels, then a partition header for unselected channels. loadChannels fetches the server
 * channels and hands them to checkChannels. If no cached layout was set through setCacheChannels,
 * checkChannels builds a fresh layout. Otherwise it merges the server list into the cached one: it
 * refreshes names and columns, drops channels the server no longer lists and inserts new ones. The
 * result goes to the view with a flag saying whether anything new appeared.
 */
package com.zalbera.cycling.module.information.presenter;

import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.information.bean.ChannelBean;
import com.zalbera.cycling.module.information.bean.ChannelSectionBean;
import com.zalbera.cycling.module.information.contract.ChannelContract;
import com.zalbera.cycling.module.information.model.InformationChannelModelImpl;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class ChannelPresenter implements ChannelContract.Presenter {
    private ChannelContract.View channelView;
    private ChannelContract.Model channelModel;
    /**
     * Last known section layout, headers included; null or empty means a first run. It must be set
     * through setCacheChannels before loadChannels for the merge path to apply.
     */
    private List<ChannelSectionBean> cacheChannels;

    public ChannelPresenter(ChannelContract.View channelView) {
        this.channelView = channelView;
        this.channelModel = new InformationChannelModelImpl();
    }

    @Override
    public void start() {

    }

    public void setCacheChannels(List<ChannelSectionBean> cacheChannels) {
        this.cacheChannels = cacheChannels;
    }

    @Override
    public void loadChannels() {
        // When a cached layout exists it can be shown at once, so the loading indicator only
        // appears for a first load.
        if (cacheChannels == null || cacheChannels.isEmpty()) {
            channelView.onShowLoading();
        }
        channelModel.getChannels(new ModelCallback<List<ChannelBean>>() {
            @Override
            public void onSuccess(List<ChannelBean> channels, Object... args) {
                channelView.onHideLoading();
                // An empty or null server list is reported as a failure and does not replace or
                // clear the cached layout.
                if (channels != null && !channels.isEmpty()) {
                    checkChannels(channels);
                } else {
                    channelView.onFailure("没有频道");
                }
            }

            @Override
            public void onFailure(String msg) {
                channelView.onHideLoading();
                channelView.onFailure(msg);
            }
        });
    }

    /**
     * 检测缓存频道数据与新获取的频道数据
     */
    private void checkChannels(List<ChannelBean> serverChannels) {
        // First run: the header, every server channel as selected, then the partition header. For
        // example, server [A, B] gives [mine header, A, B, partition header] with hasNew true.
        if (cacheChannels == null || cacheChannels.isEmpty()) {
            ChannelSectionBean mineHeader = new ChannelSectionBean(true, "我的频道", "长按拖动排序/点击移除", false);
            ChannelSectionBean noSelectHeader = new ChannelSectionBean(true, "待选频道", "", true);
            List<ChannelSectionBean> result = new ArrayList<>();
            result.add(mineHeader);
            for (ChannelBean channel : serverChannels) {
                result.add(new ChannelSectionBean(channel));
            }
            result.add(noSelectHeader);
            channelView.onSuccess(result, true);
        } else {
            List<ChannelSectionBean> result = new ArrayList<>();
            List<ChannelBean> noSelectChannel = new ArrayList<>();
            int noSelectIndex = -1;
            for (int i = 0; i < cacheChannels.size(); i++) {
                ChannelSectionBean section = cacheChannels.get(i);
                if (section.isHeader) {
                    if (section.isPartition()) {
                        noSelectIndex = i;
                    }
                    result.add(section);
                } else {
                    // Cached channels the server no longer lists are skipped entirely. Kept ones
                    // take the server's current name and column, and contains and indexOf both
                    // depend on ChannelBean equality.
                    if (serverChannels.contains(section.t)) {
                        int serverIndex = serverChannels.indexOf(section.t);
                        if (serverIndex < 0) continue;
                        ChannelBean serverBean = serverChannels.get(serverIndex);
                        section.t.setName(serverBean.getName());
                        section.t.setColumn(serverBean.getColumn());
                        result.add(section);
                        // Collects every kept cached channel, whether it sits before or after the
                        // partition, so the later loop treats only channels absent from the cache
                        // as new.
                        noSelectChannel.add(section.t);
                    }
                }
            }
            boolean hasNew = false;
            // New channels are added only when the partition header was found beyond position 0.
            // Each is inserted at position 1, so they appear in reverse server order: new C then D
            // gives [header, D, C, ...].
            if (noSelectIndex > 0) {
                for (ChannelBean channel : serverChannels) {
                    if (!noSelectChannel.contains(channel)) {
                        hasNew = true;
                        result.add(1, new ChannelSectionBean(channel));
                    }
                }
            }
            channelView.onSuccess(result, hasNew);
        }
    }

    @Override
    public void destroy() {
        if (channelModel != null) {
            OkHttpUtils.getInstance().cancelTag(channelModel);
        }
    }

}
