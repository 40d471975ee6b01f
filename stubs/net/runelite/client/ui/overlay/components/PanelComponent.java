// Stand-in for the game client's API: draws its lines one under the other, then clears them; the last drawn stay to be seen.
package net.runelite.client.ui.overlay.components;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;
import lombok.Getter;
import lombok.Setter;

@Setter
public class PanelComponent {
    @Getter
    private final List<LayoutableRenderableEntity> children = new ArrayList<>();
    @Getter
    private List<LayoutableRenderableEntity> rendered = List.of();
    private Rectangle border = new Rectangle();
    private Dimension preferredSize = new Dimension(129, 0);

    public Dimension render(Graphics2D graphics) {
        int width = preferredSize.width - border.x - border.width;
        int y = border.y;
        for (LayoutableRenderableEntity child : children) {
            y += graphics.getFontMetrics().getHeight();
            child.render(graphics, border.x, y, width);
        }
        rendered = new ArrayList<>(children);
        // The stub clears the lines itself, a step RuneLite leaves to OverlayPanel.
        children.clear();
        return new Dimension(preferredSize.width, Math.max(preferredSize.height, y + border.height));
    }
}
