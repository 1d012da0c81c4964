/*
 * Empty base type; InnerBrowserByTitleActivity subclasses it as the scope class handed to the
 * JavaScript bridge.
 */
package cn.com.galvevio.base.act.browser;

public class BrowserBase {

}
