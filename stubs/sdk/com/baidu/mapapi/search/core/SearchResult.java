package com.baidu.mapapi.search.core;

/** Stand-in for the Baidu Map SDK's search result base: NO_ERROR or why nothing came. */
public class SearchResult {
    public enum ERRORNO {NO_ERROR, RESULT_NOT_FOUND, NETWORK_ERROR}

    public ERRORNO error = ERRORNO.NO_ERROR;
}
