package com.solvirio.autostreets.logistics;

import com.solvirio.autostreets.newlogistics.LogisticsOrderActivity;

/**
 * The waybill list of the old transport flow, started by user/UserInfoListActivity: the same job
 * as the logistics orders screen, which it is.
 */
public class WaybillListActivity extends LogisticsOrderActivity {
}
