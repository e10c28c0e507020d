package com.solvirio.autostreets.service;

/**
 * An insurance company that a booking can name (service/insuranceCompanies).
 */
public class InsuranceCompany {
    public String sid;
    public String companyName;
}
