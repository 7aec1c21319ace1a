/*
 * Indexes every regular file under a directory tree by bare file name so getResource can find it
 * later. load must run before lookups give results.
 */
package com.elrilix.client.resource;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

public class LocalResourceLoader
{
    private final Path directory;
    private final Map<String, LocalResource> resources = new HashMap<>();

    public LocalResourceLoader(Path directory)
    {
        this.directory = directory;
    }

    public void load() throws IOException
    {
        // A missing directory leaves the index empty rather than throwing.
        if (!Files.exists(directory))
        {
            return;
        }

        // Integer.MAX_VALUE searches every depth; only regular files pass the filter.
        try (Stream<Path> found = Files.find(directory, Integer.MAX_VALUE, (p, attributes) -> p.toFile().isFile()))
        {
            found.forEach(path ->
            {
                File file = path.toFile();
                // Files with the same name in different subfolders collide; the first one the walk
                // meets is kept, and a second load never replaces entries.
                resources.putIfAbsent(file.getName(), new LocalResource(file));
            });
        }
    }

    public LocalResource getResource(String name)
    {
        // Returns null for names not found; keys are file names, not paths.
        return resources.get(name);
    }

    @Override
    public String toString()
    {
        return "LocalResourceLoader{" +
                "directory=" + directory +
                ", resources=" + resources +
                '}';
    }
}
