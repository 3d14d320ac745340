// Stand-in for org.bukkit.persistence.PersistentDataType: how a value is kept in a
// PersistentDataContainer; here only plain types whose stored and read forms are the same.
package org.bukkit.persistence;

public final class PersistentDataType<P, C> {

    public static final PersistentDataType<String, String> STRING = new PersistentDataType<>(String.class);

    private final Class<C> complexType;

    private PersistentDataType(Class<C> complexType) {
        this.complexType = complexType;
    }

    public Class<C> getComplexType() {
        return complexType;
    }
}
