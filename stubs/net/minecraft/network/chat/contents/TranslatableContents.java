// Stand-in for net.minecraft.network.chat.contents.TranslatableContents (Minecraft 1.21.1): a translation key
// with arguments, resolved through Language (%s, %1$s, %%), not the real code.
package net.minecraft.network.chat.contents;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.locale.Language;
import net.minecraft.network.chat.ComponentContents;
import net.minecraft.network.chat.FormattedText;

public class TranslatableContents implements ComponentContents {
    private static final Pattern FORMAT_PATTERN = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%]|$)");

    private final String key;
    private final Object[] args;

    public TranslatableContents(String key, Object[] args) {
        this.key = key;
        this.args = args;
    }

    public String getKey() { return key; }

    @Override
    public String resolve() {
        String format = Language.getInstance().getOrDefault(key);
        try {
            return decompose(format);
        } catch (IllegalArgumentException e) {
            return format;
        }
    }

    private String decompose(String format) {
        StringBuilder out = new StringBuilder();
        Matcher matcher = FORMAT_PATTERN.matcher(format);
        int next = 0;
        int last = 0;
        while (matcher.find()) {
            // Text between placeholders goes out as is even when it holds a stray %, as in "50%
            // off %s"; Minecraft rejects such a format and shows it untranslated.
            out.append(format, last, matcher.start());
            last = matcher.end();
            String type = matcher.group(2);
            String whole = format.substring(matcher.start(), matcher.end());
            if ("%".equals(type) && "%%".equals(whole)) {
                out.append('%');
            } else if ("s".equals(type)) {
                String index = matcher.group(1);
                int i = index != null ? Integer.parseInt(index) - 1 : next++;
                if (i < 0 || i >= args.length) throw new IllegalArgumentException("Invalid index " + i + " for " + key);
                Object arg = args[i];
                out.append(arg instanceof FormattedText text ? text.getString() : String.valueOf(arg));
            } else {
                throw new IllegalArgumentException("Unsupported format: '" + whole + "'");
            }
        }
        out.append(format.substring(last));
        return out.toString();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TranslatableContents t && key.equals(t.key) && Arrays.equals(args, t.args);
    }

    @Override
    public int hashCode() {
        return 31 * key.hashCode() + Arrays.hashCode(args);
    }

    @Override
    public String toString() {
        return "translation{key='" + key + "', args=" + Arrays.toString(args) + "}";
    }
}
