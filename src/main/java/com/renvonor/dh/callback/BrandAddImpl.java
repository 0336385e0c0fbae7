/*
 * Listener that receives one int per call to toggle the cart button.
 */
package com.renvonor.dh.callback;

/**
 * 品牌是否显示加入购物车按钮
 */
public interface BrandAddImpl {
    public void add(int keyposition);//0代表隐藏，1代表显示

}
