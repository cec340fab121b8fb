package com.e23.ishandong.activitys;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.e23.ishandong.fragments.F_Mall;

/**
 * The launcher: hosts the mall screen as the visible tab.
 */
public class MainActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		F_Mall mall = new F_Mall();
		Bundle bundle = new Bundle();
		bundle.putString("cname", "商城");
		bundle.putString("model", "mall");
		mall.setArguments(bundle);
		// F_Mall loads only once it is marked visible, as a tab pager would mark it.
		mall.setUserVisibleHint(true);
		getSupportFragmentManager().beginTransaction()
				.replace(android.R.id.content, mall).commit();
	}
}
