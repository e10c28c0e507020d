package com.solvirio.libs.listview;

/** The list's refresh / load-more listener under the name that some screens use. */
public interface MeFooterClickListener extends RefreshableListView.RefreshableListViewListener {
}
