/*
 * Pairs the model filter data in a ModelGroupQueryVoBean, which adds price entries to brands and
 * cities, with the list of model activity entries. Both fields hold whatever reference was last
 * set and are null before that.
 */
package com.solvirio.autostreets.groupon.bean;

import com.solvirio.autostreets.basetype.BaseBean;

import java.util.List;

public class GrouponModelBean extends BaseBean {

    private ModelGroupQueryVoBean modelGroupQueryVo;
    private List<ModelIndexActivityMainVosBean> modelIndexActivityMainVos;

    public ModelGroupQueryVoBean getModelGroupQueryVo() {
        return modelGroupQueryVo;
    }

    public List<ModelIndexActivityMainVosBean> getModelIndexActivityMainVos() {
        return modelIndexActivityMainVos;
    }

    public void setModelGroupQueryVo(ModelGroupQueryVoBean modelGroupQueryVo) {
        this.modelGroupQueryVo = modelGroupQueryVo;
    }

    public void setModelIndexActivityMainVos(List<ModelIndexActivityMainVosBean> modelIndexActivityMainVos) {
        this.modelIndexActivityMainVos = modelIndexActivityMainVos;
    }
}
