/*
 * Holds the fixed set of chat faces in one shared instance. The constructor maps each bracketed
 * name, such as "[微笑]", to an EmotionObject that carries its drawable resource and the same name.
 * getEmotionList returns that table in insertion order for pickers to show. toSpannable scans a
 * string for bracketed words and lays the matching drawable over each one as an image span, so the
 * text itself keeps its plain bracketed form.
 */
package cn.com.prirotia.sq.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import cn.com.prirotia.sq.R;
import cn.com.prirotia.sq.model.EmotionObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 系统中所有的表情资源都由这个类管理
 */
public final class EmotionManager {

	// 单态设计模式
	private static EmotionManager instance = new EmotionManager();
	/**
	 * Keys include the square brackets, so the text matched in toSpannable can be looked up
	 * directly. As a LinkedHashMap, it keeps the order the faces are put in.
	 */
	private Map<String, EmotionObject> emotionMap = new LinkedHashMap<String, EmotionObject>();

	// 表情只存放在这个类里面。
	private EmotionManager() {
		// Each key must equal the name given to its EmotionObject, because toSpannable looks up
		// the exact matched text, brackets included. A key whose inner text held anything other
		// than CJK ideographs or word characters could never be matched by that pattern.
		emotionMap.put("[微笑]", new EmotionObject(R.drawable.f000, "[微笑]"));
		emotionMap.put("[撇嘴]", new EmotionObject(R.drawable.f001, "[撇嘴]"));
		emotionMap.put("[色色]", new EmotionObject(R.drawable.f002, "[色色]"));
		emotionMap.put("[发呆]", new EmotionObject(R.drawable.f003, "[发呆]"));
		emotionMap.put("[得意]", new EmotionObject(R.drawable.f004, "[得意]"));
		emotionMap.put("[流泪]", new EmotionObject(R.drawable.f005, "[流泪]"));
		emotionMap.put("[害羞]", new EmotionObject(R.drawable.f006, "[害羞]"));
		emotionMap.put("[闭嘴]", new EmotionObject(R.drawable.f007, "[闭嘴]"));
		emotionMap.put("[睡了]", new EmotionObject(R.drawable.f008, "[睡了]"));
		emotionMap.put("[大哭]", new EmotionObject(R.drawable.f009, "[大哭]"));
		emotionMap.put("[尴尬]", new EmotionObject(R.drawable.f010, "[尴尬]"));
		emotionMap.put("[发怒]", new EmotionObject(R.drawable.f011, "[发怒]"));
		emotionMap.put("[调皮]", new EmotionObject(R.drawable.f012, "[调皮]"));
		emotionMap.put("[龇牙]", new EmotionObject(R.drawable.f013, "[龇牙]"));
		emotionMap.put("[惊讶]", new EmotionObject(R.drawable.f014, "[惊讶]"));
		emotionMap.put("[难过]", new EmotionObject(R.drawable.f015, "[难过]"));
		emotionMap.put("[严肃]", new EmotionObject(R.drawable.f016, "[严肃]"));
		emotionMap.put("[冷汗]", new EmotionObject(R.drawable.f017, "[冷汗]"));
		emotionMap.put("[抓狂]", new EmotionObject(R.drawable.f018, "[抓狂]"));
		emotionMap.put("[狂吐]", new EmotionObject(R.drawable.f019, "[狂吐]"));
		emotionMap.put("[偷笑]", new EmotionObject(R.drawable.f020, "[偷笑]"));
		emotionMap.put("[可爱]", new EmotionObject(R.drawable.f021, "[可爱]"));
		emotionMap.put("[白眼]", new EmotionObject(R.drawable.f022, "[白眼]"));
		emotionMap.put("[傲慢]", new EmotionObject(R.drawable.f023, "[傲慢]"));
		emotionMap.put("[饥饿]", new EmotionObject(R.drawable.f024, "[饥饿]"));
		emotionMap.put("[困了]", new EmotionObject(R.drawable.f025, "[困了]"));
		emotionMap.put("[惊恐]", new EmotionObject(R.drawable.f026, "[惊恐]"));
		emotionMap.put("[流汗]", new EmotionObject(R.drawable.f027, "[流汗]"));
		emotionMap.put("[憨笑]", new EmotionObject(R.drawable.f028, "[憨笑]"));
		emotionMap.put("[大兵]", new EmotionObject(R.drawable.f029, "[大兵]"));
		emotionMap.put("[奋斗]", new EmotionObject(R.drawable.f030, "[奋斗]"));
		emotionMap.put("[咒骂]", new EmotionObject(R.drawable.f031, "[咒骂]"));
		emotionMap.put("[疑问]", new EmotionObject(R.drawable.f032, "[疑问]"));
		emotionMap.put("[嘘声]", new EmotionObject(R.drawable.f033, "[嘘声]"));
		emotionMap.put("[晕了]", new EmotionObject(R.drawable.f034, "[晕了]"));
		emotionMap.put("[折磨]", new EmotionObject(R.drawable.f035, "[折磨]"));
		emotionMap.put("[衰衰]", new EmotionObject(R.drawable.f036, "[衰衰]"));
		emotionMap.put("[骷髅]", new EmotionObject(R.drawable.f037, "[骷髅]"));
		emotionMap.put("[敲打]", new EmotionObject(R.drawable.f038, "[敲打]"));
		emotionMap.put("[再见]", new EmotionObject(R.drawable.f039, "[再见]"));
		emotionMap.put("[擦汗]", new EmotionObject(R.drawable.f040, "[擦汗]"));
		emotionMap.put("[抠鼻]", new EmotionObject(R.drawable.f041, "[抠鼻]"));
		emotionMap.put("[鼓掌]", new EmotionObject(R.drawable.f042, "[鼓掌]"));
		emotionMap.put("[糗大]", new EmotionObject(R.drawable.f043, "[糗大]"));
		emotionMap.put("[坏笑]", new EmotionObject(R.drawable.f044, "[坏笑]"));
		emotionMap.put("[左哼]", new EmotionObject(R.drawable.f045, "[左哼]"));
		emotionMap.put("[右哼]", new EmotionObject(R.drawable.f046, "[右哼]"));
		emotionMap.put("[哈欠]", new EmotionObject(R.drawable.f047, "[哈欠]"));
		emotionMap.put("[鄙视]", new EmotionObject(R.drawable.f048, "[鄙视]"));
		emotionMap.put("[委屈]", new EmotionObject(R.drawable.f049, "[委屈]"));
		emotionMap.put("[快哭]", new EmotionObject(R.drawable.f050, "[快哭]"));
		emotionMap.put("[阴险]", new EmotionObject(R.drawable.f051, "[阴险]"));
		emotionMap.put("[亲嘴]", new EmotionObject(R.drawable.f052, "[亲嘴]"));
		emotionMap.put("[惊吓]", new EmotionObject(R.drawable.f053, "[惊吓]"));
		emotionMap.put("[可怜]", new EmotionObject(R.drawable.f054, "[可怜]"));
		emotionMap.put("[菜刀]", new EmotionObject(R.drawable.f055, "[菜刀]"));
		emotionMap.put("[西瓜]", new EmotionObject(R.drawable.f056, "[西瓜]"));
		emotionMap.put("[啤酒]", new EmotionObject(R.drawable.f057, "[啤酒]"));
		emotionMap.put("[篮球]", new EmotionObject(R.drawable.f058, "[篮球]"));
		emotionMap.put("[乒乓]", new EmotionObject(R.drawable.f059, "[乒乓]"));
		emotionMap.put("[咖啡]", new EmotionObject(R.drawable.f060, "[咖啡]"));
		emotionMap.put("[米饭]", new EmotionObject(R.drawable.f061, "[米饭]"));
		emotionMap.put("[猪头]", new EmotionObject(R.drawable.f062, "[猪头]"));
		emotionMap.put("[玫瑰]", new EmotionObject(R.drawable.f063, "[玫瑰]"));
		emotionMap.put("[凋谢]", new EmotionObject(R.drawable.f064, "[凋谢]"));
		emotionMap.put("[示爱]", new EmotionObject(R.drawable.f065, "[示爱]"));
		emotionMap.put("[爱心]", new EmotionObject(R.drawable.f066, "[爱心]"));
		emotionMap.put("[心碎]", new EmotionObject(R.drawable.f067, "[心碎]"));
		emotionMap.put("[蛋糕]", new EmotionObject(R.drawable.f068, "[蛋糕]"));
		emotionMap.put("[闪电]", new EmotionObject(R.drawable.f069, "[闪电]"));
		emotionMap.put("[炸弹]", new EmotionObject(R.drawable.f070, "[炸弹]"));
		emotionMap.put("[刀剑]", new EmotionObject(R.drawable.f071, "[刀剑]"));
		emotionMap.put("[足球]", new EmotionObject(R.drawable.f072, "[足球]"));
		// From here the resource numbers leave ascending order: f084 to f089 come first, then f083
		// down to f073, then f090 and f091. The map keeps insertion order, so these lines, not the
		// resource names, decide the order of getEmotionList.
		emotionMap.put("[勾引]", new EmotionObject(R.drawable.f084, "[勾引]"));
		emotionMap.put("[拳头]", new EmotionObject(R.drawable.f085, "[拳头]"));
		emotionMap.put("[差劲]", new EmotionObject(R.drawable.f086, "[差劲]"));
		emotionMap.put("[爱你]", new EmotionObject(R.drawable.f087, "[爱你]"));
		// Latin names work as well, since the pattern's \w accepts ASCII letters, digits and
		// underscore.
		emotionMap.put("[NO]", new EmotionObject(R.drawable.f088, "[NO]"));
		emotionMap.put("[OK]", new EmotionObject(R.drawable.f089, "[OK]"));
		emotionMap.put("[抱拳]", new EmotionObject(R.drawable.f083, "[抱拳]"));
		emotionMap.put("[胜利]", new EmotionObject(R.drawable.f082, "[胜利]"));
		emotionMap.put("[握手]", new EmotionObject(R.drawable.f081, "[握手]"));
		emotionMap.put("[弱暴]", new EmotionObject(R.drawable.f080, "[弱暴]"));
		emotionMap.put("[拇指]", new EmotionObject(R.drawable.f079, "[拇指]"));
		emotionMap.put("[礼物]", new EmotionObject(R.drawable.f078, "[礼物]"));
		emotionMap.put("[太阳]", new EmotionObject(R.drawable.f077, "[太阳]"));
		emotionMap.put("[月亮]", new EmotionObject(R.drawable.f076, "[月亮]"));
		emotionMap.put("[拥抱]", new EmotionObject(R.drawable.f075, "[拥抱]"));
		emotionMap.put("[便便]", new EmotionObject(R.drawable.f074, "[便便]"));
		emotionMap.put("[瓢虫]", new EmotionObject(R.drawable.f073, "[瓢虫]"));
		emotionMap.put("[皇冠]", new EmotionObject(R.drawable.f090, "[皇冠]"));
		emotionMap.put("[宝石]", new EmotionObject(R.drawable.f091, "[宝石]"));
	}

