// Stand-in for the game client's API: a line with a text on the left and one on the right.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;
import java.awt.Graphics2D;
import java.util.Objects;
import lombok.Builder;
import lombok.Getter;

@Getter
@Builder
public class LineComponent implements LayoutableRenderableEntity {
    private final String left;
    private final String right;

    @Override
    public void render(Graphics2D graphics, int x, int y, int width) {
        String rightText = Objects.toString(right, "");
        // Both sides are always white here, whereas RuneLite's line takes a colour for each side.
        graphics.setColor(Color.WHITE);
        graphics.drawString(Objects.toString(left, ""), x, y);
        graphics.drawString(rightText, x + width - graphics.getFontMetrics().stringWidth(rightText), y);
    }
}
