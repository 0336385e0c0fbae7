/*
 * One-method listener that hands implementers the position whose deletion was confirmed.
 */
package com.renvonor.dh.callback;

/**
 * 确认要删除品牌
 */
public interface GoodsDeleteImpl {
    public void change(int position);
}