	/**
	 * Returns the instance created when the class loads; the constructor is private, so all
	 * callers share one map.
	 */
	public static EmotionManager getInstance() {
		if (instance == null) {
			instance = new EmotionManager();
		}
		return instance;
	}

	/**
	 * 获取表情列表
	 * 
	 * @return
	 */
	public List<EmotionObject> getEmotionList() {
		// Builds a new list on each call, in the order the entries were added.
		List<EmotionObject> list = new ArrayList<EmotionObject>();
		// The list holds the same EmotionObject instances as the map, so a change to an element is
		// seen by later calls and by toSpannable.
		for (Map.Entry<String, EmotionObject> entry : emotionMap.entrySet()) {
			list.add(entry.getValue());
		}
		return list;
	}

	/**
	 * 返回删除表情
	 * 
	 * @return
	 */
	public static EmotionObject getDeleteEmotion() {
		// Built anew on each call and not put in the map, so toSpannable leaves a literal "[删除]"
		// in text as plain characters.
		return new EmotionObject(R.drawable.delete_emoticon, "[删除]");
	}

	public SpannableString toSpannable(Context context, String str) {
		int start = 0;
		// Matching runs over the SpannableString itself, a CharSequence with the same characters
		// as str, so matcher offsets can be used directly as span offsets.
		SpannableString spannableString = new SpannableString(str);
		// 获取资源
		final Resources resources = context.getResources();
		// 表情的正则表达式
		final Pattern pattern = Pattern.compile("\\[([\u4e00-\u9fa5\\w])+\\]");
		// The pattern matches one or more CJK ideographs (U+4E00 to U+9FA5) or word characters
		// between square brackets, e.g. "[微笑]" or "[OK]". "[]" and "[a b]" do not match.
		final Matcher matcher = pattern.matcher(spannableString);
		// Each match is handled on its own. A bracketed word absent from the map, say "[abc]",
		// stays as text, and scanning goes on after it.
		while (matcher.find()) {
			// 获取字符串
			final String key = matcher.group();
			// 获取起始点
			start = matcher.start();
			// 获取与字符串key对应的表情
			EmotionObject emotion = emotionMap.get(key);
			// Every map entry holds an EmotionObject, so null here means the text only looked like
			// a face.
			if (emotion != null) {
				Integer resId = emotion.mResId;// 获取表情的id
				// mResId is an Integer, so a null id leaves the text as it is. Otherwise a bitmap
				// is decoded for each match, and the span covers exactly the key; e.g. "[微笑]" at
				// index 3 spans 3 to 7. SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either edge
				// out of the image.
				if (resId != null) {// 如果资源存在
					// 获取具体的位图
					final Bitmap bitmap = BitmapFactory.decodeResource(
							resources, resId);
					// 创建ImageSpan对象
					final ImageSpan imageSpan = new ImageSpan(context, bitmap);
					// 把表情埋起来
					spannableString.setSpan(imageSpan, start,
							start + key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
		}
		// The result has the same length and characters as the input; only spans are added, so
		// offsets in str stay valid.
		return spannableString;
	}
}
