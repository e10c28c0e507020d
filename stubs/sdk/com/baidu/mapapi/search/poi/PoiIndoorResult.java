package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

/** Stand-in for the Baidu Map SDK's PoiIndoorResult (a search this app never makes). */
public class PoiIndoorResult extends SearchResult {
}
