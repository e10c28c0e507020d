/*
 * Binds the list activity's views by ID into its fields and wires the arbitration and share images
 * to its onClick handler; unbind clears those fields again.
 */
package com.solvirio.autostreets.auction.online;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvirio.autostreets.R;

public class OnlineAuctionListActivity$$ViewBinder<T extends OnlineAuctionListActivity> implements ButterKnife.ViewBinder<T>
{
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source)
    {
        // findRequiredView fails when the ID is not in the inflated layout, and castView fails
        // when the view is not of the field's type; both error messages name the field.
        target.tabAll = ((RadioButton)finder.castView((View)finder.findRequiredView(source, R.id.tab_all, "field 'tabAll'"), R.id.tab_all, "field 'tabAll'"));
        target.tabConcerd = ((RadioButton)finder.castView((View)finder.findRequiredView(source, R.id.tab_concerd, "field 'tabConcerd'"), R.id.tab_concerd, "field 'tabConcerd'"));
        target.tabPanel = ((RadioGroup)finder.castView((View)finder.findRequiredView(source, R.id.tab_panel, "field 'tabPanel'"), R.id.tab_panel, "field 'tabPanel'"));
        // One required lookup serves both the field and its listener; the debouncing listener
        // filters rapid repeated clicks before forwarding to target.onClick.
        View arbitrationView = (View)finder.findRequiredView(source, R.id.iv_arbitration, "field 'ivArbitration' and method 'onClick'");
        target.ivArbitration = ((ImageView)finder.castView(arbitrationView, R.id.iv_arbitration, "field 'ivArbitration'"));
        arbitrationView.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clicked)
            {
                target.onClick(clicked);
            }
        });
        View shareView = (View)finder.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onClick'");
        target.ivShare = ((ImageView)finder.castView(shareView, R.id.iv_share, "field 'ivShare'"));
        shareView.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clicked)
            {
                target.onClick(clicked);
            }
        });
        target.rlActionBar = ((RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.rl_action_bar, "field 'rlActionBar'"), R.id.rl_action_bar, "field 'rlActionBar'"));
        target.contentLayout = ((FrameLayout)finder.castView((View)finder.findRequiredView(source, R.id.content_layout, "field 'contentLayout'"), R.id.content_layout, "field 'contentLayout'"));
    }

    @Override
    public void unbind(T target)
    {
        // Nulling every bound field drops the activity's references to its views after unbinding.
        target.tabAll = null;
        target.tabConcerd = null;
        target.tabPanel = null;
        target.ivArbitration = null;
        target.ivShare = null;
        target.rlActionBar = null;
        target.contentLayout = null;
    }
}
