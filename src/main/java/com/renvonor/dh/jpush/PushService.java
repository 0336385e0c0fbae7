/*
 * Empty subclass of JCommonService whose behavior all comes from the JPush library.
 */
package com.renvonor.dh.jpush;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {
}
