/*
 * The reply to a speed sign-up; it is Serializable so SignUpCallback can put it in an intent
 * extra.
 */
package com.solvirio.autostreets.groupon;

import com.solvirio.autostreets.basetype.BaseBean;

import java.io.Serializable;
import java.util.List;

public class SignResultBean extends BaseBean implements Serializable {
    public int id;
    public double depositAmt;
    public List<String> payInfoList;


}
