package com.elrilix.client;

/**
 * Holds nothing yet; TimestampedPrintStream keeps one per stream.
 */
public class LogBuffer {
}
