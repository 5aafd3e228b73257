// Stand-in for Youzan's GoodsOfSettleModel (com.youzan.androidsdk.model.goods), which no registry serves: an item in a settlement, holding the
// fields the shop page sent with the event.
package com.youzan.androidsdk.model.goods;

import java.util.HashMap;

public class GoodsOfSettleModel extends HashMap<String, Object> {
}
