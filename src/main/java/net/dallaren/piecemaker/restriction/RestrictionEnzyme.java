/*
 * Pairs an enzyme name with its recognition patterns. The array is kept and returned exactly as
 * passed in, so changes made through the caller's reference or through getPatterns are shared.
 */
package net.dallaren.piecemaker.restriction;

import java.io.Serializable;

/**
 * A named enzyme with the sites where it cuts.
 */
public class RestrictionEnzyme implements Serializable
{
    private static final long serialVersionUID = 1L;
    private final String name;
    private final RestrictionPattern[] patterns;

    public RestrictionEnzyme(String name, RestrictionPattern[] patterns)
    {
        this.name = name;
        this.patterns = patterns;
    }

    public String getName()
    {
        return name;
    }

    public RestrictionPattern[] getPatterns()
    {
        return patterns;
    }
}
