package net.dallaren.piecemaker.restriction;

/**
 * A digest with one or more enzymes, such as EcoRI+HindIII: it cuts at all their sites.
 */
public class RestrictionReaction extends RestrictionEnzyme
{
    private static final long serialVersionUID = 1L;

    public RestrictionReaction(String name, RestrictionPattern[] patterns)
    {
        // The patterns are those of all its enzymes together; the name is free text.
        super(name, patterns);
    }
}
