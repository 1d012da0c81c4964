/*
 * Cancel-button handler for BaseMenuPop; a click simply dismisses the menu dialog.
 */
package cn.com.prirotia.sq.menu;

import android.view.View;

final class MenuCancelClickListener implements View.OnClickListener {
	final BaseMenuPop pop;
	MenuCancelClickListener(BaseMenuPop pop) {
		this.pop = pop;
	}
	@Override
	public final void onClick(View view) {
		pop.dismiss();
	}
}
