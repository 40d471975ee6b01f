package app.woodcutting.tasks;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum TreeType {
    /**
     * Only these three trees can be chosen; the config defaults to TEAK.
     */
    TEAK("Teak", 6333),
    MAHOGANY("Mahogany", 6332),
    REDWOOD("Redwood", 19669);

    /** The start of the tree object's name. */
    private final String name;

    /** Its logs' item id. */
    private final int itemId;
}
