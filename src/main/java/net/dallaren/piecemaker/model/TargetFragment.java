package net.dallaren.piecemaker.model;

import org.moltools.design.properties.PropertyHolder;
import org.moltools.lib.Identifiable;
import org.moltools.lib.seq.Polar;
import org.moltools.lib.seq.SubSequenceDescriptor;

/**
 * A restriction fragment of a target on one strand, in target coordinates. Its property
 * TargetRegion holds the part of the ROI inside the fragment, and EndoPosition the position p.
 */
public interface TargetFragment extends Identifiable, SubSequenceDescriptor, Polar, PropertyHolder
{
}
