/*
 * Shows a paged list of pickup or delivery addresses, chosen by the ADDR_TYPE extra, and lets the
 * caller pick one or add and edit entries. The list starts from addresses passed in the intent,
 * then pages through the server ten at a time. Pull-to-refresh reloads page 1, load-more asks for
 * the next page, and each response replaces or extends mAddressList behind the adapter. Picking a
 * row returns it to the caller. Adding opens EditAddressActivity and passes its result straight
 * back, while editing reloads the list.
 */
package com.solvirio.autostreets.newlogistics;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.solvirio.autostreets.Constant;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.BaseFragmentActivity;
import com.solvirio.autostreets.entity.AddressBean;
import com.solvirio.autostreets.network.Net;
import com.solvirio.autostreets.network.NetHelper;
import com.solvirio.autostreets.ui.UIUtil;
import com.solvirio.autostreets.util.DoubleClickUtils;

import java.util.ArrayList;
import java.util.List;

public class AddressManagerActivity extends BaseFragmentActivity implements AddressManagerAdapter.MyItemClickListener{
    @Bind(R.id.rv_address)
    XRecyclerView rvAddress;
    @Bind(R.id.empty_view)
    LinearLayout emptyView;
    @Bind(R.id.actionbar_back)
    ImageView actionbarBack;
    @Bind(R.id.actionbar_title)
    TextView actionbarTitle;
    @Bind(R.id.actionbar_left_layout)
    FrameLayout actionbarLeftLayout;
    @Bind(R.id.actionbar_menu_text)
    TextView actionbarMenuText;
    @Bind(R.id.actionbar_right_layout)
    LinearLayout actionbarRightLayout;
    @Bind(R.id.actionbar_middle_layout)
    LinearLayout actionbarMiddleLayout;
    private Context mContext;
    private int mCurrentType = Constant.TYPE_PICK;
    private List<AddressBean> mAddressList = new ArrayList<>();
    /**
     * Page last asked of the server, counted from 1, ten addresses per page.
     */
    private int mCurrentPage = 1;
    /**
     * Tells onActivityResult whether the editor was opened to add (true) or to edit (false).
     */
    private boolean isNewAddr = true;
    AddressManagerAdapter mAdapter;

    public static String ADDR_COUNT = "addressCount";
    public static String ADDR_BEAN_LIST = "addressBeanList";
    public static String ADDR_TYPE = "addressType";
    public static String ADDR_BEAN = "addressBean";

    public static int REQUEST_CODE_EDIT = 1001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_manager);
        // Views must be bound before the two init methods run, because both use them.
        ButterKnife.bind(this);
        mContext = this;
        initActionBar();
        initRecyclerView();
    }

    private void initActionBar() {
        // Any type other than Constant.TYPE_PICK is shown with the delivery-address texts.
        mCurrentType = getIntent().getIntExtra(ADDR_TYPE, 1);
        if(mCurrentType == Constant.TYPE_PICK ) {
            actionbarTitle.setText("提车地址");
            actionbarMenuText.setText("添加提车地址");
        } else {
            actionbarTitle.setText("交车地址");
            actionbarMenuText.setText("添加交车地址");
        }
        actionbarMenuText.setTextColor(getResources().getColor(R.color.c_87c15e));
    }

    private void initRecyclerView() {
        List<AddressBean> list = (List<AddressBean>) getIntent().getSerializableExtra(ADDR_BEAN_LIST);
        if(list != null) {
            mAddressList.addAll(list);
            // Load-more is offered only when the passed list fills a page of ten, the same rule
            // applied after each server response.
            rvAddress.setLoadingMoreEnabled(list.size() >= 10);
        }
        mAdapter = new AddressManagerAdapter(this, mAddressList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvAddress.setLayoutManager(layoutManager);
        rvAddress.setAdapter(mAdapter);
        rvAddress.setEmptyView(emptyView);
        mAdapter.setOnItemClickListener(this);
        rvAddress.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                mCurrentPage = 1;
                getAddressList();
            }

            @Override
            public void onLoadMore() {
                // The page is bumped before the request, and onError steps it back so the next
                // load-more retries the same page.
                mCurrentPage++;
                getAddressList();
            }
        });
    }

    private void getAddressList() {
        final int requestPage = mCurrentPage;
        NetHelper.getAddressList(mCurrentType, mCurrentPage, 10, new Net.Listener<List<AddressBean>>() {
            @Override
            public void onResponse(List<AddressBean> response) {
                // Drops the response once the activity can no longer update its views, or once a
                // later refresh or load-more has asked another page.
                if (UIUtil.isInvalidState2Dialog(getActivity()) || requestPage != mCurrentPage)
                    return;
                dismiss();
                refreshOrLoadComplete();
                // Page 1 replaces the list, so a refresh drops rows loaded from later pages.
                if (mCurrentPage == 1) {
                    mAddressList.clear();
                }
                mAddressList.addAll(response);
                mAdapter.notifyDataSetChanged();
                rvAddress.setLoadingMoreEnabled(response.size() >= 10);
                if (mAddressList.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError() {
                if (UIUtil.isInvalidState2Dialog(getActivity()))
                    return;
                if (mCurrentPage > 1)
                    mCurrentPage--;
                refreshOrLoadComplete();
                dismiss();
            }
        });
    }

    private void refreshOrLoadComplete() {
        // Ends both indicators, since either a refresh or a load-more may have started the
        // request.
        rvAddress.refreshComplete();
        rvAddress.loadMoreComplete();
    }

    @OnClick({R.id.actionbar_back, R.id.actionbar_menu_text})
    void onClick(View view) {
        // Ignores a click that DoubleClickUtils.isFastClick judges too close to the previous one.
        if (DoubleClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.actionbar_back:
                finish();
                break;
            case R.id.actionbar_menu_text:
                isNewAddr = true;
                Intent intent = new Intent(mContext, EditAddressActivity.class);
                intent.putExtra(ADDR_TYPE, mCurrentType);
                intent.putExtra(ADDR_COUNT, mAddressList.size());
                startActivityForResult(intent, REQUEST_CODE_EDIT);
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Out-of-range positions are ignored. A valid row goes back to the caller as ADDR_BEAN
        // with RESULT_OK, and the screen closes.
        if (position < 0 || position >= mAddressList.size()) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra(ADDR_BEAN, mAddressList.get(position));
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onEdit(int position) {
        if (position < 0 || position >= mAddressList.size()) {
            return;
        }
        // Opens the same editor as for adding, but with the chosen address attached and isNewAddr
        // cleared so the editor's result refreshes this list.
        isNewAddr = false;
        Intent intent = new Intent(mContext, EditAddressActivity.class);
        intent.putExtra(ADDR_TYPE, mCurrentType);
        intent.putExtra(ADDR_COUNT, mAddressList.size());
        intent.putExtra(ADDR_BEAN, mAddressList.get(position));
        startActivityForResult(intent, REQUEST_CODE_EDIT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_EDIT && resultCode == RESULT_OK) {
            // After adding, the editor's result data goes straight to this screen's caller, as if
            // the new address had been picked. After editing, the list is reloaded through the
            // pull-to-refresh path, which restarts at page 1.
            if (isNewAddr) {
                setResult(RESULT_OK, data);
                finish();
            } else {
                rvAddress.setRefreshing(true);
            }
        }
    }
}
