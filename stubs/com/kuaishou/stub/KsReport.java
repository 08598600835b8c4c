// Stand-in for the Kuaishou (快手) ad-attribution SDK's report call, used by
// com.galravex.gamesdk.utils.KuaiShouConfig. The real SDK's class is not named anywhere in this
// project, so this stand-in has a plain name of its own (com.kuaishou.stub.KsReport), in the
// style of the other wrappers' SDK calls (BaiduAction.logAction, ActionUtils.onRegister).
// Nothing is reported; each call is recorded in KsReport.calls.
package com.kuaishou.stub;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class KsReport {

    public static final List<String> calls = Collections.synchronizedList(new ArrayList<>());

    public static void onRegister() {
        calls.add("onRegister");
    }
}
