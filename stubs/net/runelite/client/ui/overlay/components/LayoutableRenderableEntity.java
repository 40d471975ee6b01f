// Stand-in for the game client's API: a line that a panel draws.
package net.runelite.client.ui.overlay.components;

import java.awt.Graphics2D;

public interface LayoutableRenderableEntity {
    /** Draws the line with its baseline at y, in the given width from x. */
    void render(Graphics2D graphics, int x, int y, int width);
}
