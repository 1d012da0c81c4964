/*
 * Declares no methods, so implementers only take on the type.
 */
package cn.com.galvevio.base.act;

public interface TabBarListener {
    
}
