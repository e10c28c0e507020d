/*
 * Pairs the brand filter data in a BrandGroupQueryVoBean with the list of brand activity entries.
 * Both are stored by reference with no checks, so either may be null until its setter runs.
 */
package com.solvirio.autostreets.groupon.bean;

import com.solvirio.autostreets.basetype.BaseBean;

import java.util.List;

public class GrouponBrandBean extends BaseBean {

    private BrandGroupQueryVoBean brandGroupQueryVo;
    private List<BrandIndexActivityMainVosBean> brandIndexActivityMainVos;

    public BrandGroupQueryVoBean getBrandGroupQueryVo() {
        return brandGroupQueryVo;
    }

    public List<BrandIndexActivityMainVosBean> getBrandIndexActivityMainVos() {
        return brandIndexActivityMainVos;
    }

    public void setBrandGroupQueryVo(BrandGroupQueryVoBean brandGroupQueryVo) {
        this.brandGroupQueryVo = brandGroupQueryVo;
    }

    public void setBrandIndexActivityMainVos(List<BrandIndexActivityMainVosBean> brandIndexActivityMainVos) {
        this.brandIndexActivityMainVos = brandIndexActivityMainVos;
    }

}
