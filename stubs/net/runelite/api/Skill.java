// Stand-in for the game client's API: skills that gain experience.
package net.runelite.api;

public enum Skill {
    /**
     * Two skills only, unlike RuneLite's full list.
     */
    WOODCUTTING, FIREMAKING
}
