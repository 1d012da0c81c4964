/*
 * Holds the balance figures and a short series of daily profit points, and turns that series into
 * eight evenly spaced y-axis labels. JSON comes in through either updateProfits overload, and both
 * reach parseProfit. parseProfit reads three parallel arrays, replaces yuebaoProfitAry with at
 * most seven points and sets wfsy from the last kept dwjz. getScaleY reads only the ljjz values of
 * that list, so it reflects whatever the latest successful update stored.
 */
package cn.com.prirotia.sq.data;

import android.text.TextUtils;

import cn.com.galvevio.core.util.MathUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 零钱收益对象
 *  
 */
public class YuebaoData {

    /**
     * 零钱总额
     */
    public float totalMoney = 0f;
    
    /**
     * 万份收益
     */
    public float wfsy = 0.7151f;
    
    /**
     * 累计收益
     */
    public float ljsy = 0f;
    
    /**
     * 收益数据列表缓冲区容量
     */
    private final int KTotalProfitsCapacity = 8;
    
    /**
     * 余额宝收益对象
     */
    public List<YuebaoProfit> yuebaoProfitAry;
    
    public YuebaoData() {
        yuebaoProfitAry = new ArrayList<YuebaoProfit>(KTotalProfitsCapacity);
    }
    
    
    public boolean updateProfits(String profitsStr) {
        boolean bSuc = false;
        
        // A null or empty string returns false without parsing, and malformed JSON is caught and
        // also gives false, so the stored data is left as it was.
        if(!TextUtils.isEmpty(profitsStr)) {
            try {
                JSONObject inJO = new JSONObject(profitsStr);
                bSuc = this.updateProfits(inJO);
            } catch (Exception e) {
            }
        }
        
        return bSuc;
    }
    
    public boolean updateProfits(JSONObject inJO) {
        boolean bSuc = false;
        
        if (null == inJO) {
            return bSuc;
        }
        
        bSuc = this.parseProfit(inJO);
    
        return bSuc;
    }
    
    private boolean parseProfit(JSONObject inJO) {
        boolean bSuc = false;
        
        if (null == inJO) {
            return bSuc;
        }
        
        List<String> dateAry = new ArrayList<String>(KTotalProfitsCapacity);
        JSONArray jsonAry = null;
        // Each of the three arrays is optional, and a missing key leaves its list empty; entries
        // are matched by index, so element i of date, dwjz and ljjz form one profit point.
        jsonAry = inJO.optJSONArray("date");
        if (null != jsonAry) {
            try {
                for(int loop = 0, len = jsonAry.length(); loop < len; loop ++) {
                    dateAry.add(jsonAry.optString(loop));
                }
            } catch (Exception e) {
                return bSuc; // parse date failed
            }
        }
        
        jsonAry = inJO.optJSONArray("dwjz");
        List<Double> dwjzAry = new ArrayList<Double>(KTotalProfitsCapacity);
        if (null != jsonAry) {
            try {
                for(int loop = 0, len = jsonAry.length(); loop < len; loop ++) {
                    dwjzAry.add(Double.valueOf(jsonAry.optDouble(loop)));
                }
            } catch (Exception e) {
                return bSuc; // parse dwjz failed
            }
        }
        
        jsonAry = inJO.optJSONArray("ljjz");
        List<Double> ljjzAry = new ArrayList<Double>(KTotalProfitsCapacity);
        if (null != jsonAry) {
            try {
                for(int loop = 0, len = jsonAry.length(); loop < len; loop ++) {
                    ljjzAry.add(Double.valueOf(jsonAry.optDouble(loop)));
                }
            } catch (Exception e) {
                return bSuc; // parse ljjz failed
            }
        }
        
        // Mismatched lengths return false before clear(), so a rejected update keeps the old
        // points and wfsy; three missing arrays all have length zero and pass, which empties the
        // list and still returns true.
        int validCount = dateAry.size();
        if (validCount != dwjzAry.size() || validCount != ljjzAry.size()) 
        {
            return bSuc; // data len in yuebao profits is not matching
        }
        
        yuebaoProfitAry.clear();
        // Only the first KTotalProfitsCapacity - 1 points are kept, so ten input points store
        // indexes 0 to 6 and drop the rest.
        if(validCount > KTotalProfitsCapacity - 1) {
            validCount = KTotalProfitsCapacity - 1; // max number is KTotalProfitsCapacity - 1
        }
        
        for(int loop = 0; loop < validCount; loop ++) {
            yuebaoProfitAry.add(new YuebaoProfit(dateAry.get(loop), dwjzAry.get(loop), ljjzAry.get(loop)));
        }
        
        // wfsy takes the dwjz of the last stored point after the cap, not the last input point;
        // with no points it keeps its previous value.
        if (validCount > 0) {
            Double dwjzDb = dwjzAry.get(validCount - 1);
            if(null != dwjzDb) {
                wfsy = dwjzDb.floatValue();
            }
        }
        
        return true;
    }
    
