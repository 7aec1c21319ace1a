/*
 * Copies each resource named in the dictionary from the classpath to the same relative path under
 * targetDirectory. A file already on disk is rewritten only when its bytes differ from the bundled
 * resource; names absent from the classpath are skipped. Each name is handled in its own try, so
 * one failing resource is printed and the loop moves on.
 */
package com.elrilix.client.resource.extract;

import com.elrilix.client.MiscUtils;
import com.elrilix.client.resource.dictionary.ResourceDictionary;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;

public class ResourceExtractor
{
    private final Path targetDirectory;
    private final ResourceDictionary dictionary;

    public ResourceExtractor(ResourceDictionary dictionary, Path targetDirectory)
    {
        this.dictionary = dictionary;
        this.targetDirectory = targetDirectory;
    }

    public void extractAll()
    {
        for (String resourceName : dictionary.getResources())
        {
            // try-with-resources closes the classpath stream for every name, including those
            // skipped with continue.
            try (InputStream file = getClass().getClassLoader().getResourceAsStream(resourceName))
            {
                if (file == null)
                {
                    continue;
                }
                // The name is resolved as a relative path, so "sounds/1.wav" lands in
                // targetDirectory/sounds/1.wav.
                Path path = targetDirectory.resolve(resourceName);
                if (Files.exists(path))
                {
                    // Both versions are read fully into memory for the comparison.
                    byte[] bytes = Files.readAllBytes(path);
                    byte[] cacheBytes = MiscUtils.readAllBytes(file);
                    boolean same = Arrays.equals(bytes, cacheBytes);
                    if (same)
                    {
                        continue;
                    }
                    else
                    {
                        // The compare has read the whole resource, so differing content is
                        // replaced with the bytes it read.
                        Files.write(path, cacheBytes);
                        continue;
                    }
                }
                if (!Files.exists(path))
                {
                    // Parent folders are created first because createFile fails when they are
                    // missing.
                    Files.createDirectories(path.getParent());
                    Files.createFile(path);
                }
                // REPLACE_EXISTING is needed because the empty file was just created; without it
                // the copy would throw FileAlreadyExistsException.
                Files.copy(file, path, StandardCopyOption.REPLACE_EXISTING);
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
    }
}
