/*
 * Lists notices or common questions, chosen by an int extra, in a RefreshableListView that
 * supports pull-to-refresh and load-more; tapping an item opens its page in WebViewActivity.
 * loadNoticeQA requests page current_page of ten items for mType. On success it replaces the list
 * for page 1 or appends to it otherwise, then advances current_page and hands the adapter the
 * result on the UI thread. Load-more stays enabled only while pages come back full.
 */
package com.solvirio.autostreets.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.BaseActivity;
import com.solvirio.autostreets.basetype.NetworkListener;
import com.solvirio.autostreets.network.Proxyer;
import com.solvirio.autostreets.util.TimeUtil;
import com.solvirio.autostreets.webView.WebViewActivity;
import com.solvirio.libs.listview.RefreshableListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SingleInfoActivity extends BaseActivity implements AdapterView.OnItemClickListener, RefreshableListView.RefreshableListViewListener
{

    private RefreshableListView noticeQAListView ;
    SingleInfoAdapter mNoticeAdapter ;
    private List<NoticeQA> mNoticeQAList ;
    private final int NEWS_LENGTH = 10 ;
    private int current_page = 1;
    public static final String TYPE_AUCTION_NOTICE = "TYPE_AUCTION_NOTICE";
    private int mType = 1;//1 车市公告 2 常见问题
    
    public static final String NEWS_BASE_URL = "http://wap.carportal.example/html/car_news_detail_app.html?id=" ;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // car_news_list holds the notices' XRecyclerView under this id; distributor_list holds the
        // RefreshableListView that this screen drives.
        setContentView(R.layout.distributor_list);
		Bundle mBundle = getIntent().getExtras();
		if (null != mBundle) {
			// If the extras lack this key, getInt returns 0. init then shows the question title,
			// and onItemClick starts WebViewActivity without a URL extra.
			mType = mBundle.getInt(TYPE_AUCTION_NOTICE);
		}
        init();
        loadNoticeQA();
    }
    
    private void init()
    {
        if(mType == 1){
        	setTitle(R.string.auction_notice_titile);
        }else{
        	setTitle(R.string.auction_qa);
        }
        noticeQAListView = (RefreshableListView) findViewById(R.id.news_list);
        noticeQAListView.setOnItemClickListener(this);
        mNoticeAdapter = new SingleInfoAdapter(getActivity());
        noticeQAListView.setAdapter(mNoticeAdapter);
        noticeQAListView.setXListViewListener(this);
        // Load-more starts enabled, and every response sets it again from the size of the page
        // that came back.
        noticeQAListView.setPullLoadEnable(true);
    }

    private void refreshUI()
    {
        mNoticeAdapter.notifyDataSetChanged(mNoticeQAList);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id)
    {
        Intent it = new Intent(this, WebViewActivity.class);
        // Positions above 0 are shifted down by one before indexing, and position 0 is used as is,
        // so positions 0 and 1 both open the first item.
        int pos = position  > 0 ? position - 1 : position;
		NoticeQA notice = mNoticeQAList.get(pos);
        // Both types build the URL the same way, from NEWS_BASE_URL and the item id.
        if(mType == 1){
        	it.putExtra("KEY_WEB_URL", NEWS_BASE_URL + notice.id);
        }else if(mType == 2){
        	it.putExtra("KEY_WEB_URL", NEWS_BASE_URL + notice.id);
        }
        startActivity(it);
    }

    private void onLoad() {
    	noticeQAListView.stopRefresh();
    	noticeQAListView.stopLoadMore();
    	noticeQAListView.setRefreshTime("" + TimeUtil.getDate(System.currentTimeMillis()));
    }
    @Override
    public void onRefresh()
    {
        current_page = 1 ;
        loadNoticeQA();
    }

    @Override
    public void onLoadMore()
    {
        // current_page is not raised here because the last successful load already raised it:
        // after page 1 loads it is 2, so load-more asks for page 2.
        loadNoticeQA();
    }
    
    private void setPullLoadEnable(final boolean enable) {
    	// Posted to the UI thread because the call comes from the network callback.
    	runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				noticeQAListView.setPullLoadEnable(enable);
			}
		});
    }

    private void loadNoticeQA(){
    	showProgress(R.string.waiting, false);
        Proxyer.getNoticeQA(new NetworkListener() {
			
			@Override
			public void onSuccessed(JSONObject data) {
                List<NoticeQA>  noticeQAList = getNoticeQAList(data);
                // Example: a page of 10 keeps load-more on, and a page of 7 marks the end and
                // turns it off.
                if(noticeQAList != null && noticeQAList.size() >= NEWS_LENGTH)
                {
                    setPullLoadEnable(true);
                }else{
                    setPullLoadEnable(false);
                }
                // getNoticeQAList always returns a list, so page 1 gets a non-null list to replace
                // with and later pages have one to append.
                if(current_page == 1)
                {
                    mNoticeQAList= noticeQAList;
                }else{
                    mNoticeQAList.addAll(noticeQAList);
                }
				// current_page advances only on success, so after a failure the next request asks
				// for the same page.
				current_page ++ ;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mNoticeAdapter.notifyDataSetChanged(mNoticeQAList);
                        onLoad();
                    }
                });
				dismiss();
			}
			
			@Override
			public void onFailed(String errorCode, String errorInfo) {
				showErrorToast(errorCode, errorInfo);				
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onLoad();
                    }
                });
			}
		}, mType+"", current_page+"", "10");
    }

	/**
	 * Returns an empty list when data has no "data" array. If parsing throws, it returns the items
	 * parsed before the failure.
	 */
	private List<NoticeQA> getNoticeQAList(JSONObject data) {
		List<NoticeQA> noticeQAList = new  ArrayList<NoticeQA>();
        try {
			JSONArray array = data.optJSONArray("data");
			if(array == null) {
				return noticeQAList;
			}
			int len = array.length();
			JSONObject obj = null;
			for (int i = 0; i < len; i++) {
				obj = array.optJSONObject(i);
				NoticeQA notice = new NoticeQA();
				notice.fillValue(obj);
				noticeQAList.add(notice);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return noticeQAList;
	}
   
}
