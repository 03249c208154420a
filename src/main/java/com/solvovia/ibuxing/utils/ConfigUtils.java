/*
 * Builds an a_2 object from the shanyan_sdk package. getCJSConfig creates a TextView showing the
 * app name and loads the background, logo, protocol, two checkbox and close drawables from
 * resources. It passes them, with fixed numbers, colours and texts, to a chained a_2.a_3 builder
 * whose final a() call returns the result. Each call creates a new TextView and new drawables, so
 * returned objects share no views.
 */
package com.solvovia.ibuxing.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chuanglan.shanyan_sdk.e.a_2;
import com.scwang.smart.refresh.layout.util.SmartUtil;
import com.solvovia.ibuxing.R;

public class ConfigUtils {


    public static a_2 getCJSConfig(final Context context) {

        TextView swithAccountText = new TextView(context);
        swithAccountText.setText(context.getResources().getString(R.string.app_name));
        swithAccountText.setTextColor(Color.parseColor(""));
        // COMPLEX_UNIT_SP makes the size of 16 scale with the user's font size setting, unlike a
        // plain pixel size.
        swithAccountText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        swithAccountText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));



        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        // setMargins takes left, top, right and bottom in pixels, so only the top margin is set,
        // converted from 190 dp by SmartUtil.dp2px.
        layoutParams1.setMargins(0, SmartUtil.dp2px(190), 0, 0);
        // RelativeLayout rules take effect only if the view ends up inside a RelativeLayout;
        // CENTER_HORIZONTAL centres it across the parent's width.
        layoutParams1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        swithAccountText.setLayoutParams(layoutParams1);






        Drawable bg= context.getResources().getDrawable(R.drawable.bg_white);
        Drawable logoDrawable= context.getResources().getDrawable(R.drawable.icon_login);
        Drawable protocolBgDrawable = context.getResources().getDrawable(R.drawable.sysdk_login_bg);
        Drawable sw_uncheck = context.getResources().getDrawable(R.drawable.icon_no_check);
        Drawable sw_check= context.getResources().getDrawable(R.drawable.icon_check);

        Drawable closeDrawable = context.getResources().getDrawable(R.mipmap.back);

        // The builder calls run in order, and the final a() produces the a_2. Several methods
        // share a name and differ only by argument types, so changing an argument's type can
        // change which overload runs.
        return  new a_2.a_3()
                .a(Color.parseColor(""))
                .a("")
                .c(18)
                .b(Color.parseColor(""))

                .b(bg)
                .a(closeDrawable)
                .e(10)
                .f(16)
                .g(10)
                .c(logoDrawable)
                .d(78)
                .j(78)
                .n(106)
                .c(false)
                .p(Color.parseColor(""))
                .r(244)
                .l(257)
                .t(18)

                .d("")
                .y(Color.parseColor(""))
                .d(protocolBgDrawable)
                .w(266)
                .u(15)
                .A(68)
                .z(256)
                .a("同意安全绑定则代表同意","","","","授权爱步行获得本机号码")
                .B(13)
                .f(true)
                .a(0,0,4,20)
                .b(Color.parseColor(""),Color.parseColor(""))

                .D(50)
                .e(sw_uncheck)
                .f(sw_check)
                .J(Color.parseColor(""))
                .I(11)
                .G(20)
                .i(false)

                .a(swithAccountText,false,false,null)
                .a();


    }
}
