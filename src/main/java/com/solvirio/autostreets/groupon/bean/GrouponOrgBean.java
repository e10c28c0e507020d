/*
 * Pairs the org filter data in an OrgGroupQueryVoBean with the list of org activity entries.
 * Getters return the stored references unchanged, and both stay null until their setters are
 * called.
 */
package com.solvirio.autostreets.groupon.bean;

import com.solvirio.autostreets.basetype.BaseBean;

import java.util.List;

public class GrouponOrgBean extends BaseBean {

    private OrgGroupQueryVoBean orgGroupQueryVo;
    private List<OrgIndexActivityMainVosBean> orgIndexActivityMainVos;

    public OrgGroupQueryVoBean getOrgGroupQueryVo() {
        return orgGroupQueryVo;
    }

    public List<OrgIndexActivityMainVosBean> getOrgIndexActivityMainVos() {
        return orgIndexActivityMainVos;
    }

    public void setOrgGroupQueryVo(OrgGroupQueryVoBean orgGroupQueryVo) {
        this.orgGroupQueryVo = orgGroupQueryVo;
    }

    public void setOrgIndexActivityMainVos(List<OrgIndexActivityMainVosBean> orgIndexActivityMainVos) {
        this.orgIndexActivityMainVos = orgIndexActivityMainVos;
    }

}
