/* Stand-in for the net.sf.apptools plug-in host, which cannot be had here: a plain host that lets the plug-ins run. */
package net.sf.apptools.actions;

/** Something the user can do from a menu or a button. */
public interface UserAction
{
    String getName();
    String getDescription();
    void execute();
    Object getValue(String key);
}
