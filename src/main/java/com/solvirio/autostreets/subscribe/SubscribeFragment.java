/*
 * Shows the user's saved vehicle subscriptions as one flat list: each saved condition from the
 * server becomes a header row, followed by a few matching cars or an empty marker. `loadList`
 * fetches all conditions for the current member, `setData` turns them into typed `SubscribeItem`
 * rows, and `initList` hands those rows to a fresh adapter. The adapter calls back through
 * `jumpTo` to edit a condition, open a car, see all matches or delete a condition. Returning from
 * the settings or single-list screens (request codes 103 and 104) reloads the list. A broadcast
 * receiver, registered per view and unregistered in `onDestroyView`, starts the login flow while
 * the fragment is visible.
 */
package com.solvirio.autostreets.subscribe;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.auction.AuctionUtil;
import com.solvirio.autostreets.auction.realtime.RealtimeAuctionVehicleNewActivity;
import com.solvirio.autostreets.login.LoginUtil;
import com.solvirio.autostreets.login.ProfileManager;
import com.solvirio.autostreets.network.Net;
import com.solvirio.autostreets.network.NetHelper;
import com.solvirio.autostreets.subscribe.adapter.SubscribeBaseAdapter;
import com.solvirio.autostreets.subscribe.adapter.SubscribeItem;
import com.solvirio.autostreets.subscribe.adapter.SubscribeTotalAdapter;
import com.solvirio.autostreets.subscribe.bean.CarBean;
import com.solvirio.autostreets.subscribe.bean.ConditionBean;
import com.solvirio.autostreets.subscribe.bean.SelectCarBean;
import com.solvirio.autostreets.subscribe.util.JumpInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the `JumpInterface` for `SubscribeTotalAdapter`, so row taps in the list come back to
 * this fragment.
 */
public class SubscribeFragment extends Fragment implements JumpInterface {

    @Bind(R.id.recyclerview)
    RecyclerView recyclerview;
    @Bind(R.id.subscribe_empty)
    View subscribeEmpty;
    @Bind(R.id.subscribe_button)
    Button subscribeButton;
    @Bind(R.id.fab)
    View fab;
    @Bind(R.id.preview_progress)
    ProgressBar mProgressView;

    /**
     * Replaced on every `initList` call; `adapter.notifyDataSetChanged()` in `onViewCreated`
     * relies on `initList` running just before it.
     */
    private SubscribeTotalAdapter adapter;
    /**
     * Registered in `onActivityCreated` and unregistered in `onDestroyView`, so registrations are
     * paired per view lifecycle.
     */
    private LoginReceiver loginReceiver = new LoginReceiver();

    /**
     * Holds the rows last shown. If they survive a view re-creation, they are redisplayed without
     * a network call.
     */
    private List<SubscribeItem> mItems = new ArrayList<>();

