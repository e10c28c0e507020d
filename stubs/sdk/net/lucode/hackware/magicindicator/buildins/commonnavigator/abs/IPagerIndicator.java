package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

/** Stand-in for MagicIndicator (net.lucode.hackware.magicindicator; no registry serves it): the mark under the selected tab, placed under the given title. */
public interface IPagerIndicator {
    void onPageSelected(View title);
}
