// Stand-in for Youzan's GoodsOfCartModel (com.youzan.androidsdk.model.goods), which no registry serves: an item put in the cart or bought at once, holding the
// fields the shop page sent with the event.
package com.youzan.androidsdk.model.goods;

import java.util.HashMap;

public class GoodsOfCartModel extends HashMap<String, Object> {
}
