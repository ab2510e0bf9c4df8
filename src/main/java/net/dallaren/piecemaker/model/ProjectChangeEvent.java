/*
 * Carries which part of a project changed, as one of five int codes from ALL_CHANGED (0) to
 * COMBINATION_CHANGED (4), with the project as the event source.
 */
package net.dallaren.piecemaker.model;

import java.util.EventObject;

/**
 * Tells what part of a project changed. The source is the project.
 */
public class ProjectChangeEvent extends EventObject
{
    private static final long serialVersionUID = 1L;

    public static final int ALL_CHANGED = 0;
    public static final int TARGETS_CHANGED = 1;
    public static final int REACTIONS_CHANGED = 2;
    public static final int RESULTS_CHANGED = 3;
    public static final int COMBINATION_CHANGED = 4;

    private final int eventType;

    /**
     * The code is stored as given, and nothing checks it against the five constants.
     */
    public ProjectChangeEvent(PieceMakerProject source, int eventType)
    {
        super(source);
        this.eventType = eventType;
    }

    public int getEventType()
    {
        return eventType;
    }
}
