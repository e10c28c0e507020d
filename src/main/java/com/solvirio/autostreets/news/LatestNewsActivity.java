/*
 * Shows a title bar whose back button closes the screen, and hosts a single SXNNewsFragment,
 * created with argument 5, in fragment_container.
 */
package com.solvirio.autostreets.news;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.BaseFragmentActivity;

public class LatestNewsActivity extends BaseFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_latest_news);
        setNavigationBar("汽车街资讯");
        initView();

    }

    private void setNavigationBar(String title) {
        TextView club_title = (TextView) findViewById(R.id.actionbar_title);
        club_title.setText(title);
        ImageView club_back = (ImageView) findViewById(R.id.actionbar_back);
        // The back arrow only finishes the activity and sets no result.
        club_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 初始化View
     */
    private void initView() {
        // Places SXNNewsFragment built with argument 5 into fragment_container unless one is already
        // there. This runs once per onCreate.
        FragmentManager fragmentManager = getSupportFragmentManager();
        // When the activity is recreated, the fragment manager restores the fragment it held.
        // Adding another one would stack a second copy in the same container.
        if (fragmentManager.findFragmentById(R.id.fragment_container) != null) {
            return;
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // 第一个参数决定视图放在父布局的具体哪个位置
        // 第二个参数是Fragment ，即视图使用哪个Fragment 展示
        fragmentTransaction.add(R.id.fragment_container, SXNNewsFragment.newInstance(5));
        // commit schedules the transaction instead of running it at once, so the fragment is not
        // yet attached when initView returns.
        fragmentTransaction.commit();
    }
}
