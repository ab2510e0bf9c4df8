/* Stand-in for the net.sf.apptools plug-in host, which cannot be had here: a plain host that lets the plug-ins run. */
package net.sf.apptools.plugin;

public class PlugInException extends Exception
{
    private static final long serialVersionUID = 1L;

    public PlugInException(String message)
    {
        super(message);
    }
}
