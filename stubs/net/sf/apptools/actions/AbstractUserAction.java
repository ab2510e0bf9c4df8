/* Stand-in for the net.sf.apptools plug-in host, which cannot be had here: a plain host that lets the plug-ins run. */
package net.sf.apptools.actions;

import java.util.HashMap;
import java.util.Map;

public abstract class AbstractUserAction implements UserAction
{
    private final String name;
    private final String description;
    private final Map<String, Object> values = new HashMap<String, Object>();

    public AbstractUserAction(String name, String description)
    {
        this.name = name;
        this.description = description;
    }

    public String getName()
    {
        return name;
    }

    public String getDescription()
    {
        return description;
    }

    public Object getValue(String key)
    {
        return values.get(key);
    }

    public void putValue(String key, Object value)
    {
        values.put(key, value);
    }
}
