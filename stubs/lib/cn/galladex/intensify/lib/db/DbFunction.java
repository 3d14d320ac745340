// Stands in for the shaded library's column reference type: a serializable getter reference.
package cn.galladex.intensify.lib.db;

import java.io.Serializable;
import java.util.function.Function;

/**
 * A getter such as {@code Entity::getPlayerUuid}; being Serializable, its SerializedLambda gives
 * the method name, hence the field and the column.
 */
@FunctionalInterface
public interface DbFunction<T, R> extends Function<T, R>, Serializable {
}
