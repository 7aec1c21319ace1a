/*
 * Wraps one file found by LocalResourceLoader, stored under its bare file name; toString shows the
 * path.
 */
package com.elrilix.client.resource;

import java.io.File;

public class LocalResource
{
    private final File file;

    public LocalResource(File file)
    {
        this.file = file;
    }

    public File getFile()
    {
        return file;
    }

    @Override
    public String toString()
    {
        return "LocalResource{" +
                "file=" + file +
                '}';
    }
}
