// Stand-in for Minecraft's Component (not served): literal or translated text with a style and siblings.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;
import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public final class Component {
    private final String text;
    private final boolean translate;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    private Component(String text, boolean translate, Object[] args) {
        this.text = text;
        this.translate = translate;
        this.args = args;
    }

    public static Component literal(String text) {
        return new Component(text, false, new Object[0]);
    }

    public static Component translatable(String key, Object... args) {
        return new Component(key, true, args);
    }

    public Component withStyle(UnaryOperator<Style> change) {
        style = change.apply(style);
        return this;
    }

    public Component withStyle(ChatFormatting format) {
        return withStyle(s -> s.withColor(format.color));
    }

    public Component append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public Style getStyle() {
        return style;
    }

    public String getString() {
        StringBuilder out = new StringBuilder();
        if (translate) {
            Object[] filled = new Object[args.length];
            for (int i = 0; i < args.length; i++)
                filled[i] = args[i] instanceof Component c ? c.getString() : args[i];
            // String.format throws on a bad or non-%s pattern; Minecraft accepts only %s and %n$s
            // and shows the raw key when formatting fails.
            out.append(String.format(Language.getInstance().getOrDefault(text), filled));
        } else {
            out.append(text);
        }
        siblings.forEach(s -> out.append(s.getString()));
        return out.toString();
    }
}
