/*
 * Reads a JSON array of strings from a stream into a ResourceDictionary using Gson.
 */
package com.elrilix.client.resource.dictionary;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.List;

public class ResourceDictionaryParser
{
    public static ResourceDictionary parse(InputStream is) throws IOException
    {
        // Closing the reader also closes the caller's stream; text is decoded with the platform
        // default charset.
        try (InputStreamReader reader = new InputStreamReader(is))
        {
            Type type = new TypeToken<List<String>>() {}.getType();
            List<String> names = new Gson().fromJson(reader, type);
            return new ResourceDictionary(names);
        }
    }
}
