package net.lucode.hackware.magicindicator;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for MagicIndicator (net.lucode.hackware.magicindicator; no registry serves it): tells the attached indicators which page is selected, without a ViewPager. */
public class FragmentContainerHelper {
    private final List<MagicIndicator> indicators = new ArrayList<>();
    private int lastIndex = -1;

    public void attachMagicIndicator(MagicIndicator indicator) {
        indicators.add(indicator);
    }

    public void handlePageSelected(int selectedIndex) {
        if (selectedIndex == lastIndex) {
            return;
        }
        lastIndex = selectedIndex;
        for (MagicIndicator indicator : indicators) {
            indicator.onPageSelected(selectedIndex);
        }
    }
}
