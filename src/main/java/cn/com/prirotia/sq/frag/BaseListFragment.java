/*
 * Overrides only the end-of-list callback of AbsListBaseFragment, giving every list fragment built
 * on it an empty body there.
 */
package cn.com.prirotia.sq.frag;

import cn.com.galvevio.base.fra.AbsListBaseFragment;

/**
 * Base of the app's pull-to-refresh list fragments. The lists load everything at once, so
 * reaching the last item loads nothing more.
 *
 * @param <T> Adapter对应的数据类型
 */
public abstract class BaseListFragment<T> extends AbsListBaseFragment<T> {

	@Override
	public void onLastItemVisible() {
	}
}
