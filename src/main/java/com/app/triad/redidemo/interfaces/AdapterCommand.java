package com.app.triad.redidemo.interfaces;

/**
 * Marker for a host that list adapters may report back to. Adapters only store it (cast from
 * their context); no command is sent through it.
 */
public interface AdapterCommand {
}
