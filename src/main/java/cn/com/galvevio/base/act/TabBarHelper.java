/*
 * Keeps the owning tab bar activity; its interface declares nothing.
 */
package cn.com.galvevio.base.act;

final class TabBarHelper implements TabBarListener {
    
    final AbsTabBarActivity activity;
    
    TabBarHelper(AbsTabBarActivity act) {
        this.activity = act;
    }

}