    public static SubscribeFragment newInstance() {
        return new SubscribeFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_subscribe_layout, container, false);
        // Fills the `@Bind` fields; they stay valid until `ButterKnife.unbind` in `onDestroyView`.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both the empty-state button and the floating button open the settings screen with
        // request code 103. Returning from it triggers a reload in `onActivityResult`.
        subscribeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SeSettingsActivity.class);
                startActivityForResult(intent, 103);
            }
        });
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), SeSettingsActivity.class);
                startActivityForResult(intent, 103);
            }
        });

        // With cached rows, the new view gets a new adapter over the same list instead of
        // refetching. With no rows, the list is fetched.
        if (mItems.isEmpty()) {
            loadList();
        } else {
            showList(true);
            initList(mItems);
            adapter.notifyDataSetChanged();
        }

    }


    /**
     * Only fires when the fragment is hidden or shown in place. Each time it becomes visible, it
     * refetches and logs an analytics event.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        //显示
        if (!hidden) {
            loadList();
            StatService.onEvent(getActivity(), "subscribe", "页面被打开", 1);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Recreates the receiver if it is null, so registration never receives null.
        if (loginReceiver == null) {
            loginReceiver = new LoginReceiver();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.solvirio.communication.RECEIVER");
        // On API 33 and above, the receiver must be registered with an export flag;
        // `RECEIVER_NOT_EXPORTED` limits it to broadcasts from this app.
        if (Build.VERSION.SDK_INT >= 33) {
            getActivity().registerReceiver(loginReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(loginReceiver, filter);
        }
    }

    /**
     * Builds a new layout manager and adapter on each call and attaches them to the current
     * `recyclerview`, so it can run after a view re-creation, when the old adapter belongs to a
     * destroyed view.
     */
    private void initList(List<SubscribeItem> items) {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerview.setLayoutManager(manager);
        adapter = new SubscribeTotalAdapter(this);
        recyclerview.setAdapter(adapter);
        mItems = items;
        adapter.initList(mItems);
    }

    /**
     * Toggles two groups as a unit: list plus floating button, or empty view plus subscribe
     * button.
     */
    private void showList(boolean showList) {
        if (showList) {
            recyclerview.setVisibility(View.VISIBLE);
            fab.setVisibility(View.VISIBLE);
            subscribeEmpty.setVisibility(View.GONE);
            subscribeButton.setVisibility(View.GONE);
        } else {
            recyclerview.setVisibility(View.GONE);
            fab.setVisibility(View.GONE);
            subscribeEmpty.setVisibility(View.VISIBLE);
            subscribeButton.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Public entry for reloading from outside. It does nothing when the view does not exist,
     * because `loadList` touches the bound views right away.
     */
    public void loadSubscribeList() {
        if (getView() == null) {
            return;
        }
        loadList();
    }

    private void loadList() {
        // After `showList(false)`, the empty view and button are hidden too, so all four views
        // stay hidden until the response picks list or empty state.
        showList(false);
        subscribeEmpty.setVisibility(View.GONE);
        subscribeButton.setVisibility(View.GONE);
        Map<String, String> map = new HashMap<>();
        map.put("memberId", ProfileManager.getInstance().getUserID());
        // Fetches every saved condition and its matches for the current user id.
        NetHelper.instance().put(map).selectAllList(new Net.Listener<List<SelectCarBean>>() {
            @Override
            public void onResponse(List<SelectCarBean> response) {
                // The response can arrive after the view is destroyed or while the fragment is
                // hidden; it is dropped then, since the bound fields may be null.
                if (getActivity() == null || getView() == null || isHidden()) return;
                showProgress(false);
                if (response == null || response.isEmpty()) {
                    showList(false);
                } else {
                    setData(response);
                    showList(true);
                }
            }

            @Override
            public void onError() {
                if (getActivity() == null || getView() == null || isHidden()) return;

                showProgress(false);
                showList(false);
            }
        });
    }

    /**
     * Flattens the response into rows with consecutive positions across all conditions. For
     * example, counts of 0, 2 and 5 give 3 rows (decoration, head, empty), 4 rows (decoration,
     * head, two cars) and 5 rows (decoration, head, two cars, more): positions 0 to 11.
     */
    private void setData(List<SelectCarBean> response) {
        List<SubscribeItem> items = new ArrayList<>();
        int position = 0;

        for (SelectCarBean bean : response) {
            if (bean.getResultCount() == 0) {
                //空数据时
                items.add(new SubscribeItem(position++, SubscribeBaseAdapter.TYPE_DECORATION));
                SubscribeItem item = new SubscribeItem(position++, SubscribeBaseAdapter.TYPE_HEAD);
                item.setConditionBean(bean.getCondition());
                item.setConditionId(bean.getCondition().getId());
                items.add(item);
                items.add(new SubscribeItem(position++, SubscribeBaseAdapter.TYPE_EMPTY));
            } else if (bean.getResultCount() < 3) {
                items.add(new SubscribeItem(position++, SubscribeBaseAdapter.TYPE_DECORATION));
                SubscribeItem item = new SubscribeItem(position++, SubscribeBaseAdapter.TYPE_HEAD);
                item.setConditionBean(bean.getCondition());
                item.setConditionId(bean.getCondition().getId());
                items.add(item);

                for (CarBean carBean : bean.getResultList()) {
                    SubscribeItem item1 = new SubscribeItem(position++, SubscribeBaseAdapter.TYPE_ITEM);
                    item1.setBean(carBean);
                    items.add(item1);
                }
            } else {
                items.add(new SubscribeItem(position++, SubscribeBaseAdapter.TYPE_DECORATION));
                SubscribeItem item = new SubscribeItem(position++, SubscribeBaseAdapter.TYPE_HEAD);
                item.setConditionBean(bean.getCondition());
                int id = bean.getCondition().getId();
                item.setConditionId(id);
                items.add(item);

                // For three or more results, only the first two cars are shown. `subList(0, 2)`
                // expects the list to hold at least two entries.
                for (CarBean carBean : bean.getResultList().subList(0, 2)) {
                    SubscribeItem item1 = new SubscribeItem(position++, SubscribeBaseAdapter.TYPE_ITEM);
                    item1.setBean(carBean);
                    items.add(item1);
                }

                // The "more" row carries the full result count and the condition, so `jumpTo` can
                // open the full list for this condition.
                SubscribeItem itemLook = new SubscribeItem(position++, SubscribeBaseAdapter.TYPE_MORE);
                itemLook.setCount(bean.getResultCount());
                itemLook.setConditionId(id);
                itemLook.setConditionBean(bean.getCondition());
                items.add(itemLook);
            }
        }

        initList(items);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reloads after either the settings screen (103) or the single-condition list (104),
        // whatever the result code, because the user may have changed or deleted conditions there.
        if (requestCode == 103 || requestCode == 104) {
            loadList();
        }
    }

    /**
     * Unbinds views before unregistering, then calls super. The receiver must be unregistered here
     * because `onActivityCreated` registers it again for the next view.
     */
    @Override
    public void onDestroyView() {
        ButterKnife.unbind(this);
        getActivity().unregisterReceiver(loginReceiver);
        super.onDestroyView();
    }

    class LoginReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only acts when the broadcast's `status` extra is true; a missing extra counts as
            // false.
            boolean messageReceiver = intent.getBooleanExtra("status", false);
            if (messageReceiver) {
                if (!isHidden()) {
                    LoginUtil.getInstance().enterLoignWithFlag(getActivity(), 0);
                }
            }
        }
    }

    /**
     * Shows the progress bar, asks the server to delete the condition with this id, then on
     * success shows a toast and reloads the list. On error, it only hides the progress bar.
     */
    private void delItems(int id) {

        showProgress(true);

        Map<String, String> map = new HashMap<>();
        map.put("id", Integer.toString(id));

        NetHelper.instance().put(map).delCondition(new Net.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (getActivity() == null || isHidden()) return;

                Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
                showProgress(false);
                loadList();
            }

            @Override
            public void onError() {
                if (getActivity() == null) return;
                showProgress(false);
            }
        });
    }

    /**
     * On API 13 and above, sets visibility at once and fades alpha to 1 or 0 over the system short
     * animation time. The end listener applies the same visibility again once the fade finishes,
     * unless the fragment is detached or hidden by then.
     */
    private void showProgress(final boolean show) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            int shortAnimTime = getActivity().getResources().getInteger(android.R.integer.config_shortAnimTime);
            mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
            mProgressView.animate().setDuration(shortAnimTime).alpha(
                    show ? 1 : 0).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (getActivity() == null || isHidden()) return;
                    mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
                }
            });
        } else {
            mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Dispatches taps from the adapter by row type: header opens the condition for editing, item
     * opens the car, more opens all matches, and delete asks for confirmation. Types not listed
     * here do nothing.
     */
    @Override
    public void jumpTo(int type, int id, ConditionBean bean, CarBean carBean) {
        switch (type) {
            case SubscribeBaseAdapter.TYPE_HEAD:
                //条件
                Intent intent = new Intent(getActivity(), SeSettingsActivity.class);
                intent.putExtra("condition_id", id);
                intent.putExtra("condition_bean", bean);
                startActivityForResult(intent, 103);

                break;
            case SubscribeBaseAdapter.TYPE_ITEM:
                //车辆
                if (carBean.getAuctionType() == 0) {
                    AuctionUtil.jumpToSubscribeRealtimeAuctionDetail(getActivity(), carBean);
                } else if (carBean.getAuctionType() == 1) {
                    AuctionUtil.jumpToSubscribeAuctionDetail(getActivity(), carBean);
                } else if (carBean.getAuctionType() == 5) {
                    Intent intent2 = new Intent(getActivity(), RealtimeAuctionVehicleNewActivity.class);
                    intent2.putExtra("auction_item_id", carBean.getAuctionVehicleId());
                    intent2.putExtra("page_type", 5);
                    startActivity(intent2);
                }

                break;
            case SubscribeBaseAdapter.TYPE_MORE:
                //一键查看
                Intent intent2 = new Intent(getActivity(), SeSingleActivity.class);
                intent2.putExtra("condition_id", id);
                String brand = "";
                String series = "";
                if (bean.getBrandName() != null && !"不限".equals(bean.getBrandName())) {
                    brand = bean.getBrandName() + " ";
                }
                if (bean.getSeriesName() != null && !"不限".equals(bean.getSeriesName())) {
                    series = bean.getSeriesName();
                }
                String age = brand + series;
                if (TextUtils.isEmpty(age)) {
                    age = "不限";
                } else {
                    // With an empty brand, `startsWith("")` is true and the substring from 0
                    // leaves the series unchanged.
                    if (series.startsWith(brand.trim())) {
                        age = brand + series.substring(brand.trim().length(), series.length());
                    }
                }
                intent2.putExtra("title", age);
                startActivityForResult(intent2, 104);
                break;
            // Deletion runs only after the positive button; the negative button just closes the
            // dialog.
            case SubscribeBaseAdapter.TYPE_DEL:
                new AlertDialog.Builder(getActivity()).setMessage("确定删除该条订阅?").
                        setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                delItems(id);
                            }
                        }).
                        setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
                break;
        }

    }
}
