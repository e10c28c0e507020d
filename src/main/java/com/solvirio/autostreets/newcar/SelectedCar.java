/*
 * One row of the model list built by SelectedCarManager: either a car copied from a ModelBean, or,
 * when isCategory is true, a year header that carries only mdYear.
 */
package com.solvirio.autostreets.newcar;

import com.solvirio.autostreets.entity.ModelBean;

import java.io.Serializable;

public class SelectedCar implements Serializable {
    private static final long serialVersionUID = 1L;

    public String sid;
    public String mdYear;
    public String selledName;
    public String orgNum;

    public String producedYear;
    public String modelPic;
    public String guidePrice;
    public String brand;
    public String vehicleTitle;

    public double modelPrice;

    public String title;

    public boolean isCategory;

    /**
     * Returns null for a model without a sid, and its caller skips such models. orgNum, modelPrice
     * and title are left unset.
     */
    public static SelectedCar createSelectedCar(ModelBean model) {
        SelectedCar selectedcar = new SelectedCar();

        selectedcar.sid = model.getSid();
        if (selectedcar.sid == null) return null;

        selectedcar.selledName = model.getSelledName();
        selectedcar.mdYear = model.getMdYear();
        selectedcar.producedYear = model.getProducedYear();

        selectedcar.brand = model.getBrand();
        selectedcar.modelPic = model.getModelPic();

        selectedcar.guidePrice = model.getGuidePrice();

        selectedcar.vehicleTitle = model.getVehicleTitle();

        selectedcar.isCategory = false;

        return selectedcar;
    }

    /** The model's guide price as shown beside its name, in ten thousand yuan: 12.59 gives "12.59万". */
    public String getModelPrice() {
        return guidePrice + "万";
    }

    @Override
    public String toString() {
        // Plain concatenation, so a null field shows as "null". Example: mdYear "2016", selledName
        // "X" and sid "7" give "2016X7".
        return mdYear + selledName + sid;
    }
}
