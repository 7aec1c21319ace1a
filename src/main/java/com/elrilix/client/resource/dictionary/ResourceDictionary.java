/*
 * Holds the resource names parsed by ResourceDictionaryParser, which ResourceExtractor walks; the
 * list is stored and returned as given.
 */
package com.elrilix.client.resource.dictionary;

import java.util.List;

public class ResourceDictionary
{
    private final List<String> resources;

    @Override
    public String toString()
    {
        return "LocalResourceDictionary{" +
                "resources=" + resources +
                '}';
    }

    public ResourceDictionary(List<String> resources)
    {
        this.resources = resources;
    }

    public List<String> getResources()
    {
        return resources;
    }
}
