// Stand-in for Minecraft's Component: plain text with a style.
package net.minecraft.network.chat;

import java.util.function.UnaryOperator;

public record Component(String text, Style style) {
    public static Component literal(String text) { return new Component(text, Style.EMPTY); }

    public Component withStyle(UnaryOperator<Style> change) { return new Component(text, change.apply(style)); }
}
