package cn.com.prirotia.sq.act;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

final class WeChatHongbaoDoneListener implements View.OnClickListener
{
    final WeChatHongbaoSettingActivity activity;

    WeChatHongbaoDoneListener(WeChatHongbaoSettingActivity wechathongbaosettingactivity)
    {
        activity = wechathongbaosettingactivity;
    }

    /**
     * Returns RESULT_OK with the amount fixed to two decimals, with a dot in any locale, and the message text.
     */
    @Override
    public final void onClick(View view)
    {
        Intent intent = new Intent(activity, WechatActivity.class);
        String money = activity.moneyEdit.getText().toString().trim();
        float amount;
        // Empty input is sent as "0.00". For example, "5" is sent as "5.00". Text that is not a
        // number, such as a lone ".", leaves the screen open.
        if(TextUtils.isEmpty(money))
            money = "0";
        try
        {
            amount = Float.valueOf(money).floatValue();
        }
        catch(NumberFormatException e)
        {
            return;
        }
        intent.putExtra("money", (new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US))).format(amount));
        intent.putExtra("msg", activity.msgEdit.getText().toString());
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
