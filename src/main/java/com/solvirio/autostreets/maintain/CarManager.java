package com.solvirio.autostreets.maintain;

/** The car the maintenance booking is for, chosen on the car screens and kept for the session. */
public class CarManager {
    private static final CarManager INSTANCE = new CarManager();
    private UserCar car;

    public static CarManager getInstance() {
        return INSTANCE;
    }

    public boolean hasSelectedCar() {
        return car != null;
    }

    public UserCar getSelectedCar() {
        return car;
    }

    public UserCar getCurrentCar() {
        return car;
    }

    public void setSelectedCar(UserCar car) {
        this.car = car;
    }
}
