// Stand-in for the game client's API: the running client, whose world a new Client starts afresh.
package net.unethicalite.client;

import lombok.Getter;
import lombok.Setter;
import net.runelite.api.Client;

public final class Static {
    @Getter
    @Setter
    private static Client client = new Client();

    private Static() {
    }
}
