/*
 * Marker type for HTTP payload objects; it adds only Serializable.
 */
package com.elrilix.client.http.entity;

import java.io.Serializable;

public interface Entity extends Serializable {
}
