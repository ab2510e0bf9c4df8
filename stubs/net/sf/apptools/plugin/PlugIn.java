/* Stand-in for the net.sf.apptools plug-in host, which cannot be had here: a plain host that lets the plug-ins run. */
package net.sf.apptools.plugin;

import net.sf.apptools.Platform;

/** A plug-in: the platform creates it, sets it up and tears it down. */
public interface PlugIn
{
    void setup(Platform platform) throws PlugInException;
    boolean teardown();
}
