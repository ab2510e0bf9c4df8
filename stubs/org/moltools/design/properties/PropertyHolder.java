/* Stand-in for the org.moltools sequence library, which cannot be had here: only the members this program calls. */
package org.moltools.design.properties;

/** Holds named properties. */
public interface PropertyHolder
{
    Object getProperty(String name);
    void setProperty(String name, Object value);
}
