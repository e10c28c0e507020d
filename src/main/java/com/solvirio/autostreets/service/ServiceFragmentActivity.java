/*
 * Shows one service screen chosen by a string-resource id passed in the launching intent's extras.
 * onCreate reads that id, uses it as the window title and hands it to createFragment, which maps
 * it to a new fragment instance. That fragment is then placed into the frag_holder container with
 * a replace transaction.
 */
package com.solvirio.autostreets.service;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.BaseFragmentActivity;
import com.solvirio.autostreets.home.AuctionFragment;

public class ServiceFragmentActivity extends BaseFragmentActivity {

	/**
	 * Compares the id against six known title resources, one fragment class each; any other id
	 * yields null.
	 */
	private Fragment createFragment(int title)
	{
		final Fragment fragment;
		
		if(title==R.string.title_finance_service2)
			fragment = new FinanceServiceFragment();
		else if(title==R.string.title_insurance_service2)
			fragment = new InsuranceServiceFragment();
		else if(title==R.string.title_body_service)
			fragment = new BodyServiceFragment();
		else if(title==R.string.title_assess_service)
			fragment = new AssessServiceFragment();	
		else if(title==R.string.title_maintenance_service2)
			fragment = new MaintenServiceFragment();
		else if(title==R.string.title_auction_service2)
			fragment = new AuctionFragment();
		else
			fragment = null;
		
		return fragment;
	}
		
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_frag_holder);
		
		Bundle bd = getIntent().getExtras();
		if(bd!=null)
		{
			// A missing key reads as 0, which matches none of the six titles, so no fragment is
			// added.
			int title = bd.getInt("KEY_SERVICE_TITLE");
			setTitle(title);
			findViewById(R.id.frag_holder);
			
			final Fragment fragment = createFragment(title);
			// On null, only the empty holder layout stays on screen.
			if(fragment!=null)
			{
				FragmentManager fm = getSupportFragmentManager();
				FragmentTransaction ft = fm.beginTransaction();
				// replace removes whatever fragment already sits in the container before adding
				// the new one.
				ft.replace(R.id.frag_holder, fragment);
				ft.commit();
			}
			
			
		}
	}


	
}
