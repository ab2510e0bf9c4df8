/*
 * A fragment set that also lets a fragment be removed by its position.
 */
package net.dallaren.piecemaker.model;

public interface MutableFragmentSet extends FragmentSet
{
    public void remove(int i);
}
