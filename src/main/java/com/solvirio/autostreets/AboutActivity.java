/*
 * Builds the about screen in code as a vertical column, centred horizontally. The column holds the
 * app icon, the app name and a version line taken from Util.getAppVersionName(). The title is set
 * after the content view.
 */
package com.solvirio.autostreets;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvirio.autostreets.basetype.BaseActivity;
import com.solvirio.autostreets.util.Util;

/** "About": the app's icon, name and version. */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sizes below are dp multiplied by the density, so the 72 dp icon is 216 px at density 3,
        // with fractions truncated.
        float density = getResources().getDisplayMetrics().density;
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setPadding(0, (int) (48 * density), 0, 0);
        ImageView icon = new ImageView(this);
        icon.setImageResource(R.drawable.app_icon);
        layout.addView(icon, new LinearLayout.LayoutParams((int) (72 * density), (int) (72 * density)));
        TextView name = new TextView(this);
        name.setText(R.string.app_name);
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        name.setTextColor(getResources().getColor(R.color.grey_333333));
        name.setPadding(0, (int) (12 * density), 0, 0);
        layout.addView(name);
        TextView version = new TextView(this);
        // The fixed label and "v" are put before the version name exactly as Util returns it.
        version.setText("版本号： v" + Util.getAppVersionName());
        version.setTextColor(getResources().getColor(R.color.grey_666666));
        version.setPadding(0, (int) (6 * density), 0, 0);
        layout.addView(version);
        setContentView(layout);
        setTitle("关于汽车街");
    }
}
