/*
 * Builds parameter maps for event and page-view statistics and passes them to the model, which
 * adds shared fields and sends them. Each method starts by setting t to event or pageview. Most
 * keys are added only when their argument is non-empty, so a null or "" argument leaves its key
 * out. destroy cancels pending sends by the model's tag.
 */
package com.zalbera.cycling.module.common.mvp.statistics;

import android.text.TextUtils;
import android.util.Log;

import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class StatisticsPresenter implements StatisticsContract.Presenter {

    private StatisticsContract.Model statisticsModel;

    /**
     * Builds its own model instead of receiving one through injection.
     */
    @Deprecated
    public StatisticsPresenter() {
        this.statisticsModel = new StatisticsModel();
    }

    @Inject
    public StatisticsPresenter(StatisticsModel statisticsModel) {
        this.statisticsModel = statisticsModel;
    }

    @Override
    public void sendEvent(String ec, String ea, String ed, String el) {
        Map<String, String> param = new HashMap<>();
        String tName = "t";
        String sName = "ec";
        String aName = "ea";
        String lName = "el";
        String dName = "ed";

        String tContent = "event";

        param.put(tName, tContent);
        // Example: sendEvent("a", "", null, "b") sends {t=event, ec=a, el=b} plus the fields the
        // model adds.
        if (!TextUtils.isEmpty(ec)) param.put(sName, ec);
        if (!TextUtils.isEmpty(ea)) param.put(aName, ea);
        if (!TextUtils.isEmpty(ed)) param.put(dName, ed);
        if (!TextUtils.isEmpty(el)) param.put(lName, el);
        Log.d("haha", "sendEvent:" + param);
        statisticsModel.send(param);
    }

    @Override
    public void sendPagerView(String pt, String pb, String pc, String pd, String pl, String pp) {
        Map<String, String> param = new HashMap<>();
        String ptName = "pt";
        String tName = "t";
        String pbName = "pb";
        String pcName = "pc";
        String pdName = "pd";
        String ppName = "pp";
        String plName = "pl";

        String tContent = "pageview";

        param.put(tName, tContent);
        if (!TextUtils.isEmpty(pt)) param.put(ptName, pt);
        if (!TextUtils.isEmpty(pb)) param.put(pbName, pb);
        if (!TextUtils.isEmpty(pc)) param.put(pcName, pc);
        if (!TextUtils.isEmpty(pd)) param.put(pdName, pd);
        if (!TextUtils.isEmpty(pl)) param.put(plName, pl);
        if (!TextUtils.isEmpty(pp)) param.put(ppName, pp);
        statisticsModel.send(param);
    }

    public void sendPagerView2(String pt, String pb, String pc, String pd, String pl, String pp, String ps) {
        Map<String, String> param = new HashMap<>();
        String ptName = "pt";
        String tName = "t";
        String pbName = "pb";
        String pcName = "pc";
        String pdName = "pd";
        String ppName = "pp";
        String plName = "pl";
        String psName = "ps";

        String tContent = "pageview";

        param.put(tName, tContent);
        if (!TextUtils.isEmpty(pt)) param.put(ptName, pt);
        if (!TextUtils.isEmpty(pb)) param.put(pbName, pb);
        if (!TextUtils.isEmpty(pc)) param.put(pcName, pc);
        if (!TextUtils.isEmpty(pd)) param.put(pdName, pd);
        if (!TextUtils.isEmpty(pl)) param.put(plName, pl);
        if (!TextUtils.isEmpty(pp)) param.put(ppName, pp);
        // Unlike the other keys, ps is always added, even when it is null or empty.
        param.put(psName, ps);
        statisticsModel.send(param);
    }

    @Override
    public void start() {

    }

    @Override
    public void destroy() {
        // Cancels only requests tagged with this presenter's model, which matches the tag the
        // model sets when sending.
        OkHttpUtils.getInstance().cancelTag(statisticsModel);
    }
}
