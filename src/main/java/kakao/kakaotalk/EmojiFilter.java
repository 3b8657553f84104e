package kakao.kakaotalk;

/**
 * Removes emoji from nicknames before they reach Lua.
 */
public class EmojiFilter {
    public static String filterEmoji(String source) {
        StringBuilder result = new StringBuilder();
        source.codePoints().filter(c -> !isEmoji(c)).forEach(result::appendCodePoint);
        return result.toString();
    }

    private static boolean isEmoji(int c) {
        return c > 0xFFFF                           // emoji outside the Basic Multilingual Plane
                || (c >= 0x2300 && c <= 0x23FF)     // miscellaneous technical (⌚, ⏰)
                || (c >= 0x2600 && c <= 0x27BF)     // miscellaneous symbols and dingbats (☀, ✌)
                || (c >= 0x2B00 && c <= 0x2BFF)     // arrows and shapes (⭐, ⬛)
                || (c >= 0xFE00 && c <= 0xFE0F)     // variation selectors
                || c == 0x200D || c == 0x20E3;      // zero-width joiner, combining keycap
    }
}
