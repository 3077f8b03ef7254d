/*
 * Hosts a personal and an enterprise application form behind a two-tab toggle placed in the title
 * bar. The type extra picks the starting tab, and each tab click goes through selectTab, then
 * showFragment, which hides the other form and shows or creates the chosen one. Fragments are
 * tagged with their type, so each form is created once and then reused. Type 257 means personal
 * and 258 means enterprise throughout.
 */
package com.braranix.ssis.module.mine.certificate;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.braranix.library_base.abs.AbsActivity;
import com.braranix.library_base.browser.BrowserLauncher;
import com.braranix.ssis.R;

public class ServerApplyActivity extends AbsActivity  {
	private TextView enterpriseTab;
	private TextView personalTab;
	private int currentType;
	private int selectedType;
	private boolean enabled = true;

	@Override protected int getLayoutId() {
		return R.layout.activity_apply_server;
	}

	@Override protected void parseIntent() {
		super.parseIntent();
		// Without the extra, 257 selects the personal tab.
		selectedType = getIntent().getIntExtra("type", 257);
	}

	@Override protected void loadData() {

	}

	@Override protected void initListener() {
		// Relies on initView having assigned both tabs.
		personalTab.setOnClickListener(v -> selectTab(v));
		enterpriseTab.setOnClickListener(v -> selectTab(v));
	}

	@Override protected void initView(Bundle savedInstanceState) {
		View toggle = setTitleView(R.layout.include_toggle, v -> onBackPressed());
		setRightText("申请须知", v -> BrowserLauncher.getInstance().open(context, "https://app.example/illustration/applyRule/serviceRule.html"));
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) toggle.getLayoutParams();
		// -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the toggle sizes to its tabs and sits
		// centered in the title frame.
		lp.width = -2;
		lp.height = -2;
		lp.gravity = Gravity.CENTER;
		toggle.setLayoutParams(lp);
		personalTab = (TextView) findView(toggle, R.id.tab1);
		enterpriseTab = (TextView) findView(toggle, R.id.tab2);
		personalTab.setText("个人申请");
		enterpriseTab.setText("企业申请");
		selectInitialTab();
	}

	private void selectInitialTab() {
		// Only 258 picks the enterprise tab; every other value, the default included, falls back
		// to personal.
		selectTab(selectedType == 258 ? enterpriseTab : personalTab);
	}

	/**
	 * Disabling greys out only the tab that is not currently shown, and while enabled is false
	 * selectTab ignores all clicks.
	 */
	protected void setTabsEnabled(boolean enabled) {
		this.enabled = enabled;
		if (!this.enabled) {
			switch (currentType) {
				case 257:
					enterpriseTab.setEnabled(false);
					break;
				case 258:
					personalTab.setEnabled(false);
					break;
			}
		} else {
			enterpriseTab.setEnabled(true);
			personalTab.setEnabled(true);
		}
	}

	private void selectTab(View clicked) {
		if (!enabled) return;
		// tab1 is the personal tab and tab2 the enterprise tab. The clicked tab is marked selected
		// and the other is cleared before the fragment switch.
		clicked.setSelected(true);
		int type;
		switch (clicked.getId()) {
			case R.id.tab1:
				enterpriseTab.setSelected(false);
				type = 257;
				showFragment(type);
				break;
			case R.id.tab2:
				personalTab.setSelected(false);
				type = 258;
				showFragment(type);
				break;
		}
	}

	private void showFragment(int type) {
		// currentType starts at 0, so the first call always proceeds. The other tab's fragment is
		// hidden, also one restored after recreation. Clicking the tab already shown is a no-op.
		if (type == currentType) return;
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		Fragment last = getSupportFragmentManager().findFragmentByTag(String.valueOf(type == 257 ? 258 : 257));
		if (last != null) {
			ft.hide(last);
		}

		Fragment next = getSupportFragmentManager().findFragmentByTag(String.valueOf(type));
		if (next == null) {
			switch (type) {
				case 257:
					next = new PersonalApplyFragment();
					break;
				case 258:
					next = EnterpriseApplyFragment.newInstance(258);
					break;
			}
			if (next != null) {
				ft.add(R.id.fragment_container, next, String.valueOf(type));
			}
		} else {
			ft.show(next);
		}
		// Recorded before commit so that the next call can detect a repeat click.
		currentType = type;
		selectedType = type;
		ft.commit();
	}
}
