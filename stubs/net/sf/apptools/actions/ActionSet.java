/* Stand-in for the net.sf.apptools plug-in host, which cannot be had here: a plain host that lets the plug-ins run. */
package net.sf.apptools.actions;

/**
 * Actions shown together in the menu named by the path: "PieceMaker/Help" is the submenu Help of the
 * menu PieceMaker. Sets are shown in the order of their order numbers.
 */
public class ActionSet
{
    private final UserAction[] actions;
    private final String path;
    private final Object owner;
    private final int order;

    public ActionSet(UserAction[] actions, String path, Object owner, int order)
    {
        this.actions = actions;
        this.path = path;
        this.owner = owner;
        this.order = order;
    }

    public UserAction[] getActions()
    {
        return actions;
    }

    public String getPath()
    {
        return path;
    }

    public Object getOwner()
    {
        return owner;
    }

    public int getOrder()
    {
        return order;
    }
}