    /**
     * 从收益对象中获得y轴的刻度
     */
    public List<Float> getScaleY() {
        List<Float> scaleYAry = null;
    
        // An empty list returns null rather than a list, so callers must check before drawing.
        int len = yuebaoProfitAry.size();
        if(len <= 0) {
            return scaleYAry;
        }
        
        float max = yuebaoProfitAry.get(0).ljjz;
        float min = max;
        for (int i = 1; i < len; i++) {
            YuebaoProfit temp = yuebaoProfitAry.get(i);
            max = max < temp.ljjz ? temp.ljjz : max;
            min = min > temp.ljjz ? temp.ljjz : min;
        }
        
        float top = this.calcauteInc(max);
        // Solving this for min gives min = b + 3/7 * (top - b), so before rounding and clamping
        // the lowest value sits three of the seven intervals above the bottom; for min 3.60 and
        // top 3.75 the argument is 3.4875.
        float bottom = this.calcauteDes((7 * min - 3 * top) / 4);
        
        if(bottom < 0) {
            bottom = 0;
        }
        
        float interval = (top - bottom) / (7);

        // 上刻度与最大值之间至少留出一个刻度间隔
        while(top - max < interval){
            // Each pass moves top to the next grid value (3.75 becomes 3.85) and recomputes bottom
            // and interval; with max 3.65, top 3.75 and a bottom of 3.40 the interval is 0.05, and
            // the 0.10 gap ends the loop at once.
            top = this.calcauteInc(top);
            bottom = this.calcauteDes((7 * min - 3 * top) / 4);
            if(bottom < 0) {
                bottom = 0;
            }
            
            interval = (top - bottom) / (7);
        }

        scaleYAry = new ArrayList<Float>(len);
        scaleYAry.add(top);
        // Seven equal steps, written as weighted averages of top and bottom, give eight labels
        // from top down to bottom; top 3.75 and bottom 3.40 give 3.75, 3.70, and so on down to
        // 3.40.
        scaleYAry.add((6f * top + bottom) / 7f);
        scaleYAry.add((5f * top + 2f * bottom) / 7f);
        scaleYAry.add((4f * top + 3f * bottom) / 7f);
        scaleYAry.add((3f * top + 4f * bottom) / 7f);
        scaleYAry.add((2f * top + 5f * bottom) / 7f);
        scaleYAry.add((top + 6f * bottom) / 7f);
        scaleYAry.add(bottom);

        return scaleYAry;
    }
    
    /**
     * 计算上刻度
     */
    private float calcauteInc(float f) {
        // Rounds to the nearest tenth, halves up, then adds half a tenth, so a top such as 3.65
        // gives 3.75. If that still falls below f by more than UPPER_EPS, it adds another 0.05.
        int decimals = Math.round(f * 10);
        float inc = (decimals + 0.5f) / 10;
        inc = (inc + MathUtil.UPPER_EPS < f) ? inc + 0.05f : inc;
        return inc;
    }
    
    /**
     * 计算下刻度
     */
    private float calcauteDes(float f) {
        // Math.rint rounds halves to the even integer, unlike Math.round in calcauteInc; the
        // result sits half a tenth below that tenth, so 2.43 gives 2.35, and another 0.05 comes
        // off if that plus LOWER_EPS is still above f.
        int decimals = (int)Math.rint(f * 10);
        float dec = (decimals - 0.5f) / 10;
        dec = (dec + MathUtil.LOWER_EPS > f) ? dec - 0.05f : dec;
        return dec;
    }
    
    /**
     * 余额宝收益内部类
     *
     */
    public class YuebaoProfit {
        public String date = null; // 日期
        public float dwjz = 0; // 单位净值，每万元
        public float ljjz = 0; // 截止这一天的累计净值

        public YuebaoProfit( String dateStr, Double dwjzVal, Double ljjzVal ) {
            this.date = dateStr;
            if(null != dwjzVal) {
                this.dwjz = dwjzVal.floatValue();
            }
            if(null != ljjzVal) {
                this.ljjz = ljjzVal.floatValue();
            }
        }
        
        public String getDate() {
            String dateStr = date;
            
            // Only a string of exactly 10 characters is cut to its last five; null or any other
            // length is returned unchanged.
            if ( null != date && date.length() == 10 ) {
                int strLen = date.length();
                dateStr = date.substring( strLen - 5, strLen ); // mm-dd
            }

            return dateStr;
        }
    }
}
