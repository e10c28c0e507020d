package com.solvirio.libs.listview;

/** The list's refresh / load-more listener under the name that some screens use. */
public interface OnRefreshListener extends RefreshableListView.RefreshableListViewListener {
}
