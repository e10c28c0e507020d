package com.solvirio.autostreets.service;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The service screens' data as last loaded: the body-service packages and the insurance
 * companies.
 */
public class ServiceDataStore {
    private static final ServiceDataStore INSTANCE = new ServiceDataStore();

    private final List<PackageBean> packages = new ArrayList<>();
    private final List<InsuranceCompany> companies = new ArrayList<>();

    public static ServiceDataStore getInstance() {
        return INSTANCE;
    }

    /** The packages; the list keeps its identity, so an adapter holding it sees new ones. */
    public List<PackageBean> getPackages() {
        return packages;
    }

    public List<InsuranceCompany> getCompanies() {
        return companies;
    }

    /** Takes the packages from a reply's "data" array. */
    void setPackages(JSONObject response) {
        packages.clear();
        packages.addAll(parse(response, new TypeToken<List<PackageBean>>() { }));
    }

    /** Takes the companies from a reply's "data" array. */
    void setCompanies(JSONObject response) {
        companies.clear();
        companies.addAll(parse(response, new TypeToken<List<InsuranceCompany>>() { }));
    }

    private static <T> List<T> parse(JSONObject response, TypeToken<List<T>> type) {
        Object data = response.opt("data");
        List<T> list = data == null ? null : new Gson().<List<T>>fromJson(data.toString(), type.getType());
        return list == null ? new ArrayList<T>() : list;
    }
}
