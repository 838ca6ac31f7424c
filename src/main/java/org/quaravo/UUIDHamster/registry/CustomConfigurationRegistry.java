/*
 * A static map from name to loaded file. Registering a second file of the same class replaces the
 * first.
 */
package org.quaravo.UUIDHamster.registry;

import java.util.HashMap;

import org.quaravo.UUIDHamster.config.CustomConfigurationFile;

/**
 * Loaded configuration files by their class name, such as Config, de_DE or en_US
 */
public class CustomConfigurationRegistry
{
    private static HashMap<String, CustomConfigurationFile> files = new HashMap<String, CustomConfigurationFile>();

    public static void register(CustomConfigurationFile file)
    {
        // The key is the runtime class's simple name. For MessageBase to find a locale such as
        // en_US, that file must be an instance of a class with exactly that name.
        files.put(file.getClass().getSimpleName(), file);
    }

    /**
     * @param name class name, for a locale its name
     * @return the registered file, or null
     */
    public static CustomConfigurationFile get(String name)
    {
        return files.get(name);
    }
}
