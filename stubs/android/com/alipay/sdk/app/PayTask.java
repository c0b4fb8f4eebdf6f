// Stand-in for the Alipay client (com.alipay.sdk.app.PayTask), billing: it never completes a payment.
// payV2 always answers UNPAID: resultStatus "6001" (user cancelled), memo "用户取消", result "".
// Call it off the main thread, as the real client requires. Reads no setting.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<String, String>();
        result.put("resultStatus", "6001");
        result.put("memo", "用户取消");
        result.put("result", "");
        return result;
    }
}
