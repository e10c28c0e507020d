package com.solvirio.autostreets.service;

import android.os.Bundle;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.ServiceFragment;
import com.solvirio.autostreets.basetype.BaseFragmentActivity;

/** The services page (ServiceFragment: its five service tabs), as the Me tab opens it. */
public class ServiceActivity extends BaseFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_frag_holder);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.frag_holder, new ServiceFragment()).commit();
        }
    }
}
