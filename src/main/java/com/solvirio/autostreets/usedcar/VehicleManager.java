/*
 * Process-wide holder of the current vehicle list and vehicle condition, both parsed from server
 * JSON. The list is restored from DataManager under KEY_VEHICLE_LIST when the singleton is created
 * and written back after each refresh; clearData empties it and deletes the stored copy.
 * refreshVehicleList either replaces the list or merges new vehicles into it by sID.
 * getVehicleList returns the live list itself, so callers see later merges and clears.
 */
package com.solvirio.autostreets.usedcar;

import com.solvirio.autostreets.database.DataManager;
import com.solvirio.autostreets.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 车辆数据管理类。
 */

public class VehicleManager {

    public static final String VEHICLE_PATH = Util.getAppPath() + "vehicle/icon/";
    public static final String KEY_VEHICLE_LIST = "KEY_VEHICLE_LIST";

    /**
     * Eager initialization runs loadData when the class is first used.
     */
    private static VehicleManager instance = new VehicleManager();

    List<CarVehicle> vehicleList = new ArrayList<CarVehicle>();
    VehicleCondition vehicleCondition;

    private VehicleManager () {
        loadData();
    }

    private void loadData() {
        Object obj = DataManager.getInstance().get(KEY_VEHICLE_LIST);
        if (obj != null) {
            try {
                // A stored object that is not an ArrayList throws ClassCastException here. The
                // catch then leaves the empty list in place.
                vehicleList = (ArrayList<CarVehicle>) obj;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static VehicleManager getInstance() {
        return instance;
    }

    public List<CarVehicle> getVehicleList() {
        return vehicleList;
    }

    public void refreshConditionParam(JSONObject jsonObject) {
        try {
            // optJSONObject gives null when "data" is missing or not an object, and in that case
            // the previous condition is kept.
            JSONObject data = jsonObject.optJSONObject("data");
            if (data != null) {
                this.vehicleCondition = VehicleCondition.createCondition(data);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     *
     * @param jsonObject JSONObject
     * @param append 否清空原有数据，true:不清空原有数据，将新数据追加到原有数据中
     */
    public void refreshVehicleList(JSONObject jsonObject, boolean append) {
        try {
            // getJSONArray throws when "data" is missing or not an array. The catch then leaves
            // both the list and its stored copy unchanged.
            JSONArray data = jsonObject.getJSONArray("data");

            List<CarVehicle> list = new ArrayList<CarVehicle>();
            for (int i = 0 ;i < data.length(); i++) {
                JSONObject jo = data.optJSONObject(i);
                if (jo != null) {
                    CarVehicle vehicle = CarVehicle.createVehicle(jo);
                    if (vehicle != null) {
                        list.add(vehicle);
                    }
                }
            }

            if (!append) {
                this.vehicleList = list;
            } else {
                // The size is taken before appending, so only entries that already existed are
                // searched. Two vehicles with the same sID in one batch are both appended.
                // Example: existing [A, B] plus incoming [B', C] gives [A, B', C].
                int count = vehicleList.size();
                for (int i = 0; i < list.size(); i++) {
                    CarVehicle vehicle = list.get(i);
                    boolean duplicated = false;
                    for (int j = 0; j < count; j++) {
                        CarVehicle tmp = vehicleList.get(j);
                        if (vehicle.sID.equals(tmp.sID)) {
                            vehicleList.set(j, vehicle);
                            duplicated = true;
                            break;
                        }
                    }

                    if (!duplicated) {
                        vehicleList.add(vehicle);
                    }
                }
            }

            // Stores the list reference after either branch, so the stored copy matches what
            // getVehicleList returns.
            DataManager.getInstance().put(KEY_VEHICLE_LIST, vehicleList);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public VehicleCondition getCondition() {
        return this.vehicleCondition;
    }

    public void clearData() {
        // Cleared in place, so anyone holding the reference from getVehicleList also sees it
        // empty.
        if (vehicleList != null) {
            vehicleList.clear();
        }

        DataManager.getInstance().delete(KEY_VEHICLE_LIST);
    }

}
