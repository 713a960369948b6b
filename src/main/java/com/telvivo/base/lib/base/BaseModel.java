package com.telvivo.base.lib.base;

import java.io.Serializable;

/**
 * Marker of entities and requests; Serializable so they travel in intents.
 */
public interface BaseModel extends Serializable {
}
