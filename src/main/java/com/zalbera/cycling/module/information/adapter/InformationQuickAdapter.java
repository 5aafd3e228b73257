/*
 * Binds each InformationItem into an item_info_normal row and opens the matching screen when the
 * row is tapped. convert fills in the title, date, counter, first thumbnail and badges, after
 * first resetting the parts a recycled row may still show. It then tags the row with its item and
 * attaches one shared listener. The listener reads that tag back, so a row responds to taps only
 * after convert has bound it. Type "5" items open the video screen with the whole item serialized
 * as JSON; every other type opens the detail screen by id and class id.
 */
package com.zalbera.cycling.module.information.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.adapter.BaseAdapterHelper;
import com.zalbera.cycling.module.common.adapter.QuickAdapter;
import com.zalbera.cycling.module.information.bean.InformationItem;
import com.zalbera.cycling.module.information.controller.InformationDetailActivityV2;
import com.zalbera.cycling.module.information.controller.InformationVideoActivity;
import com.zalbera.cycling.lib.utils.DateUtils;
import com.zalbera.cycling.utils.IntentUtil;
import com.zalbera.cycling.utils.JsonUtil;
import com.bumptech.glide.Glide;

import java.util.List;

public class InformationQuickAdapter extends QuickAdapter<InformationItem> {
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The item comes from the tag set at the end of convert; a tapped view without that
            // tag does nothing.
            Object object = v.getTag(R.id.tag_model);
            if (object instanceof InformationItem) {
                InformationItem model = (InformationItem) object;
                Bundle bundle = new Bundle();
                bundle.putString("detail_id", model.getId());
                bundle.putString("class_id", model.getClassid());
                bundle.putString("key_video_type", model.getType());
                if ("5".equalsIgnoreCase(model.getType())) {
                    // Before serializing, the item's id is overwritten with getIds, so the JSON
                    // under key_video_item carries that value as its id, while detail_id in the
                    // bundle still holds the earlier id because it was put first.
                    model.setId(model.getIds());//app端的id为Ids
                    bundle.putString("key_video_item", JSON.toJSONString(model));
                    IntentUtil.startActivity(context, InformationVideoActivity.class, bundle);
                } else {
                    InformationDetailActivityV2.newInstance(context, model.getId(), model.getClassid());
                }
            }
        }
    };

    public InformationQuickAdapter(Context context) {
        super(context, R.layout.item_info_normal);
    }

    public InformationQuickAdapter(Context context, List<InformationItem> data) {
        super(context, R.layout.item_info_normal, data);
    }

    @Override
    protected void convert(final BaseAdapterHelper helper, InformationItem item, ViewGroup parent) {

        helper.setText(R.id.item_title, item.getTitle());
        try {//时间戳
            // newstime is parsed as a numeric timestamp and formatted; non-numeric text, including
            // null, throws NumberFormatException and the raw value is shown instead.
            helper.setText(R.id.item_date, DateUtils.timeStamp2Date(Long.parseLong(item.getNewstime()), "yyyy-MM-dd HH:mm:ss"));
        } catch (NumberFormatException e) {
            helper.setText(R.id.item_date, item.getNewstime());//日期
            e.printStackTrace();
        }
        helper.setText(R.id.item_comment, item.getOnclick() + "点击");
        // Rows are recycled, so the badge, the video icon and any shown or pending image are reset
        // here; the branches below only switch things on.
        helper.setVisible(R.id.item_type, false);
        helper.setVisible(R.id.item_image_video, false);
        Glide.with(context).clear((View) helper.getView(R.id.item_image));

        if (!TextUtils.isEmpty(item.getTitlepic())) {
            // titlepic holds a JSON list of paths; only the first entry is used, appended to a
            // fixed image host. A null or empty result leaves the image cleared.
            List<String> list = JsonUtil.parseList(item.getTitlepic());
            if (list != null && list.size() > 0) {
                String url = "http://source.app-host.example/" + list.get(0) + "?imageView2/2/w/230";
                helper.setImageUrl(R.id.item_image, url);
            }
        }
        if ("1".equalsIgnoreCase(item.getFirsttitle())) {
            helper.setVisible(R.id.item_type, true);
            helper.setText(R.id.item_type, "头条");
            helper.setBackgroundRes(R.id.item_type, R.drawable.bg_red_fillet);
        }
        // These checks run after the headline badge, so type "3" or "6" overwrites its text and
        // background; for example, firsttitle "1" with type "6" ends with the yellow badge and the
        // type "6" text. Type "5" keeps any headline badge, shows the video icon and replaces the
        // counter suffix.
        if (!"1".equalsIgnoreCase(item.getType())) {//1 普通..固定颜色...
            if ("3".equalsIgnoreCase(item.getType())) {//3 专题
                helper.setVisible(R.id.item_type, true);
                helper.setText(R.id.item_type, "专题");
                helper.setBackgroundRes(R.id.item_type, R.drawable.bg_yellow_fillet);
            } else if ("5".equalsIgnoreCase(item.getType())) {//5 视频
                helper.setVisible(R.id.item_image_video, true);
                helper.setText(R.id.item_comment, item.getOnclick() + "播放");//不额外显示个类型了.直接显示播放次数...
            } else if ("6".equalsIgnoreCase(item.getType())) {//6 推广
                helper.setVisible(R.id.item_type, true);
                helper.setText(R.id.item_type, "推广");
                helper.setBackgroundRes(R.id.item_type, R.drawable.bg_yellow_fillet);
            }
        }

        helper.getView().setTag(R.id.tag_model, item);
        helper.getView().setOnClickListener(listener);
    }


}
