// Stand-in for Youzan's TradePayFinishedModel (com.youzan.androidsdk.model.trade), which no registry serves: a finished payment, holding the
// fields the shop page sent with the event.
package com.youzan.androidsdk.model.trade;

import java.util.HashMap;

public class TradePayFinishedModel extends HashMap<String, Object> {
}
