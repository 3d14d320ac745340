// Stand-in for org.bukkit.metadata.MetadataValue: a value a plug-in attaches to a block.
package org.bukkit.metadata;

import org.bukkit.plugin.Plugin;

/**
 * The real interface also has asInt, asString and invalidate.
 */
public interface MetadataValue {

    Object value();

    Plugin getOwningPlugin();
}
