/*
 * Lets the user pick a brand by hosting BrandListFragment in R.id.content_view. When
 * onBrandSelected, the BrandSelectListener callback, is called, it puts the SelectedBrand under
 * SpeedSignUpActivity.KEY_BEAN, sets RESULT_OK and finishes, which hands the pick back to the
 * caller.
 */
package com.solvirio.autostreets.groupon;

import android.content.Intent;
import android.os.Bundle;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.BaseFragmentActivity;
import com.solvirio.autostreets.newcar.BrandListFragment;
import com.solvirio.autostreets.newcar.BrandSelectListener;
import com.solvirio.autostreets.newcar.SelectedBrand;
import com.solvirio.autostreets.util.AppUtils;

public class SelectBrandActivity extends BaseFragmentActivity implements BrandSelectListener {
    public static String keyFrom = "KEY_FROM";

    @Override
    public void onBrandSelected(SelectedBrand brand) {
        //返回给上级
        Intent intent = new Intent();
        // SpeedSignUpActivity reads the brand back under this key in onActivityResult for
        // REQUEST_BRAND.
        intent.putExtra(SpeedSignUpActivity.KEY_BEAN, brand);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.groupon_speedsignup_select_brand);
        setTitle(AppUtils.getString(R.string.select_brand));
        Bundle bundle = new Bundle();
        bundle.putInt(keyFrom, 10001);
        BrandListFragment fragment = new BrandListFragment();
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.content_view, fragment).commit();
    }
}
