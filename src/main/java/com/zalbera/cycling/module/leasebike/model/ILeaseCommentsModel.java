/*
 * Contract for loading one page of a station's comments from a starting index, with the token
 * passed explicitly.
 */
package com.zalbera.cycling.module.leasebike.model;

import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.leasebike.bean.EvaluateListBean;

public interface ILeaseCommentsModel {
  void comments(String token, String station_id, int index, ModelCallback<EvaluateListBean> listener);
}
