/*
 * Turns emoji codes of the form [~em_N~] into inline images in Android text. Input fields go
 * through addFaceByName, which inserts a code at the cursor and spans it at once. Display text
 * goes through convertEmojiText, getEmojiContent and the findEmoji overloads, which scan with one
 * shared regex and lay an EmojiconSpan over every match. The code characters stay in the text
 * underneath the image, so the plain string still carries them, and emojiIcons groups the
 * selectable codes into nine rows.
 */
package com.zalbera.cycling.utils.btemoji;

import android.content.Context;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.widget.EditText;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情工具类
 */
public class EmojiUtils {

	private final static Spannable.Factory spannableFactory = Spannable.Factory.getInstance();


	/**
	 * Matches a literal "[~em_", one or more digits and "~]", e.g. "[~em_64~]"; any other string,
	 * "delete" included, gets no span.
	 */
	private static String regexEmoji = "\\[~em_\\d+~\\]";
	private static Pattern patternEmoji = Pattern.compile(regexEmoji);
	
	/** 添加表情 */
	public static void addFaceByName(EditText et, String name) {
		// The icon goes at the start of the selection, and the code's length gives the span end,
		// so the nine-char "[~em_64~]" at cursor 3 covers 3 to 12.
		int selectionStart = et.getSelectionStart();// 获取光标的位置
		Editable editable = et.getText();
		editable.insert(selectionStart, name);
		et.hasFocus();
		// The icon is a square 1.5 times the field's text size, the same default findEmoji uses,
		// and name is what the span later hands to AssetUtil as the image name.
		EmojiconSpan span = new EmojiconSpan(et.getContext(), name,
				(int) (et.getTextSize() * 1.5f));
		// EXCLUSIVE_EXCLUSIVE keeps characters typed right before or after the code outside the
		// icon span.
		editable.setSpan(span, selectionStart, selectionStart + name.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	}

	/** 给TextView 加上表情处理 */
	public static void convertEmojiText(TextView tv) {
		CharSequence text = tv.getText();
		String str = text.toString();
		// The view's text is flattened to a String here, so spans it already had are not carried
		// into the result.
		convertEmojiText(tv, str);
	}

	/** 给TextView 加上表情处理 */
	public static void convertEmojiText(TextView tv, String str) {
		tv.setText(getEmojiContent(tv, str));
	}

	/** 获取含有表情的字符串 */
	public static SpannableString getEmojiContent(TextView tv, String str) {
		SpannableString spannableString = new SpannableString(str);
		return findEmoji(tv, 0, str, spannableString);
	}

	/** 获取含有表情的字符串 */
	public static SpannableString getEmojiContent(TextView tv, Spannable str) {
		// Built from a Spannable rather than a String, so the copy can keep the source's existing
		// spans next to the new emoji spans.
		SpannableString spannableString = new SpannableString(str);
		return findEmoji(tv, 0, str, spannableString);
	}

	/** 查找表情并设置替换显示 */
	public static void findEmoji(Context context, int textSize, int offset, CharSequence text,
								 SpannableStringBuilder stringBuilder) {
		// A scale of -1 falls through to the 1.5 default in the overload below.
		findEmoji(context, textSize, offset, text, stringBuilder, -1);
	}

	/**
	 * 查找表情并设置替换显示
	 * @param scaleSize 表情大小在根据字体的放大倍数，如不大于0就默认1.5
	 */
	public static void findEmoji(Context context, int textSize, int offset, CharSequence text,
								 SpannableStringBuilder stringBuilder, float scaleSize) {
		// offset shifts each match into stringBuilder, so text may be a slice that starts at
		// offset there; with offset 10, a nine-char code found at 0 spans 10 to 19.
		Matcher matcher = patternEmoji.matcher(text);
		// Any scale of zero or less means 1.5, so textSize 40 gives icons 60 wide; the int cast
		// truncates, so 15 * 1.5 = 22.5 becomes 22.
		float scale = scaleSize <= 0 ? 1.5f : scaleSize;
		while (matcher.find()) {
			String matchStr = matcher.group();
			int start = matcher.start() + offset;
			EmojiconSpan span = new EmojiconSpan(context, matchStr,
					(int) (textSize * scale));
			stringBuilder.setSpan(span, start, start + matchStr.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
	}

	public static SpannableString findEmoji(TextView tv, int offset, CharSequence text,
											SpannableString spannableString) {
		// Same as the five-argument form with the default 1.5 scale.
		return findEmoji(tv, offset, text, spannableString, -1);
	}

	/** 查找表情并设置替换显示 */
	public static SpannableString findEmoji(TextView tv, int offset, CharSequence text,
											SpannableString spannableString, float scaleSize) {
		Matcher matcher = patternEmoji.matcher(text);
		float scale = scaleSize <= 0 ? 1.5f : scaleSize;
		while (matcher.find()) {
			String matchStr = matcher.group();
			int start = matcher.start() + offset;
			EmojiconSpan span = new EmojiconSpan(tv.getContext(), matchStr,
					(int) (tv.getTextSize() * scale));
			spannableString.setSpan(span, start, start + matchStr.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		// The same object passed in is returned, now carrying the emoji spans.
		return spannableString;
	}

	/**
	 * Nine rows of codes, each ending in a "delete" entry; rows one to eight hold 23 codes and the
	 * last holds 11. Codes are not in numeric order, so a code's place here says nothing about its
	 * number.
	 */
	public static String[][] emojiIcons = {
			{ "[~em_64~]", "[~em_65~]", "[~em_59~]", "[~em_61~]", "[~em_1~]",
					"[~em_4~]", "[~em_5~]", "[~em_6~]", "[~em_7~]", "[~em_8~]",
					"[~em_9~]", "[~em_10~]", "[~em_12~]", "[~em_14~]",
					"[~em_15~]", "[~em_16~]", "[~em_17~]", "[~em_18~]",
					"[~em_19~]", "[~em_20~]", "[~em_21~]", "[~em_22~]",
					"[~em_23~]", "delete"},

			{ "[~em_24~]", "[~em_25~]", "[~em_26~]", "[~em_27~]", "[~em_28~]",
					"[~em_29~]", "[~em_30~]", "[~em_31~]", "[~em_32~]",
					"[~em_33~]", "[~em_34~]", "[~em_35~]", "[~em_36~]",
					"[~em_37~]", "[~em_38~]", "[~em_39~]", "[~em_40~]",
					"[~em_41~]", "[~em_42~]", "[~em_43~]", "[~em_44~]",
					"[~em_45~]", "[~em_46~]", "delete" },

			{ "[~em_47~]", "[~em_48~]", "[~em_49~]", "[~em_50~]", "[~em_51~]",
					"[~em_52~]", "[~em_53~]", "[~em_54~]", "[~em_55~]",
					"[~em_56~]", "[~em_57~]", "[~em_58~]", "[~em_60~]",
					"[~em_62~]", "[~em_63~]", "[~em_11~]", "[~em_2~]",
					"[~em_3~]", "[~em_13~]", "[~em_66~]", "[~em_67~]",
					"[~em_68~]", "[~em_69~]", "delete" },

			{ "[~em_70~]", "[~em_71~]", "[~em_72~]", "[~em_73~]", "[~em_74~]",
					"[~em_75~]", "[~em_76~]", "[~em_77~]", "[~em_78~]",
					"[~em_79~]", "[~em_80~]", "[~em_81~]", "[~em_82~]",
					"[~em_83~]", "[~em_84~]", "[~em_85~]", "[~em_86~]",
					"[~em_87~]", "[~em_88~]", "[~em_89~]", "[~em_90~]",
					"[~em_91~]", "[~em_92~]", "delete" },

			{ "[~em_93~]", "[~em_94~]", "[~em_95~]", "[~em_96~]", "[~em_97~]",
					"[~em_98~]", "[~em_99~]", "[~em_100~]", "[~em_101~]",
					"[~em_102~]", "[~em_103~]", "[~em_104~]", "[~em_105~]",
					"[~em_106~]", "[~em_107~]", "[~em_108~]", "[~em_109~]",
					"[~em_110~]", "[~em_111~]", "[~em_112~]", "[~em_113~]",
					"[~em_114~]", "[~em_115~]", "delete" },

			{ "[~em_116~]", "[~em_117~]", "[~em_118~]", "[~em_119~]",
					"[~em_120~]", "[~em_121~]", "[~em_122~]", "[~em_123~]",
					"[~em_124~]", "[~em_125~]", "[~em_126~]", "[~em_127~]",
					"[~em_128~]", "[~em_129~]", "[~em_130~]", "[~em_131~]",
					"[~em_132~]", "[~em_133~]", "[~em_134~]", "[~em_135~]",
					"[~em_136~]", "[~em_137~]", "[~em_138~]", "delete" },

			{ "[~em_139~]", "[~em_140~]", "[~em_141~]", "[~em_142~]",
					"[~em_143~]", "[~em_144~]", "[~em_145~]", "[~em_146~]",
					"[~em_147~]", "[~em_148~]", "[~em_149~]", "[~em_150~]",
					"[~em_151~]", "[~em_152~]", "[~em_153~]", "[~em_154~]",
					"[~em_155~]", "[~em_156~]", "[~em_157~]", "[~em_158~]",
					"[~em_159~]", "[~em_160~]", "[~em_161~]", "delete" },

			{ "[~em_162~]", "[~em_163~]", "[~em_164~]", "[~em_165~]",
					"[~em_166~]", "[~em_167~]", "[~em_168~]", "[~em_169~]",
					"[~em_170~]", "[~em_171~]", "[~em_172~]", "[~em_173~]",
					"[~em_174~]", "[~em_175~]", "[~em_176~]", "[~em_177~]",
					"[~em_178~]", "[~em_179~]", "[~em_180~]", "[~em_181~]",
					"[~em_182~]", "[~em_183~]", "[~em_184~]", "delete" },

			{ "[~em_185~]", "[~em_186~]", "[~em_187~]", "[~em_188~]",
					"[~em_189~]", "[~em_190~]", "[~em_191~]", "[~em_192~]",
					"[~em_193~]", "[~em_194~]", "[~em_195~]", "delete" }
	
	};

}
