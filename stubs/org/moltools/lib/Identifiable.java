/* Stand-in for the org.moltools sequence library, which cannot be had here: only the members this program calls. */
package org.moltools.lib;

/** Something with an ID. */
public interface Identifiable
{
    String getID();
}
