package net.dallaren.piecemaker.model;

/**
 * Hears about changes to a project, and about projects being opened and closed.
 */
public interface ProjectChangeListener
{
    /**
     * Called once per event type, so one change may call it up to three times.
     */
    public void projectChanged(ProjectChangeEvent e);
    public void projectOpened(PieceMakerProject newProject);
    public void projectClosing(PieceMakerProject oldProject);
}
