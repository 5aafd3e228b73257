/*
 * Rewrites emoji in text into numbered [~em_N~] tokens: a regex finds emoji, the position of each
 * match in a fixed list gives N, and anything the list or regex misses becomes [~em_64~].
 */
package com.zalbera.cycling.utils

import com.vdurmont.emoji.EmojiParser
import java.util.regex.Pattern
import javax.inject.Inject
import javax.inject.Singleton

/**
 * EditText转化为服务器认的emoji
 */
@Singleton
class EmojiConverter @Inject constructor() {
    // 组合表情需整体匹配, 才能对应到列表中的序号
    private val regexEmoji =  "☺️|🚵🏻|🚴🏻|[☺️]|[\ud83c\udf00-\ud83d\ude4f]|[\ud83d\ude80-\ud83d\udeff]"
    private val patternEmoji = Pattern.compile(regexEmoji)
    /**
     * Order matters here: N is the list position plus one, and indexOf returns the first position,
     * so an entry listed twice always gets its earlier number.
     */
    private val emojiIndexes2 = arrayListOf("\uD83D\uDE04", "\uD83D\uDE03", "\uD83D\uDE00", "\uD83D\uDE0A", "☺️", "\uD83D\uDE09", "\uD83D\uDE0D", "\uD83D\uDE18", "\uD83D\uDE1A", "\uD83D\uDE17", "\uD83D\uDE19", "\uD83D\uDE1C", "\uD83D\uDE1D", "\uD83D\uDE1B", "\uD83D\uDE33", "\uD83D\uDE01", "\uD83D\uDE14", "\uD83D\uDE0C", "\uD83D\uDE12", "\uD83D\uDE1E", "\uD83D\uDE23", "\uD83D\uDE22", "\uD83D\uDE02", "\uD83D\uDE2D", "\uD83D\uDE2A", "\uD83D\uDE25", "\uD83D\uDE30", "\uD83D\uDE05", "\uD83D\uDE13", "\uD83D\uDE29", "\uD83D\uDE2B", "\uD83D\uDE28", "\uD83D\uDE31", "\uD83D\uDE20", "\uD83D\uDE21", "\uD83D\uDE24", "\uD83D\uDE16", "\uD83D\uDE06", "\uD83D\uDE0B", "\uD83D\uDE37", "\uD83D\uDE0E", "\uD83D\uDE34", "\uD83D\uDE35", "\uD83D\uDE35", "\uD83D\uDE41", "\uD83D\uDE26", "\uD83D\uDE27", "\uD83D\uDE08", "\uD83D\uDC7F", "\uD83D\uDE2F", "\uD83D\uDE2C", "\uD83D\uDE10", "\uD83D\uDE15", "\uD83D\uDE2F", "\uD83D\uDE36", "\uD83D\uDE07", "\uD83D\uDE0F", "\uD83D\uDE11", "\uD83D\uDC4D", "\uD83D\uDC4E", "\uD83D\uDC4F", "\uD83D\uDCAA", "\uD83D\uDE4F", "\uD83D\uDEB4\uD83C\uDFFB", "\uD83D\uDEB5\uD83C\uDFFB")
    /**
     * 将包含Unicode emoji的字符串转化为txt格式
     * e.g.   [~em_1~] 图片转化为表情
     *
     */
    fun convertFromEmojiUnicode(text: String): String {
        println(text)
        val stringBuffer = StringBuffer()
        val matcher = patternEmoji.matcher(text)
        while (matcher.find()) {
            val group = matcher.group()
            val index = emojiIndexes2.indexOf(group) + 1
            // indexOf gives -1 for an unlisted match, so index 0 falls back to 64, while a match
            // at list position 0 becomes [~em_1~].
            val replaceIndex = if (index == 0) 64 else index
            // The replacement holds only brackets, tildes, letters and digits, so
            // appendReplacement reads no group reference from it.
            matcher.appendReplacement(stringBuffer, "[~em_$replaceIndex~]")
        }
        matcher.appendTail(stringBuffer)
        // A second pass replaces emoji outside the regex ranges; tokens written above are plain
        // text and stay as they are.
        return EmojiParser.replaceAllEmojis(stringBuffer.toString(), "[~em_64~]")
    }
}
