package com.solvirio.autostreets.logistics;

/** One car's transport price under each of the three transport options. */
public class TransferCarPriceItem {
    public String carId;
    public double carrierPrice;
    public double thirdPartyPrice;
    public double selfDeliveryPrice;
}
