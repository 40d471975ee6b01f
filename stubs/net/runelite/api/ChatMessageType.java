// Stand-in for the game client's API: kinds of chat message.
package net.runelite.api;

public enum ChatMessageType {
    /**
     * Three kinds only; RuneLite's enum has many more.
     */
    GAMEMESSAGE, SPAM, PUBLICCHAT
}
