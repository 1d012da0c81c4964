/*
 * Lets the user write a system message for the chat, or fall back to a formatted time, and returns
 * it as the message extra with RESULT_OK. onCreate labels the time row with formatTime applied to
 * the current moment and keeps the same string in timeValue. The OK button sends the trimmed text,
 * or timeValue when the text is empty. The time picker is built lazily on the first click and
 * given a WeChatSystemMsgTimeListener. formatTime turns a date into a chat-style label: an
 * optional day part chosen by how many local days back it lies, a period-of-day word, then the
 * 24-hour time.
 */
package cn.com.prirotia.sq.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.galvevio.app.LogBaseFragmentActivity;
import cn.com.galvevio.view.pickerview.TimePickerView;
import cn.com.prirotia.sq.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class WeChatSystemMsgSetting extends LogBaseFragmentActivity
        implements View.OnClickListener {
    private EditText messageEdit;
    /**
     * Shows the current time label; its text is also what the picker tries to parse when it is
     * first opened.
     */
    TextView timeText;
    String timeValue;
    private TimePickerView timePicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_wechat_system_setting);
        messageEdit = (EditText) findViewById(R.id.et_wechat_system_msg);
        findViewById(R.id.iv_goback).setOnClickListener(this);
        findViewById(R.id.btn_ok).setOnClickListener(this);

        timeText = (TextView) findViewById(R.id.choosetime_text);
        // The current moment is the same day, so this label has no day prefix, for example
        // 上午09:05.
        timeValue = formatTime(new Date());
        timeText.setText(timeValue);
        findViewById(R.id.layout_choosetime).setOnClickListener(this);
    }

    /*
     * (non-Javadoc)
     *
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.layout_choosetime:
                // Built once; later clicks reuse the same picker, so the label is parsed only on
                // the first open.
                if (timePicker == null) {
                    timePicker = new TimePickerView(this, TimePickerView.Type.ALL);
                    Date date;
                    try {
                        // A label that does not match yyyy-MM-dd HH:mm throws here, the exception
                        // is ignored, and setTime is skipped.
                        date = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(timeText.getText().toString());
                        timePicker.setTime(date);
                    } catch (Exception e) {
                    }
                    timePicker.initWheels();
                    timePicker.initButtons();
                    timePicker.setOnTimeSelectListener(new WeChatSystemMsgTimeListener(this));
                }
                timePicker.show();
                break;
            case R.id.iv_goback:
                finish();
                break;
            case R.id.btn_ok:
                Intent intent = new Intent(this, WechatActivity.class);
                String message = messageEdit.getText().toString().trim();
                // Whitespace-only input is empty after trim, so it also falls back to timeValue.
                if (TextUtils.isEmpty(message)) {
                    intent.putExtra("message", timeValue);
                } else {
                    intent.putExtra("message", message);
                }
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
        }
    }

    /**
     * Returns an empty string for null; otherwise builds the label in the default time zone, for
     * example 下午15:20 for 15:20 today.
     */
    static String formatTime(Date d) {
        if (d == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        Date now = new Date();
        @SuppressWarnings("deprecation")
        int currYear = now.getYear();

        @SuppressWarnings("deprecation")
        int currMonth = now.getMonth();

        @SuppressWarnings({"deprecation", "unused"})
        int currDay = now.getDate();

        // Sunday counts as 7, so the week runs from Monday (1) to Sunday (7).
        @SuppressWarnings("deprecation")
        int currWeekDay = now.getDay() == 0 ? 7 : now.getDay();

        // getYear counts years since 1900 for both dates, so comparing year with currYear works
        // the same as comparing full years.
        @SuppressWarnings("deprecation")
        int year = d.getYear();

        @SuppressWarnings("deprecation")
        int month = d.getMonth();

        @SuppressWarnings({"deprecation", "unused"})
        int day = d.getDate();

        @SuppressWarnings({"deprecation", "unused"})
        int weekDay = d.getDay();

        // Counts local calendar days since the epoch: the time zone's offset is added before whole
        // 24-hour blocks are counted. days is how many days d lies behind now.
        TimeZone zone = TimeZone.getDefault();
        long msgDay = (d.getTime() + zone.getOffset(d.getTime())) / 1000 / 60 / 60 / 24;
        long nowDay = (now.getTime() + zone.getOffset(now.getTime())) / 1000 / 60 / 60 / 24;
        // Whole local days are compared, so a date at 23:50 yesterday against now at 00:10 gives
        // days=1 although only 20 minutes apart.
        int days = (int) (nowDay - msgDay);

        // The same day (0) or a future date (negative) gets no prefix.
        if (days == 0) {
        } else if (days > 0) {
            // An earlier day of this week, with msgWeekDay in 1..6. For example, Thursday (4) with
            // days=2 gives msgWeekDay=2, the Tuesday label.
            if (currWeekDay > days) {
                // 这周
                int msgWeekDay = currWeekDay - days;
                switch (msgWeekDay) {
                    case 1:
                        sb.append("周一 ");
                        break;
                    case 2:
                        sb.append("周二 ");
                        break;
                    case 3:
                        sb.append("周三 ");
                        break;
                    case 4:
                        sb.append("周四 ");
                        break;
                    case 5:
                        sb.append("周五 ");
                        break;
                    case 6:
                        sb.append("周六 ");
                        break;
                    case 7:
                        sb.append("周日 ");
                        break;
                }
            } else if (year < currYear) {
                // 跨年
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
                // An earlier year gets the full date with year. Any other day before this week
                // gets month and day.
                sb.append(sdf.format(d)).append(" ");
            } else {
                SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
                sb.append(sdf.format(d)).append(" ");
            }
        }

        // getHours gives 0..23 in local time, so exactly one branch appends; hour 11 falls in 中午
        // and hour 18 in 晚上.
        int dayTime = d.getHours();
        if (dayTime >= 0 && dayTime < 6) {
            sb.append("凌晨");
        } else if (dayTime >= 6 && dayTime < 11) {
            sb.append("上午");
        } else if (dayTime >= 11 && dayTime < 14) {
            sb.append("中午");
        } else if (dayTime >= 14 && dayTime < 18) {
            sb.append("下午");
        } else if (dayTime >= 18 && dayTime < 24) {
            sb.append("晚上");
        }

        // HH is the 24-hour clock, so 2:30 pm appears as 下午14:30, not 下午02:30.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        sb.append(sdf.format(d));
        return sb.toString();
    }
}
