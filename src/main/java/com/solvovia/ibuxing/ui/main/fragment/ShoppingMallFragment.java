package com.solvovia.ibuxing.ui.main.fragment;

import android.support.v4.app.Fragment;

/**
 * 商城页。MainActivity 只用它判断当前页是否为商城（商城页拦截返回键）；
 * 底部图标 "1"–"4" 里没有商城，这一版不会建出它。
 */
public class ShoppingMallFragment extends Fragment {
}
