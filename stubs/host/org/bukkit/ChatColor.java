// Stand-in for org.bukkit.ChatColor: the chat colour and format codes; toString gives "§" + code.
package org.bukkit;

/**
 * Only three colours are defined, unlike Bukkit's ChatColor, which has every colour and format
 * code.
 */
public enum ChatColor {
    DARK_AQUA('3'),
    RED('c'),
    YELLOW('e');

    public static final char COLOR_CHAR = '\u00A7';
    private static final String ALL_CODES = "0123456789AaBbCcDdEeFfKkLlMmNnOoRrXx";

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return new String(new char[]{COLOR_CHAR, code});
    }

    /**
     * Turns altColorChar + code (e.g. "&a") into "§a".
     */
    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        char[] chars = textToTranslate.toCharArray();
        for (int i = 0; i < chars.length - 1; i++) {
            if (chars[i] == altColorChar && ALL_CODES.indexOf(chars[i + 1]) > -1) {
                chars[i] = COLOR_CHAR;
                chars[i + 1] = Character.toLowerCase(chars[i + 1]);
            }
        }
        return new String(chars);
    }
}
