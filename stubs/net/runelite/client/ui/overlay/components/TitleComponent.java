// Stand-in for the game client's API: a centred title line.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;
import java.awt.Graphics2D;
import java.util.Objects;
import lombok.Builder;
import lombok.Getter;

@Getter
@Builder
public class TitleComponent implements LayoutableRenderableEntity {
    private final String text;
    private final Color color;

    @Override
    public void render(Graphics2D graphics, int x, int y, int width) {
        String title = Objects.toString(text, "");
        graphics.setColor(color == null ? Color.WHITE : color);
        graphics.drawString(title, x + (width - graphics.getFontMetrics().stringWidth(title)) / 2, y);
    }
}
