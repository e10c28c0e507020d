package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

/** Stand-in for the Baidu Map SDK's PoiDetailSearchResult (a search this app never makes). */
public class PoiDetailSearchResult extends SearchResult {
}
