package cn.com.prirotia.sq.frag;

import cn.com.galvevio.base.fra.AbsBaseFragment;

/**
 * Base of the app's plain fragments: a Fragment with the progress dialog and page tracking of
 * AbsBaseFragment.
 */
public class BaseFragment extends AbsBaseFragment {
}
